/*
 * Empty class: an instance carries no data beyond its own type.
 */
package com.ixnetor.community.entity.eventbus;

public class LoginEvent {
}
