/*
 * BaseBean subclass wrapping a list of actions, each with an int ralid, a name and an ActionBean,
 * reached through plain getters and setters.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class RailleryEntity extends BaseBean {

    private List<RailleryDefaultAction> result;

    public List<RailleryDefaultAction> getResult() {
        return result;
    }

    public void setResult(List<RailleryDefaultAction> result) {
        this.result = result;
    }


    /**
     * Static, so instances can exist without an enclosing RailleryEntity.
     */
    public static class RailleryDefaultAction {

        /**
         * Has no access modifier, unlike the private fields, so same-package code can read or set
         * it directly as well as through the accessors.
         */
        ActionBean action;
        private int ralid;

        private String ralname;

        public int getRalid() {
            return ralid;
        }

        public void setRalid(int ralid) {
            this.ralid = ralid;
        }

        public String getRalname() {
            return ralname;
        }

        public void setRalname(String ralname) {
            this.ralname = ralname;
        }

        public ActionBean getAction() {
            return action;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }
    }
}
