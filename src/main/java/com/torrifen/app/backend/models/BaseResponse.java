package com.torrifen.app.backend.models;

/**
 * The {"response": ...} envelope of every server reply.
 */
public class BaseResponse<T> {
    private T response;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
