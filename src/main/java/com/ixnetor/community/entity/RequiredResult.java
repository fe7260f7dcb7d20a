/*
 * Minimal response holding only an int code, with no message or payload.
 */
package com.ixnetor.community.entity;

public class RequiredResult {
    public int code;
}
