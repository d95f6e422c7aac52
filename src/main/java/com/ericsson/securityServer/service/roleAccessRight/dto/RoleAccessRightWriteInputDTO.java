/*
 * Describes a change to one role's access rights: the role id and name, plus lists of ordinary
 * access rights to add, names to remove, and special access rights to add or remove. validate
 * calls checkMandatoryPatameters, which tests only the id, so the name and every list may be null
 * or empty.
 */
package com.ericsson.securityServer.service.roleAccessRight.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.List;

@DTO
public class RoleAccessRightWriteInputDTO implements ValidateableDTO {

  /**
   * The only field that validate checks; it identifies the role the change applies to.
   */
  @NotNull
  protected Long id;
  protected String name;
  /**
   * Entries to add carry both a name and a permission, while accessRightsToRemove holds bare
   * names, so a removal needs no permission.
   */
  protected List<AccessRightForRoleDTO> accessRightsToAdd;
  protected List<String> accessRightsToRemove;
  protected List<SpecialAccessRightDTO> specialAccessRightsToAdd;
  protected List<SpecialAccessRightDTO> specialAccessRightsToRemove;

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

  public List<AccessRightForRoleDTO> getAccessRightsToAdd() {
    return accessRightsToAdd;
  }

  public void setAccessRightsToAdd(List<AccessRightForRoleDTO> accessRightsToAdd) {
    this.accessRightsToAdd = accessRightsToAdd;
  }

  public List<String> getAccessRightsToRemove() {
    return accessRightsToRemove;
  }

  public void setAccessRightsToRemove(List<String> accessRightsToRemove) {
    this.accessRightsToRemove = accessRightsToRemove;
  }

  public List<SpecialAccessRightDTO> getSpecialAccessRightsToAdd() {
    return specialAccessRightsToAdd;
  }

  public void setSpecialAccessRightsToAdd(List<SpecialAccessRightDTO> specialAccessRightsToAdd) {
    this.specialAccessRightsToAdd = specialAccessRightsToAdd;
  }

  public List<SpecialAccessRightDTO> getSpecialAccessRightsToRemove() {
    return specialAccessRightsToRemove;
  }

  public void setSpecialAccessRightsToRemove(List<SpecialAccessRightDTO> specialAccessRightsToRemove) {
    this.specialAccessRightsToRemove = specialAccessRightsToRemove;
  }

  public void validate() {
    checkMandatoryPatameters();
  }

  /**
   * Nested AccessRightForRoleDTO and SpecialAccessRightDTO objects are not validated from here;
   * their own validate methods test their fields.
   */
  public void checkMandatoryPatameters() {
    if (SVLNullConversion.isNull(id)) {
      new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "ROLE_ID").setApplicationName("SECSERVER")
          .setAttributeName("id").setDtoName("RoleAccessRightWriteInputDTO")
          .setErrorMessageSuffix("mandatoryParameterMissing").throwException();
    }
  }

}
