/*
 * Contract for objects that expose an identifier of type T through getId.
 */
package com.quatatec.dataplatform.utils;

public interface Identifiable<T> {
    public T getId();
}
