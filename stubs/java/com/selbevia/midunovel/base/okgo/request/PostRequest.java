package com.selbevia.midunovel.base.okgo.request;

import app.http.request.HttpCallback;
import app.http.request.HttpRequest;

import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the OkGo-style form POST: execute sends the params as a form off the main thread,
 * through HttpRequest, and answers the callback on the main thread.
 */
public class PostRequest<T> {
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public void execute(final StringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new HttpRequest().postForm(url, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String url, Object result) {
                        callback.onSuccess(new Response<>((String) result, null));
                    }

                    @Override
                    public void onError(String url, Throwable error) {
                        callback.onError(new Response<String>(null, error));
                    }
                });
            }
        }).start();
    }
}
