/*
 * Moves one user as read out across the remoting layer. Compared with UserDTO it adds whether the
 * password has expired and a list of protection classification letters. It names the login and
 * expiry fields userName and userExpirationDate, and it carries no source user. Nothing is
 * validated, and lists and dates are kept as the caller's objects.
 */
package com.ericsson.securityServer.service.user.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;
import java.util.List;

/**
 * One user as read, with roles, language, region and protection classification.
 */
@DTO
public class UserReadOutputDTO implements ValidateableDTO {

	protected String userName;
	protected String firstName;
	protected String lastName;
	protected String description;
	protected Character userType;
	protected List<String> roles;
	/**
	 * Language and region each come as a code plus a short description, as in UserDTO.
	 */
	protected Long languageCode;
	protected String languageShortDescription;
	protected Long regionId;
	protected String regionShortDescription;
	/**
	 * Named userExpirationDate here but expirationDate in UserDTO, so code copying between the two
	 * must map the names by hand.
	 */
	protected Date userExpirationDate;
	/**
	 * A boxed Boolean, so null is possible besides true and false. getPasswordExpired and
	 * isPasswordExpired return the same field.
	 */
	protected Boolean passwordExpired;
	/**
	 * A list of single characters, so one user can carry several classification letters. Their
	 * meaning is not interpreted here.
	 */
	protected List<Character> protectionClassification;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Character getUserType() {
		return userType;
	}

	public void setUserType(Character userType) {
		this.userType = userType;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public Long getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(Long languageCode) {
		this.languageCode = languageCode;
	}

	public String getLanguageShortDescription() {
		return languageShortDescription;
	}

	public void setLanguageShortDescription(String languageShortDescription) {
		this.languageShortDescription = languageShortDescription;
	}

	public Long getRegionId() {
		return regionId;
	}

	public void setRegionId(Long regionId) {
		this.regionId = regionId;
	}

	public String getRegionShortDescription() {
		return regionShortDescription;
	}

	public void setRegionShortDescription(String regionShortDescription) {
		this.regionShortDescription = regionShortDescription;
	}

	public Date getUserExpirationDate() {
		return userExpirationDate;
	}

	public void setUserExpirationDate(Date userExpirationDate) {
		this.userExpirationDate = userExpirationDate;
	}

	public Boolean getPasswordExpired() {
		return passwordExpired;
	}

	public Boolean isPasswordExpired() {
		return passwordExpired;
	}

	public void setPasswordExpired(Boolean passwordExpired) {
		this.passwordExpired = passwordExpired;
	}

	public List<Character> getProtectionClassification() {
		return protectionClassification;
	}

	public void setProtectionClassification(List<Character> protectionClassification) {
		this.protectionClassification = protectionClassification;
	}

	@Override
	public void validate() {
	}

}
