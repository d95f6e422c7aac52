/*
 * Input for reading roles, holding one optional role id. validate checks nothing, so a null id is
 * passed on.
 */
package com.ericsson.securityServer.service.roles.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class RolesReadInputDTO implements ValidateableDTO {

  protected Long id;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public void validate() {
  }

}
