/*
 * Reply listing friend groups; each SetInfo has an id, a name and a list of friend strings.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class SetRequest extends BaseResponse {


    public List<SetInfo> result;

    public static class SetInfo {
        public String       setId;
        public String       setName;
        public List<String> friends;
    }
}
