package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A banner of the news index.
 */
public class BannerNew implements Serializable {
    private static final long serialVersionUID = 1L;
}
