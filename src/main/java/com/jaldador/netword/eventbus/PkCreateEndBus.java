/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.jaldador.netword.eventbus;

public class PkCreateEndBus {
}
