package com.jalvimex.nethospital.common.enums;

/**
 * Reply codes that RespStateUtil filters on.
 */
public enum RespStateEnum {
    Time_Out(201);

    private final int code;

    RespStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
