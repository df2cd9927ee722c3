package com.jaldador.netword.modules.logging;

/**
 * How much of each request and response LoggingInterceptor writes.
 */
public enum Level {
    /** Nothing. */
    NONE,
    /** Method, URL and status line. */
    BASIC,
    /** BASIC plus the headers. */
    HEADERS,
    /** HEADERS plus the bodies. */
    BODY
}
