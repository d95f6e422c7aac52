/*
 * One key/value entry of a special access right. validate requires the key and leaves the value
 * free, so an entry with a null value is accepted.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class SpecialAccessRightValueDTO implements ValidateableDTO {

  @NotNull
  protected String key;
  /**
   * Optional, so null passes validation.
   */
  protected String value;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public void validate() {
    checkMandatoryPatameters();
  }

  @Override
  public void checkMandatoryPatameters() {
    if (SVLNullConversion.isNull(key)) {
      // Raises the shared mandatory-parameter error with argument KEY, naming the attribute key
      // and this DTO.
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "KEY").setApplicationName("SECSERVER")
          .setAttributeName("key").setDtoName("SpecialAccessRightValueDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
  }

}
