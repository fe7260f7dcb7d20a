/*
 * Adds nothing to BaseBean; it stands for a reply that carries only the inherited fields.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseBean;

public class CommonBean extends BaseBean {

}
