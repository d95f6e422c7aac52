/*
 * Carries the input for creating a role: a name, a description, a provisioning flag, a modifiable
 * indicator and a reference to a source role, all held as nullable wrapper or reference types
 * behind plain accessors.
 */
package com.ericsson.securityServer.service.role.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.remoting.dto.ReferenceDTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

@DTO
public class RoleCreateInputDTO implements ValidateableDTO {

  protected String name;
  protected String description;
  /**
   * Boxed Boolean, so it can be null as well as true or false; getToBeProvisioned and
   * isToBeProvisioned both return it unchanged.
   */
  protected Boolean toBeProvisioned;
  protected Long modifiableIndicator;
  protected ReferenceDTO sourceRole;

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

  public Boolean getToBeProvisioned() {
    return toBeProvisioned;
  }

  public Boolean isToBeProvisioned() {
    return toBeProvisioned;
  }

  public void setToBeProvisioned(Boolean toBeProvisioned) {
    this.toBeProvisioned = toBeProvisioned;
  }

  public Long getModifiableIndicator() {
    return modifiableIndicator;
  }

  public void setModifiableIndicator(Long modifiableIndicator) {
    this.modifiableIndicator = modifiableIndicator;
  }

  public ReferenceDTO getSourceRole() {
    return sourceRole;
  }

  public void setSourceRole(ReferenceDTO sourceRole) {
    this.sourceRole = sourceRole;
  }

  /**
   * Performs no checks, so every field, including name, may still be null after validation.
   */
  @Override
  public void validate() {}

}
