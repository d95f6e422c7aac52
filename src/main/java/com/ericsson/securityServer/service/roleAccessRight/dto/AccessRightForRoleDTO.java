/*
 * Pairs an access-right name with a permission value for a role; validate delegates to
 * checkMandatoryPatameters, which tests each of the two fields in turn and passes a missing one to
 * DTOExceptionBuilder under that field's attribute name.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class AccessRightForRoleDTO implements ValidateableDTO {

  @NotNull
  protected String accessRightName;

  @NotNull
  protected Long permission;

  public String getAccessRightName() {
    return accessRightName;
  }

  public void setAccessRightName(String accessRightName) {
    this.accessRightName = accessRightName;
  }

  public Long getPermission() {
    return permission;
  }

  public void setPermission(Long permission) {
    this.permission = permission;
  }

  public void validate() {
    checkMandatoryPatameters();
  }

  public void checkMandatoryPatameters() {
    if (SVLNullConversion.isNull(accessRightName)) {
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "MODULENAME").setApplicationName("SECSERVER")
          .setAttributeName("accessRightName").setDtoName("AccessRightForRoleDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
    // Permission is tested separately from the name, with its own attribute name, so the reported
    // error points at the field that SVLNullConversion.isNull flagged.
    if (SVLNullConversion.isNull(permission)) {
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "PERM").setApplicationName("SECSERVER")
          .setAttributeName("permission").setDtoName("AccessRightForRoleDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
  }

}
