/*
 * Result of reading a role's access rights: its id and name, the ordinary rights as
 * AccessRightForRoleDTO entries and the special rights as SpecialAccessRightDTO entries. The two
 * lists are held apart, and both are stored as the caller's list objects. validate checks nothing.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class RoleAccessRightReadOutputDTO implements ValidateableDTO {

  protected Long id;
  protected String name;
  protected List<AccessRightForRoleDTO> accessRights;
  protected List<SpecialAccessRightDTO> specialAccessRights;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<AccessRightForRoleDTO> getAccessRights() {
    return accessRights;
  }

  public void setAccessRights(List<AccessRightForRoleDTO> accessRights) {
    this.accessRights = accessRights;
  }

  public List<SpecialAccessRightDTO> getSpecialAccessRights() {
    return specialAccessRights;
  }

  public void setSpecialAccessRights(List<SpecialAccessRightDTO> specialAccessRights) {
    this.specialAccessRights = specialAccessRights;
  }

  @Override
  public void validate() {
  }

}
