package com.drarenix.wys.bean;

/**
 * The envelope of every OkNet answer. body stays a String, so fastjson keeps the JSON text of the
 * body object for the engines to parse.
 */
public class RootBean {

    private int code;
    private int status;
    private String body;
    private String detail;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
