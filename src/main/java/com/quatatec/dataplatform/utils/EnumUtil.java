/*
 * Returns the constant of an Identifiable enum whose getId() equals id, or null if none matches; a
 * null id throws NullPointerException.
 */
package com.quatatec.dataplatform.utils;

public class EnumUtil {

    public static <K, E extends Enum<E> & Identifiable<K>> E getById(Class<E> enumCls, K id) {
        for (E e : enumCls.getEnumConstants()) {
            if (id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }

}
