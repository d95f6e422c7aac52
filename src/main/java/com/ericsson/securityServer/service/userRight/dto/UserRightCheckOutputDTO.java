/*
 * Result of a right check: the user name, the names of the permissions granted, the user's roles
 * as RoleDTO entries and a validity period. All fields are plain and unchecked, and the list
 * objects are kept as set.
 */
package com.ericsson.securityServer.service.userRight.dto;

import com.ericsson.securityServer.service.common.dto.RoleDTO;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * The permissions granted out of those asked for, the roles and how long the answer is valid in
 * seconds.
 */
@DTO
public class UserRightCheckOutputDTO implements ValidateableDTO {

	protected String username;
	/**
	 * Plain permission names, not AccessRightDTO objects.
	 */
	protected List<String> accessRights;
	protected List<RoleDTO> roles;
	/**
	 * A boxed Long counting seconds, which may be null. Nothing here computes an expiry time from
	 * it.
	 */
	protected Long accessRightValidityPeriod;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public List<String> getAccessRights() {
		return accessRights;
	}

	public void setAccessRights(List<String> accessRights) {
		this.accessRights = accessRights;
	}

	public List<RoleDTO> getRoles() {
		return roles;
	}

	public void setRoles(List<RoleDTO> roles) {
		this.roles = roles;
	}

	public Long getAccessRightValidityPeriod() {
		return accessRightValidityPeriod;
	}

	public void setAccessRightValidityPeriod(Long accessRightValidityPeriod) {
		this.accessRightValidityPeriod = accessRightValidityPeriod;
	}

	@Override
	public void validate() {
	}

}
