/*
 * Holds one static getUserInfo entry point whose body is empty.
 */
package com.ixnetor.community.helper;

public class InfoGetterHelper {

    public static void getUserInfo() {

    }
}
