package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A doctor of the doctor-info reply (yslb).
 */
public class DoctorDetial implements Serializable {
    private static final long serialVersionUID = 1L;
}
