package com.ericsson.securityServer.service.backendUserPassword.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * Input for one backend-user password change; either a new password or the reset flag is supplied,
 * never both, though only the user name is checked here.
 */
@DTO
public class BackEndUserPasswordWriteInputDTO implements ValidateableDTO {

    /**
     * Mandatory; checkMandatoryPatameters throws when it is null.
     */
    @NotNull
    protected String userName;

    /**
     * Must be left null when reset is true; the service rejects the pair.
     */
    protected String newPassword;
    
    /**
     * Null is treated the same as false: the new password is then required.
     */
    protected Boolean reset;
    
    /**
     * @return The user name.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the user name.
     * 
     * @param pUserName
     *            The new user name.
     */
    public void setUserName(String pUserName) {
        userName = pUserName;
    }

    /**
     * @return The new password.
     */
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * Sets the new password.
     * 
     * @param pNewPassword
     *            The new password
     */
    public void setNewPassword(String pNewPassword) {
        newPassword = pNewPassword;
    }

    /**
     * Retrieve if password should be reset
     * 
     * @return reset value.
     */
    public Boolean getReset() {
        return reset;
    }

    /**
     * Retrieve if password is set to reset
     * 
     * @return True if password should be set to reset.
     */
    public Boolean isReset() {
        return reset;
    }

    /**
     * Sets whether password is set to reset or not.
     * 
     * @param pReset
     *            True if password is set to reset
     */
    public void setReset(Boolean pReset) {
        reset = pReset;
    }

    @Override
    public void validate() {
        checkMandatoryPatameters();
    }

    @Override
    public void checkMandatoryPatameters() {
        // Only the user name is checked here; the pairing of password and reset is checked by the
        // service.
        if (SVLNullConversion.isNull(userName)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "USER_NAME").setApplicationName("SECSERVER").setAttributeName("userName")
                    .setDtoName("BackEndUserPasswordWriteInputDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }
}
