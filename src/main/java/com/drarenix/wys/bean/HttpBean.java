/*
 * Holds the fields shared by every Retrofit answer: a numeric code, a detail message, and sign,
 * timestamp, uuid and version. Result<T> adds the typed body on top. The String getters never
 * return null.
 */
package com.drarenix.wys.bean;

/**
 * Base of the Retrofit answer bodies; HttpMethods copies the envelope fields into it.
 */
public class HttpBean {

    /**
     * An int, so it reads 0 when the answer has no code field.
     */
    private int code;
    private String detail;
    private String sign;
    private String timestamp;
    private String uuid;
    private String version;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDetail() {
        // Gives "" instead of null, so callers can show it without a null check.
        return detail == null ? "" : detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
