// Stand-in for OkGo 3.0.4's Response (no registry serves OkGo): the converted body with the HTTP code and message, or the failure.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    private Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, int code, String message) {
        return new Response<>(body, code, message, null);
    }

    public static <T> Response<T> error(int code, String message, Throwable exception) {
        return new Response<>(null, code, message, exception);
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", exception=" + exception + "}";
    }
}
