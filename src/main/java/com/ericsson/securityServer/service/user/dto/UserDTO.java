/*
 * Moves one user through the remoting layer for writes, creates and search results. It holds the
 * login name, personal names, description, expiry date, a source user, language and region each as
 * a code plus a short description, a one-character user type and role names. validate calls
 * checkMandatoryPatameters, which rejects only a missing username with the framework's
 * mandatory-parameter error, so every other field may be null. Accessors just read and write
 * fields, so lists and dates are shared with the caller, not copied.
 */
package com.ericsson.securityServer.service.user.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

import java.util.Date;
import java.util.List;

/**
 * A user as written, created and found; language and region stand for the locale.
 */
@DTO
public class UserDTO implements ValidateableDTO {

	@NotNull
	protected String username;
	protected String firstName;
	protected String lastName;
	protected String description;
	protected Date expirationDate;
	protected String sourceUser;
	/**
	 * The numeric code and the short description are two separate fields. Nothing here checks that
	 * they name the same language.
	 */
	protected Long languageCode;
	protected String languageShortDescription;
	/**
	 * As with language, the id and the short description are set independently and never
	 * cross-checked.
	 */
	protected Long regionId;
	protected String regionShortDescription;
	/**
	 * A boxed Character whose letters are not interpreted here.
	 */
	protected Character userType;
	/**
	 * Role names are plain strings, not RoleDTO objects.
	 */
	protected List<String> roles;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getSourceUser() {
		return sourceUser;
	}

	public void setSourceUser(String sourceUser) {
		this.sourceUser = sourceUser;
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

	@Override
	public void validate() {
		// Only the mandatory check runs. No field's format or length is checked.
		checkMandatoryPatameters();
	}

	@Override
	public void checkMandatoryPatameters() {
		if (SVLNullConversion.isNull(username)) {
			// Uses error key FUNC_FRMWK_CMN.id0216 with argument USER_NAME, attribute username and
			// DTO name UserDTO, the same key the role inputs use.
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "USER_NAME")
					.setApplicationName("SECSERVER")
					.setAttributeName("username")
					.setDtoName("UserDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();
		}
	}

}
