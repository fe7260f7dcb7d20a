// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco's image
// pipeline names; the Android 15 platform jar the tests run on no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
