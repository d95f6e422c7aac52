/*
 * Input for reading a role's access rights: the role id and a filter on the special access right
 * type. validate checks nothing, so unlike the role write and delete inputs, a null id is not
 * rejected here.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class RoleAccessRightReadInputDTO implements ValidateableDTO {

  protected Long id;
  protected String specialAccessRightTypeFilter;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getSpecialAccessRightTypeFilter() {
    return specialAccessRightTypeFilter;
  }

  public void setSpecialAccessRightTypeFilter(String specialAccessRightTypeFilter) {
    this.specialAccessRightTypeFilter = specialAccessRightTypeFilter;
  }

  @Override
  public void validate() {
  }

}
