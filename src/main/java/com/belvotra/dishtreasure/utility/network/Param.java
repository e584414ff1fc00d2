/*
 * Plain holder pairing one request parameter's key with its value, with package-visible fields and
 * no checks.
 */
package com.belvotra.dishtreasure.utility.network;

/**
 * 请求参数键值对，value可以为""或null
 */
public class Param {
    String key;
    String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
