/*
 * Carries a password change request: the user, the old password, the new password with its
 * confirmation, and a reset flag. Getters and setters only move values, and validate is empty.
 */
package com.ericsson.securityServer.service.password.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

/**
 * Input for a password change; the service checks which fields go together, so none is checked
 * here.
 */
@DTO
public class PasswordChangeInputDTO implements ValidateableDTO {

	protected String username;
	protected String oldPassword;
	protected String newPassword;
	/**
	 * Nothing here compares this value with newPassword.
	 */
	protected String confirmPassword;
	/**
	 * A boxed Boolean, so it can be null as well as true or false. getReset and isReset both
	 * return it.
	 */
	protected Boolean reset;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public Boolean getReset() {
		return reset;
	}

	public Boolean isReset() {
		return reset;
	}

	public void setReset(Boolean reset) {
		this.reset = reset;
	}

	@Override
	public void validate() {
	}

}
