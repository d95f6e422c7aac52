/*
 * Names a user together with the roles to assign to and remove from that user in one request;
 * validate calls checkMandatoryPatameters, which requires only the username.
 */
package com.ericsson.securityServer.service.roleAssignment.dto;

import com.ericsson.securityServer.service.common.dto.RoleDTO;
import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.List;

@DTO
public class RolesAssignmentInputDTO implements ValidateableDTO {

  @NotNull
  protected String username;
  /**
   * Both role lists are optional here: either may be null or empty, and nothing in this class
   * stops the same RoleDTO from appearing in both.
   */
  protected List<RoleDTO> rolesToBeAssigned;
  protected List<RoleDTO> rolesToBeRemoved;

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public List<RoleDTO> getRolesToBeAssigned() {
    return rolesToBeAssigned;
  }

  public void setRolesToBeAssigned(List<RoleDTO> rolesToBeAssigned) {
    this.rolesToBeAssigned = rolesToBeAssigned;
  }

  public List<RoleDTO> getRolesToBeRemoved() {
    return rolesToBeRemoved;
  }

  public void setRolesToBeRemoved(List<RoleDTO> rolesToBeRemoved) {
    this.rolesToBeRemoved = rolesToBeRemoved;
  }

  public void validate() {
    checkMandatoryPatameters();
  }

  public void checkMandatoryPatameters() {
    if (SVLNullConversion.isNull(username)) {
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "USER_NAME").setApplicationName("SECSERVER")
          .setAttributeName("username").setDtoName("RolesAssignmentInputDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
  }

}
