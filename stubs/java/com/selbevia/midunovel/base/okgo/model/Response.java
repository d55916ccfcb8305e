package com.selbevia.midunovel.base.okgo.model;

/**
 * Stand-in for the OkGo-style answer: its body, or the exception that ended the request.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
