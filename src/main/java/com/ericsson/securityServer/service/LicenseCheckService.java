package com.ericsson.securityServer.service;

import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

/**
 * 
 * This interface provides methods for checking the presence of the licenses of the SecSever.
 *
 */
@SOICommandAdapter
public interface LicenseCheckService {


	/**
	 * Checks a license with a given feature name on the runtime server.
     * @param pLicenseFeatureName
     *            feature name of the License 
     * @return            true if granted
     */

	@SOICommand(name = "LICENSE.CHECK", version = "CMD_1_0")
 	boolean checkLicense(String pLicenseFeatureName);
}
