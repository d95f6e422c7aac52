package com.ericsson.securityServer.service.common.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

/**
 * The relation between access right (or group) and a single permission.
 */
@DTO
public class AccessRightRelationDTO implements ValidateableDTO {

    /**
     * The access right or access right group name.
     */
    @NotNull
    protected String name;

    /**
     * The permission that the access right or group has.
     */
    @NotNull
    protected Long permission;

    /**
     * Get access right name.
     *
     * @return The name of the access right
     */
    public String getName() {
        return name;
    }

    /**
     * Set the access right name.
     *
     * @param pName access right name.
     */
    public void setName(final String pName) {
        name = pName;
    }

    /**
     * Gets the permission of the access right.
     *
     * @return The permission which the access right should have.
     */
    public Long getPermission() {
        return permission;
    }

    /**
     * Sets the permission that the access right should have.
     *
     * @param pPermission The new permission for the access right.
     */
    public void setPermission(final Long pPermission) {
        permission = pPermission;
    }

    /**
     * Delegates to the mandatory check so both entry points report the same errors.
     */
    @Override
    public void validate() {
        checkMandatoryPatameters();
    }

    @Override
    public void checkMandatoryPatameters() {
        // Name is checked before permission, so an input missing both reports only the name.
        if (SVLNullConversion.isNull(name)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "NAME").setApplicationName("SECSERVER").setAttributeName("name")
                    .setDtoName("AccessRightRelationDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
        // Permission is a Long rather than a long so that an unset value can be detected here.
        if (SVLNullConversion.isNull(permission)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PERMISSION").setApplicationName("SECSERVER").setAttributeName("permission")
                    .setDtoName("AccessRightRelationDTO").setErrorMessageSuffix("mandatoryParameterMissing").throwException();
        }
    }


}
