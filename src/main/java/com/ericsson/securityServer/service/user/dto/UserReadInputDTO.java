package com.ericsson.securityServer.service.user.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * Names of the users to read; a single user name replaces the list.
 */
@DTO
public class UserReadInputDTO implements ValidateableDTO {

	protected String userName;
	/**
	 * Both fields are held independently; this class does not choose between them.
	 */
	protected List<String> userNames;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<String> getUserNames() {
		return userNames;
	}

	public void setUserNames(List<String> userNames) {
		this.userNames = userNames;
	}

	/**
	 * Nothing is checked; both fields may be null.
	 */
	@Override
	public void validate() {
	}

}
