/*
 * Holds the read result for one backend user as two plain fields moved across the remoting layer.
 * validate checks nothing, so either field may be null.
 */
package com.ericsson.securityServer.service.backendUserInfo.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * One backend user with the date its password was last changed.
 */
@DTO
public class BackEndUserInfoReadOutputDTO implements ValidateableDTO {

    protected String userName;
    /**
     * The setter keeps the caller's Date object rather than a copy, so changing that Date
     * afterwards changes this value too.
     */
    protected Date modificationDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String pUserName) {
        userName = pUserName;
    }

    public Date getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Date pModificationDate) {
        modificationDate = pModificationDate;
    }

    @Override
    public void validate() {
    }

}
