/*
 * Holds a key and value pair as input, and validate rejects the object through a
 * DTOExceptionBuilder when either field counts as null under SVLNullConversion.isNull, checking
 * key before value.
 */
package com.ericsson.securityServer.service.session.dto;

import com.lhs.ccb.common.soi.SVLNullConversion;
import com.lhs.ccb.func.validation.constraints.NotNull;
import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;
import com.lhs.ccb.sfw.utilities.DTOExceptionBuilder;

@DTO
public class SessionInputDTO implements ValidateableDTO {

	@NotNull
	protected String key;
	@NotNull
	protected String value;

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void validate() {
		// Validation here consists only of the two mandatory-field checks, so any new required
		// field needs its own block in checkMandatoryPatameters.
		checkMandatoryPatameters();
	}

	public void checkMandatoryPatameters() {

		// Key is tested first, so when both fields are missing the KEY error is built before the
		// value check is reached.
		if (SVLNullConversion.isNull(key)) {
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "KEY")
					.setApplicationName("SECSERVER")
					.setAttributeName("key")
					.setDtoName("SessionInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();

		}

		if (SVLNullConversion.isNull(value)) {
			// Mirrors the key block with the same error code and suffix, differing only in the
			// VALUE argument and attribute name.
			new DTOExceptionBuilder("FUNC_FRMWK_CMN.id0216", "VALUE")
					.setApplicationName("SECSERVER")
					.setAttributeName("value")
					.setDtoName("SessionInputDTO")
					.setErrorMessageSuffix("mandatoryParameterMissing")
					.throwException();

		}

	}

}
