package com.jalvimex.nethospital.common.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * The hospital API's reply envelope; each ZB* subclass fixes the body type T.
 */
public class ZBBaseResponse<T> {
    @SerializedName("x-response-code")
    private int code;
    @SerializedName("x-response-msg")
    private String msg;
    @SerializedName("body")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
