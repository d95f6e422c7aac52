/*
 * Wraps one list of special access-right values as a single entry of a SpecialAccessRightDTO;
 * validate checks nothing, so the list may be null.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class SpecialAccessRightEntryDTO implements ValidateableDTO {

  protected List<SpecialAccessRightValueDTO> values;

  public List<SpecialAccessRightValueDTO> getValues() {
    return values;
  }

  public void setValues(List<SpecialAccessRightValueDTO> values) {
    this.values = values;
  }

  public void validate() {
  }

}
