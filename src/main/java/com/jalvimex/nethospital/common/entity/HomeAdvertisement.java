package com.jalvimex.nethospital.common.entity;

/**
 * An advertisement of the home page.
 */
public class HomeAdvertisement {
}
