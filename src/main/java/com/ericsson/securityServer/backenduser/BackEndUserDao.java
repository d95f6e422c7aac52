package com.ericsson.securityServer.backenduser;

import java.util.Set;

/**
 * Contract to define retrieval and modification policies for the back-end users used for performing authentication
 * against the back-end system.
 * 
 */
public interface BackEndUserDao
{
    /**
     * Retrieves a set of BackEndUser objects representing the information stored for the back-end user.
     * 
     * @param pUserName
     *            the user name from which to retrieve information, if the {@code pUserName} is <code>null</code>,
     *            returns the information related to all the users.
     * 
     * @return the set of BackEndUser objects representing the information stored for each user.
     */
    public Set<BackEndUser> getBackEndUsers(String pUserName);

    /**
     * Updates the passwords of the users being passed into the set.
     * 
     * @param pChangedBackEndUsers
     *            a set of modified BackEndUser objects to be modified on persistence layer.
     */
    public void updateBackEndUsers(Set<BackEndUser> pChangedBackEndUsers);
}
