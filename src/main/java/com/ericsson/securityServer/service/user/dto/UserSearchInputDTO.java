package com.ericsson.securityServer.service.user.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

/**
 * Search filters and paging for users; every field is a wrapper type, so null means the caller
 * left that filter unset.
 */
@DTO
public class UserSearchInputDTO implements ValidateableDTO {

	protected String username;
	protected String description;
	protected Boolean excludeExpriredUsers;
	protected Character userType;
	protected Boolean includeBatchUsers;
	/**
	 * Together with startIndex this pages the result; no range is enforced, so zero or negative
	 * values are passed through unchanged.
	 */
	protected Integer searchCount;
	protected Integer startIndex;
	protected Character orderUserName;

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username
	 *            the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the excludeExpriredUsers
	 */
	public Boolean getExcludeExpriredUsers() {
		return excludeExpriredUsers;
	}

	/**
	 * @return the excludeExpriredUsers
	 */
	public Boolean isExcludeExpriredUsers() {
		return excludeExpriredUsers;
	}

	/**
	 * @param excludeExpriredUsers
	 *            the excludeExpriredUsers to set
	 */
	public void setExcludeExpriredUsers(Boolean excludeExpriredUsers) {
		this.excludeExpriredUsers = excludeExpriredUsers;
	}

	/**
	 * @return the userType
	 */
	public Character getUserType() {
		return userType;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public void setUserType(Character userType) {
		this.userType = userType;
	}

	/**
	 * @return the includeBatchUsers
	 */
	public Boolean getIncludeBatchUsers() {
		return includeBatchUsers;
	}

	/**
	 * @return the includeBatchUsers
	 */
	public Boolean isIncludeBatchUsers() {
		return includeBatchUsers;
	}

	/**
	 * @param includeBatchUsers
	 *            the includeBatchUsers to set
	 */
	public void setIncludeBatchUsers(Boolean includeBatchUsers) {
		this.includeBatchUsers = includeBatchUsers;
	}

	/**
	 * @return the searchCount
	 */
	public Integer getSearchCount() {
		return searchCount;
	}

	/**
	 * @param searchCount
	 *            the searchCount to set
	 */
	public void setSearchCount(Integer searchCount) {
		this.searchCount = searchCount;
	}

	/**
	 * @return the startIndex
	 */
	public Integer getStartIndex() {
		return startIndex;
	}

	/**
	 * @param startIndex
	 *            the startIndex to set
	 */
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * @return the orderUserName
	 */
	public Character getOrderUserName() {
		return orderUserName;
	}

	/**
	 * @param orderUserName
	 *            the orderUserName to set
	 */
	public void setOrderUserName(Character orderUserName) {
		this.orderUserName = orderUserName;
	}

	/**
	 * Nothing is checked here, so any combination of filters, including all null, passes
	 * validation.
	 */
	@Override
	public void validate() {
	}

}
