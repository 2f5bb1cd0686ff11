package com.jalvimex.nethospital.common.entity;

/**
 * The reply of the token request.
 */
public class TokenBean {
}
