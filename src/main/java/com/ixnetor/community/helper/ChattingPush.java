/*
 * Declares an empty class with no fields, methods or state.
 */
package com.ixnetor.community.helper;

public class ChattingPush {

}
