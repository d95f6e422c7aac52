/*
 * Stand-in for the framework class com.lhs.ccb.sfw.license.LicenseUtils:
 * the licence check bean. There is no licence store here, so it ALWAYS refuses: every
 * feature is unlicensed. No setting, file, date or property can switch a feature on.
 */
package com.lhs.ccb.sfw.license;

public class LicenseUtils {

    /**
     * @return always false: no feature is licensed
     */
    public boolean checkLicense(String pFeatureName) {
        return false;
    }
}
