/*
 * Stand-in for the framework interface com.lhs.ccb.sfw.security.provisioning.GroupManager:
 * the group side of the identity store, as Spring's GroupManager.
 */
package com.lhs.ccb.sfw.security.provisioning;

public interface GroupManager extends org.springframework.security.provisioning.GroupManager {
}
