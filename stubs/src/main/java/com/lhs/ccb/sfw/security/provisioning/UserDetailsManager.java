/*
 * Stand-in for the framework interface com.lhs.ccb.sfw.security.provisioning.UserDetailsManager:
 * Spring's UserDetailsManager plus immediate loading, password reset and user search.
 * loadUserByUsername and loadUserImmediatelyByUsername give null for an unknown name.
 */
package com.lhs.ccb.sfw.security.provisioning;

import com.lhs.ccb.sfw.security.User;

import java.util.List;

import org.springframework.security.core.userdetails.UserDetails;

public interface UserDetailsManager extends org.springframework.security.provisioning.UserDetailsManager {

    /**
     * @return the user read from the store now, or null when there is none
     */
    UserDetails loadUserImmediatelyByUsername(String pUsername);

    /**
     * Sets the password of the current authenticated user and marks it expired.
     */
    void resetPassword(String pPassword);

    /**
     * @return the users (User objects) matching the criteria
     */
    List findUsers(User pCriteria, boolean pExcludeExpired, String pSortKey);
}
