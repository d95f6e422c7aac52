package com.ericsson.securityServer.service;

import com.ericsson.securityServer.service.backendUserInfo.dto.BackEndUserInfoReadInputDTO;
import com.ericsson.securityServer.service.backendUserInfo.dto.BackEndUserInfoReadOutputDTO;
import com.ericsson.securityServer.service.backendUserPassword.dto.BackEndUserPasswordWriteInputDTO;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;

import java.util.List;

/**
 * Offers services concerning managing backend users of Security Server.
 */
public interface BackEndUserService {

    /**
     * Reads backend-user info. 
     * @param pInput Input DTO
     * @return List of DTOs
     */
    @SOICommand(name = "BACKEND_USER_INFO.READ", version = "CMD_1_0") 
    public List<BackEndUserInfoReadOutputDTO> readBackEndUserInfo(BackEndUserInfoReadInputDTO pInput);
    
    /**
     * Changes/Resets  a password for backend-user. 
     * @param pInput Input DTO
     */
    @SOICommand(name = "BACKEND_USER_PASSWORD.WRITE", version = "CMD_1_0") 
    public void writeBackEndUserPassword(List<BackEndUserPasswordWriteInputDTO> pInput);
}
