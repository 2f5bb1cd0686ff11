/*
 * Holds one hospital offered by the call-queue picker: its id, its name and its expert flag.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A hospital of the call-queue picker.
 */
public class WaitCallHospitalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String hsptlid;
    private String name;
    /**
     * Kept as the raw string from the reply.
     */
    private String has_expert;

    public String getHsptlid() {
        return hsptlid;
    }

    public String getName() {
        return name;
    }

    public String getHas_expert() {
        return has_expert;
    }
}
