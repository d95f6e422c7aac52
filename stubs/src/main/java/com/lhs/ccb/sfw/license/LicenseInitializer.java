/*
 * Stand-in for the framework class com.lhs.ccb.sfw.license.LicenseInitializer:
 * only its enum of licensed features, with the features the project names. Nothing here
 * grants a licence; see LicenseUtils and LicenseUtilsFacade, which always refuse.
 */
package com.lhs.ccb.sfw.license;

public class LicenseInitializer {

    public enum LicenseFeature {
        LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING,
        LHS_BSCS_ON_BEHALF_EXTERNAL_USER,
        LHS_BSCS_BILLCYLE_AT_BA_SUPPORT;

        /**
         * @return the feature's name, as the licence checks take it
         */
        public String getName() {
            return name();
        }
    }
}
