package com.drarenix.wys.bean;

/**
 * The envelope of a Retrofit answer, with the body typed as T.
 */
public class Result<T> extends HttpBean {

    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
