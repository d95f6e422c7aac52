/*
 * Stand-in for the framework class com.lhs.ccb.sfw.license.LicenseUtilsFacade:
 * static licence checks. There is no licence store here, so they ALWAYS refuse: every
 * check gives false, and the form with an error code throws a ComponentException with
 * that code and arguments. No setting, file, date or property can switch a feature on.
 */
package com.lhs.ccb.sfw.license;

import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.license.LicenseInitializer.LicenseFeature;

public final class LicenseUtilsFacade {

    private LicenseUtilsFacade() {
    }

    /**
     * @return always false: no feature is licensed
     */
    public static boolean checkLicense(String pFeatureName) {
        return false;
    }

    /**
     * Refuses the feature: throws ComponentException(pErrorCode, pArguments), or returns
     * false when no error code is given.
     */
    public static boolean checkLicense(String pFeatureName, String pErrorCode, Object[] pArguments) {
        if (pErrorCode != null) {
            throw new ComponentException(pErrorCode, pArguments);
        }
        return false;
    }

    /**
     * @return always false: no feature is licensed
     */
    public static boolean checkLicense(LicenseFeature[] pFeatures) {
        return false;
    }
}
