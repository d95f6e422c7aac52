/*
 * Carries one access right across the remoting layer: its name, description, type description,
 * permission code, whether it can be modified, whether it has parents, and its parent and child
 * relations as AccessRightRelationDTO lists. Every accessor only reads or writes its own field.
 * validate checks nothing, so any field may arrive as null.
 */
package com.ericsson.securityServer.service.accessRight.dto;

import com.ericsson.securityServer.service.common.dto.AccessRightRelationDTO;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

@DTO
public class AccessRightDTO implements ValidateableDTO {

  protected String name;
  protected String description;
  protected Boolean modifiable;
  protected String typeDesc;
  protected String permCode;
  /**
   * Kept apart from the parents list. No code here derives one from the other, so a sender must
   * set both to keep them in step.
   */
  protected Boolean hasParents;
  protected List<AccessRightRelationDTO> parents;
  protected List<AccessRightRelationDTO> children;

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

  public Boolean getModifiable() {
    return modifiable;
  }

  /**
   * Returns the same field as getModifiable, so callers using either accessor name see one value,
   * null included.
   */
  public Boolean isModifiable() {
    return modifiable;
  }

  public void setModifiable(Boolean modifiable) {
    this.modifiable = modifiable;
  }

  public String getTypeDesc() {
    return typeDesc;
  }

  public void setTypeDesc(String typeDesc) {
    this.typeDesc = typeDesc;
  }

  public String getPermCode() {
    return permCode;
  }

  public void setPermCode(String permCode) {
    this.permCode = permCode;
  }

  public Boolean getHasParents() {
    return hasParents;
  }

  public Boolean isHasParents() {
    return hasParents;
  }

  public void setHasParents(Boolean hasParents) {
    this.hasParents = hasParents;
  }

  public List<AccessRightRelationDTO> getParents() {
    return parents;
  }

  public void setParents(List<AccessRightRelationDTO> parents) {
    this.parents = parents;
  }

  public List<AccessRightRelationDTO> getChildren() {
    return children;
  }

  public void setChildren(List<AccessRightRelationDTO> children) {
    this.children = children;
  }

  @Override
  public void validate() {
  }

}
