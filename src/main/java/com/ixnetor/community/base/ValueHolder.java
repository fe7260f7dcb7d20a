/*
 * Read-only wrapper around one int, set in the constructor.
 */
package com.ixnetor.community.base;

public class ValueHolder {
    private int value;
    public ValueHolder (int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
