/*
 * Carries one policy setting as two strings. The value is not parsed or typed here, so numbers and
 * flags travel as text, and validate checks nothing.
 */
package com.ericsson.securityServer.service.passwordSettings.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

/**
 * One password policy entry as a key/value pair.
 */
@DTO
public class PasswordSettingDTO implements ValidateableDTO {

	protected String key;
	protected String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void validate() {
	}

}
