/*
 * Declares an empty helper class with no fields or methods.
 */
package com.ixnetor.community.helper;

public class ZhaiBarPusher {
}
