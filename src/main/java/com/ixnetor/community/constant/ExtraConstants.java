/*
 * Two string keys that name a user id and a result.
 */
package com.ixnetor.community.constant;

public interface ExtraConstants {
    String EXTRA_UID = "extra_uid";
    String EXTRA_RESULT = "extra_result";
}
