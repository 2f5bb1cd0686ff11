package com.jalvimex.nethospital.common.entity;

/**
 * An area of the area filter.
 */
public class AreaBean {
}
