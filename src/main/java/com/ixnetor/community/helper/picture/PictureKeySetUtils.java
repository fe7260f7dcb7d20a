/*
 * Keeps one shared, lazily created set of string keys that callers add to, remove from and query
 * through the instance returned by getInstance.
 */
package com.ixnetor.community.helper.picture;

import java.util.HashSet;
import java.util.Set;

public class PictureKeySetUtils {
    private static PictureKeySetUtils instance;

    private Set<String> keySet;

    private PictureKeySetUtils() {
        keySet = new HashSet<String>();
    }

    public static PictureKeySetUtils getInstance() {
        if (instance == null) {
            synchronized (PictureKeySetUtils.class) {
                if (instance == null) {
                    instance = new PictureKeySetUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false when the key is already present, so a repeat insertion can be told apart from
     * a first one.
     */
    public boolean put(String key) {
        return keySet.add(key);
    }

    public boolean remove(String key) {
        return keySet.remove(key);
    }

    public boolean contains(String key) {
        return keySet.contains(key);
    }

}
