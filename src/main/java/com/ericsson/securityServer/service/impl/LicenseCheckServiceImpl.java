/*
 * Answers license checks by delegating the feature name to an injected LicenseUtils and returning
 * its result unchanged.
 */
package com.ericsson.securityServer.service.impl;

import com.ericsson.securityServer.service.LicenseCheckService;
import com.lhs.ccb.sfw.license.LicenseUtils;

import java.util.logging.Logger;

import org.springframework.stereotype.Service;

@Service("remoteLicenseCheckService")
public class LicenseCheckServiceImpl implements LicenseCheckService {

	
    /** Logger */
    protected static final Logger LOG = Logger.getLogger("SystemLog");
	
	LicenseUtils _licenseUtils;


	@Override
	public boolean checkLicense(String pLicenseFeatureName) {
        // Requires setLicenseUtils to have been called first, otherwise the field is still null.
        return _licenseUtils.checkLicense(pLicenseFeatureName);
	}

	public void setLicenseUtils(LicenseUtils pLicenseUtils) {
		this._licenseUtils = pLicenseUtils;
	}
  
}
