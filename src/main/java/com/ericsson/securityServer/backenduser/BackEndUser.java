/*
 * Holds one back-end user entry as read from the password file: the user name, the stored password
 * text, whether that text is already encrypted, and the last password modification timestamp,
 * which the DAO fills in from the change history. Equality and hashing depend only on the user
 * name, so a set of these objects holds at most one entry per name.
 */
package com.ericsson.securityServer.backenduser;

import java.sql.Timestamp;

/**
 * Simple POJO that stores the information read from the backEndUserFile used for authentication against the back-end
 * system.
 * 
 */
public class BackEndUser
{
    private String _userName;

    private Timestamp _modificationDate;

    private String _password;

    private boolean _isPasswordEncrypted;

    public String getUserName()
    {
        return _userName;
    }

    public void setUserName(String pUserName)
    {
        _userName = pUserName;
    }

    public Timestamp getModificationDate()
    {
        return _modificationDate;
    }

    public void setModificationDate(Timestamp pModificationDate)
    {
        _modificationDate = pModificationDate;
    }

    public String getPassword()
    {
        return _password;
    }

    public void setPassword(String pPassword)
    {
        _password = pPassword;
    }

    public boolean isPasswordEncrypted()
    {
        return _isPasswordEncrypted;
    }

    public void setPasswordEncrypted(boolean pIsPasswordEncrypted)
    {
        _isPasswordEncrypted = pIsPasswordEncrypted;
    }

    /**
     * Hashes only the user name, to match equals; a null name hashes to 31 * 1 + 0 = 31, so all
     * nameless users share one bucket.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_userName == null) ? 0 : _userName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object pObject)
    {
        if (this == pObject)
            return true;
        if (!(pObject instanceof BackEndUser))
            return false;
        BackEndUser other = (BackEndUser) pObject;
        if (_userName == null)
        {
            if (other._userName != null)
                return false;
        }
        else if (!_userName.equals(other._userName))
            return false;
        return true;
    }

}
