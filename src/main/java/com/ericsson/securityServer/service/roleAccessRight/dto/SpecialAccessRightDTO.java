/*
 * Groups special access-right entries under a type; validate calls checkMandatoryPatameters, which
 * requires only the type, while the entries list may be null.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.List;

@DTO
public class SpecialAccessRightDTO implements ValidateableDTO {

  @NotNull
  protected String type;

  /**
   * Each entry holds its own list of values, so the nesting runs type, then entries, then values.
   */
  protected List<SpecialAccessRightEntryDTO> entries;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public List<SpecialAccessRightEntryDTO> getEntries() {
    return entries;
  }

  public void setEntries(List<SpecialAccessRightEntryDTO> entries) {
    this.entries = entries;
  }

  public void validate() {
    checkMandatoryPatameters();
  }

  /**
   * When SVLNullConversion.isNull flags the type, the error is built with attribute name type and
   * DTO name SpecialAccessRightDTO.
   */
  public void checkMandatoryPatameters() {
    if (SVLNullConversion.isNull(type)) {
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "TYPE").setApplicationName("SECSERVER")
          .setAttributeName("type").setDtoName("SpecialAccessRightDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
  }
}
