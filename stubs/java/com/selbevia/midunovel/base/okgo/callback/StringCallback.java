package com.selbevia.midunovel.base.okgo.callback;

import com.selbevia.midunovel.base.okgo.model.Response;

/**
 * Stand-in for the OkGo-style callback of a request whose answer is a string.
 */
public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
