package com.jaldador.netword;

/**
 * Envelope of every server reply: code 200 means success, message explains any other code, data
 * holds the payload.
 */
public class Data<T> {
    public int code;
    public String message;
    public T data;
}
