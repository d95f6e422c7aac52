package com.ericsson.securityServer.service.backendUserInfo.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

/**
 * Input naming one backend user; a null user name reads all backend users.
 */
@DTO
public class BackEndUserInfoReadInputDTO implements ValidateableDTO {

    protected String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String pUserName) {
        userName = pUserName;
    }

    /**
     * Nothing is checked; userName may be null.
     */
    @Override
    public void validate() {
    }

}
