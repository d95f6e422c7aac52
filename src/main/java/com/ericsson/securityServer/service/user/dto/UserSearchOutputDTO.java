/*
 * Result of a user search: the users found, as UserDTO entries, and a searchComplete flag. The
 * flag is a boxed Boolean and may be null, and both getSearchComplete and isSearchComplete return
 * it.
 */
package com.ericsson.securityServer.service.user.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.List;

/**
 * The users found by a search.
 */
@DTO
public class UserSearchOutputDTO implements ValidateableDTO {

	protected Boolean searchComplete;
	/**
	 * Holds UserDTO, not UserReadOutputDTO, so search hits lack the password-expiry and protection
	 * fields.
	 */
	protected List<UserDTO> users;

	public Boolean getSearchComplete() {
		return searchComplete;
	}

	public Boolean isSearchComplete() {
		return searchComplete;
	}

	public void setSearchComplete(Boolean searchComplete) {
		this.searchComplete = searchComplete;
	}

	public List<UserDTO> getUsers() {
		return users;
	}

	public void setUsers(List<UserDTO> users) {
		this.users = users;
	}

	@Override
	public void validate() {
	}

}
