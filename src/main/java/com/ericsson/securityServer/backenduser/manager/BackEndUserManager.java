package com.ericsson.securityServer.backenduser.manager;

import com.ericsson.securityServer.backenduser.BackEndUser;

import java.util.Set;

/**
 * Contract for managing back-end user information retrieval and modification.
 * 
 */
public interface BackEndUserManager
{
    /**
     * Get the information stored for the specific {@code pUserName}.
     * 
     * @param pUserName
     *            the user name for which to retrieve information.
     * @return the Set of BackEndUser objects representing the information stored in persistent layer.
     */
    public Set<BackEndUser> getBackEndUsers(String pUserName);

    /**
     * Changes the information stored for the back-end user.
     * 
     * @param pChangedBackEndUser
     *            the object representing the information to be changed.
     */
    public void changeBackEndUser(BackEndUser pChangedBackEndUser);
}
