/*
 * Lists the password policy settings as key/value DTOs. The policy manager, injected through a
 * mandatory setter, returns them as a map, and the read command copies each entry into its own
 * DTO.
 */
package com.ericsson.securityServer.service.impl;

import com.ericsson.securityServer.service.PasswordService;
import com.ericsson.securityServer.service.passwordSettings.dto.PasswordSettingDTO;
import com.lhs.ccb.func.config.annotation.Mandatory;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.lhs.ccb.sfw.security.passwordPolicy.PasswordPolicyManager;
import com.lhs.ccb.sfw.service.support.ServiceSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@SOICommandAdapter
@Service("passwordService")
public class PasswordServiceImpl extends ServiceSupport implements PasswordService {

	public static final String CDF_KEY = "KEY";
	public static final String CDF_VALUE = "VALUE";
	
	private PasswordPolicyManager _passwordInfoManager;

	@Override
	public List<PasswordSettingDTO> passwordSettingsRead() {
		List<PasswordSettingDTO> settingsResult = new ArrayList<>();
		// Asks the manager for the policy info with a null argument and gets a map from setting
		// key to value.
		Map<String, String> result = _passwordInfoManager.getPasswordPolicyInfo(null);
		// One DTO per map entry, in the map's iteration order; an empty map gives an empty list.
		for (String key : result.keySet()) {
	        PasswordSettingDTO dto = new PasswordSettingDTO();
			dto.setKey(key);
			dto.setValue(result.get(key));
			settingsResult.add(dto);
		}
		return settingsResult;
	}

	/**
	 * reference to PasswordPolicyManager
	 *
	 * @param pPassInfoManager
	 *            The instance to be set.
	 */
	@Mandatory
	public void setPasswordInfoManager(PasswordPolicyManager pPassInfoManager) {
		// Must be set before passwordSettingsRead is called, since that method uses this manager
		// directly.
		_passwordInfoManager = pPassInfoManager;
	}

}
