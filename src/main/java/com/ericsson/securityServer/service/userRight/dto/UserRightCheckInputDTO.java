/*
 * Input for a right check: the user name, a password, a noPasswordRequired flag, a list of
 * LoginInfoElement pairs and the permission codes to check. Nothing is validated here, so whoever
 * handles the check decides which mix of password, flag and login information is required.
 */
package com.ericsson.securityServer.service.userRight.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * The user to check, by name and password, on behalf or by login information, and the
 * permissions asked for.
 */
@DTO
public class UserRightCheckInputDTO implements ValidateableDTO {

	protected String username;
	protected String password;
	/**
	 * A boxed Boolean, so null is possible besides true and false. Both getNoPasswordRequired and
	 * isNoPasswordRequired return it.
	 */
	protected Boolean noPasswordRequired;
	protected List<LoginInfoElement> loginInformation;
	/**
	 * Plain strings, kept in the order given. Duplicates are not removed here.
	 */
	protected List<String> requestedPermissions;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean getNoPasswordRequired() {
		return noPasswordRequired;
	}

	public Boolean isNoPasswordRequired() {
		return noPasswordRequired;
	}

	public void setNoPasswordRequired(Boolean noPasswordRequired) {
		this.noPasswordRequired = noPasswordRequired;
	}

	public List<LoginInfoElement> getLoginInformation() {
		return loginInformation;
	}

	public void setLoginInformation(List<LoginInfoElement> loginInformation) {
		this.loginInformation = loginInformation;
	}

	public List<String> getRequestedPermissions() {
		return requestedPermissions;
	}

	public void setRequestedPermissions(List<String> requestedPermissions) {
		this.requestedPermissions = requestedPermissions;
	}

	@Override
	public void validate() {
	}

}
