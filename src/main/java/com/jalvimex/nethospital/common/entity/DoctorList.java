package com.jalvimex.nethospital.common.entity;

/**
 * A doctor catalogue of the disease page.
 */
public class DoctorList {
}
