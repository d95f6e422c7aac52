/*
 * Exposes the backend-user commands over a backend-user manager injected as a resource. Reads turn
 * each backend user the manager returns into an output DTO carrying only its user name and
 * modification date. Password writes check each input entry, then build a fresh backend user
 * stamped with the current server time and flagged as not encrypted, holding either the configured
 * default password (reset) or the supplied new password, and hand it to the manager. The default
 * password comes from its setter.
 */
package com.ericsson.securityServer.service.impl;

import com.ericsson.securityServer.backenduser.BackEndUser;
import com.ericsson.securityServer.backenduser.manager.BackEndUserManager;
import com.ericsson.securityServer.service.BackEndUserService;
import com.ericsson.securityServer.service.backendUserInfo.dto.BackEndUserInfoReadInputDTO;
import com.ericsson.securityServer.service.backendUserInfo.dto.BackEndUserInfoReadOutputDTO;
import com.ericsson.securityServer.service.backendUserPassword.dto.BackEndUserPasswordWriteInputDTO;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.ect.ValidationException;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.lhs.ccb.sfw.service.support.ServiceSupport;
import com.lhs.ccb.sfw.utilities.NullConversion;
import com.lhs.ccb.sfw.utilities.ServerTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@SOICommandAdapter
@Service("backEndUserInfoService")
public class BackEndUserServiceImpl extends ServiceSupport implements BackEndUserService {

    /** Default password for Reset Backend Users, a setting (config/backEndUsers.properties) */
    private String _defaultBackEndUserPassword;
    
    /** The ATTRIBUTE_CAN_NOT_BE_USED_TOGETHER message key in the messages properties file. */
    private static final String ATTRIBUTE_CAN_NOT_BE_USED_TOGETHER = "FUNC_FRMWK_SRV.AttributeCanNotBeUsedTogether";
    
    /** The MANDATORY_PARAMETER_MISSING message key in the messages properties file. */
    private static final String MANDATORY_PARAMETER_MISSING = "FUNC_FRMWK_CMN.id0216";
    
    /** The 'newPassword' column defining string for exception messages */
    private static final String CDF_NEW_PASSWORD = "NEW_PASSWORD";
    
    /** The 'reset' column defining string for exception messages */
    private static final String CDF_RESET = "RESET";

    @Resource
    private BackEndUserManager _backEndUserManager;

    @Override
    public List<BackEndUserInfoReadOutputDTO> readBackEndUserInfo(BackEndUserInfoReadInputDTO pInput) {
        // The input's user name is passed straight to the manager, which decides how users are
        // matched; the output order is the iteration order of the returned set.
        Set<BackEndUser> backEndUsers = _backEndUserManager.getBackEndUsers(pInput.getUserName());

        // Sized to the set, because exactly one DTO is added per backend user.
        List<BackEndUserInfoReadOutputDTO> output = new ArrayList<>(backEndUsers.size());

        for (BackEndUser backEndUser : backEndUsers) {
            BackEndUserInfoReadOutputDTO backEndUserReadOutputDTO = new BackEndUserInfoReadOutputDTO();
            backEndUserReadOutputDTO.setUserName(backEndUser.getUserName());
            backEndUserReadOutputDTO.setModificationDate(backEndUser.getModificationDate());
            output.add(backEndUserReadOutputDTO);
        }
        return output;
    }

    @Override
    public void writeBackEndUserPassword(List<BackEndUserPasswordWriteInputDTO> pInput) {
        // Entries are checked and saved one at a time, so if a later entry fails its check, the
        // earlier ones have already been given to the manager and the rest are not processed.
        for (BackEndUserPasswordWriteInputDTO backEndUserPassword : pInput) {
            checkParametersConsistency(backEndUserPassword);
            BackEndUser backEndUser = new BackEndUser();
            backEndUser.setUserName(backEndUserPassword.getUserName());
            backEndUser.setModificationDate(ServerTime.getCurrentTime());
            // The password set below is the plain value from the input or from the setting, so the
            // entity is flagged as not encrypted.
            backEndUser.setPasswordEncrypted(false);
            // A null reset counts as false. Example: reset=true with no new password stores the
            // default, and reset=null with newPassword "x" stores "x".
            if (backEndUserPassword.isReset() != null && backEndUserPassword.isReset()) {
                backEndUser.setPassword(_defaultBackEndUserPassword);
            } else {
                backEndUser.setPassword(backEndUserPassword.getNewPassword());
            }
            _backEndUserManager.changeBackEndUser(backEndUser);
        }

    }

    /**
     * Enforces that reset and new password are mutually exclusive and that one of them is given.
     * reset=true together with a new password raises ComponentException. A false or null reset
     * without a new password raises ValidationException.
     */
    private void checkParametersConsistency(BackEndUserPasswordWriteInputDTO pInput) {
        if (!NullConversion.isNull(pInput.isReset()) && pInput.isReset()) {
            if (!NullConversion.isNull(pInput.getNewPassword())) {
                throw new ComponentException(ATTRIBUTE_CAN_NOT_BE_USED_TOGETHER, new Object[] { CDF_NEW_PASSWORD, CDF_RESET });
            }
        } else {
            if (NullConversion.isNull(pInput.getNewPassword())) {
                throw new ValidationException(MANDATORY_PARAMETER_MISSING, new Object[] { CDF_NEW_PASSWORD });
            }
        }
    }

    /**
     * Supplies the value stored for every reset entry; the field is read on each write, so a later
     * call changes subsequent resets.
     */
    public void setDefaultBackEndUserPassword(String pDefaultBackEndUserPassword) {
        _defaultBackEndUserPassword = pDefaultBackEndUserPassword;
    }
}
