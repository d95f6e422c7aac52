/*
 * Input naming the role to delete by its id. validate runs checkMandatoryPatameters, which raises
 * the framework's mandatory-parameter error when the id is missing.
 */
package com.ericsson.securityServer.service.role.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class RoleDeleteInputDTO implements ValidateableDTO {

  /**
   * The annotation only marks the field. The explicit check in checkMandatoryPatameters is what
   * this class itself runs on validate.
   */
  @NotNull
  protected Long id;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public void validate() {
    checkMandatoryPatameters();
  }

  @Override
  public void checkMandatoryPatameters() {
    if (SVLNullConversion.isNull(id)) {
      // Uses error key FUNC_FRMWK_CMN.id0216 with argument ROLE_ID. The attribute and DTO names
      // tell the caller which field in which input failed.
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ROLE_ID").setApplicationName("SECSERVER")
          .setAttributeName("id").setDtoName("RoleDeleteInputDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
  }

}
