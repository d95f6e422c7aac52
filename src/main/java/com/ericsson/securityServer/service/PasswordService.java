package com.ericsson.securityServer.service;

import com.ericsson.securityServer.service.passwordSettings.dto.PasswordSettingDTO;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;

import java.util.List;

/**
 * This interface offers services concerning password setting of Security Server.
 *
 */
public interface PasswordService {

	/**
	 * Reads the Password Settings.
	 * @return List of DTOs PasswordSettingDTO
	 */
	@SOICommand(name = "PASSWORD_SETTINGS.READ", version = "CMD_1_0") 
	public List<PasswordSettingDTO> passwordSettingsRead();

}
