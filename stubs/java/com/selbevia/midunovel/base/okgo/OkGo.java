package com.selbevia.midunovel.base.okgo;

import com.selbevia.midunovel.base.okgo.request.PostRequest;

/**
 * Small stand-in for the OkGo-style HTTP client that the app bundles: form POSTs only.
 */
public class OkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
