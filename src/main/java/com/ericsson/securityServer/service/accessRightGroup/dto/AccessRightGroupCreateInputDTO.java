/*
 * Input for creating an access right group: a name, a description and the rights to attach as
 * AccessRightRelationDTO entries. validate checks nothing, so a null name or list reaches the
 * service unchanged.
 */
package com.ericsson.securityServer.service.accessRightGroup.dto;

import com.ericsson.securityServer.service.common.dto.AccessRightRelationDTO;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class AccessRightGroupCreateInputDTO implements ValidateableDTO {

  protected String name;
  protected String description;
  /**
   * The setter stores the caller's list itself, so later changes to that list show through this
   * object.
   */
  protected List<AccessRightRelationDTO> rightsToAdd;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<AccessRightRelationDTO> getRightsToAdd() {
    return rightsToAdd;
  }

  public void setRightsToAdd(List<AccessRightRelationDTO> rightsToAdd) {
    this.rightsToAdd = rightsToAdd;
  }

  @Override
  public void validate() {
  }

}
