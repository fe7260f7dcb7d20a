/*
 * True for a null or an empty collection, so callers need no separate null check.
 */
package com.ixnetor.community.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
