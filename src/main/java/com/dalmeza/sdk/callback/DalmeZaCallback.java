package com.dalmeza.sdk.callback;

/**
 * General SDK callback; the pay screens keep it but call none of its members.
 */
public interface DalmeZaCallback {
}
