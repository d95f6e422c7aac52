package com.ericsson.securityServer.protectionmode.manager;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.application.ServiceContext;
import com.lhs.ccb.sfw.license.LicenseInitializer;
import com.lhs.ccb.sfw.license.LicenseUtilsFacade;
import com.lhs.ccb.sfw.security.UserI;
import com.lhs.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Manager class that provides method to check, if an specific
 * {@link Protectable} element is visible or not.
 */
@Component
public class ProtectionManager {

    /**
     * Response code for resource which can not be accessed due privileges.
     */
    public static final String RC_PROTECTED_ENTITY_NOT_ACCESSABLE_DUE_PRIVILEGES = "CMS.Protection.AccessNotAllowedDuePrivileges";

    /**
     * Response code for license checks if customer contract protection is not licensed.
     */
    public static final String RC_PROTECTION_LICENSE_REQUIRED = "FUNC_FRMWK_SRV.id1106";

    /**
     * Checks whether or not the pResource is visible by the given user.
     * 
     * @param pResource
     *            the protectable resource which is visibility has to be checked
     * @param pUser
     *            the user to check the visibility for
     * @return true, if the given user is allowed to see this resource, otherwise false
     */
    public boolean isVisible(final Protectable pResource, final UserI pUser) {
        // Read protection applies only when the constant is read-protected and the customer
        // contract protection feature is licensed; otherwise everything is visible.
        if (pResource.getProtectionClassification().isReadProtected()
                && LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName())) {
            // The user must hold the resource's own protection code, e.g. 'V' for VIP.
            return pUser.hasProtectionMode(pResource.getProtectionClassification().getCode());
        } else {
            return true;
        }
    }

    /**
     * Checks whether or not the given resource is modifiable by the given user and whether the new protection classification is legal.
     * 
     * @param pResource
     *            the resource
     * @param pClassification
     *            the new protection classification of the resource
     * @param pUser
     *            the user to check for
     * @return true, if the resource is modifiable by the given user
     */
    public boolean isModifiableBy(final Protectable pResource, final ProtectionClassification pClassification, final UserI pUser) {

        // if neither the current nor the new nor the parent classification is write-protected => use is allowed
        if ((!pResource.getProtectionClassification().isWriteProtected()) && (!pClassification.isWriteProtected())
                && ((pResource.getParentNode() == null) || (!pResource.getParentNode().getProtectionClassification().isWriteProtected()))) {
            // Checked before the license, so unprotected changes succeed even when the feature is
            // licensed.
            return true;
        }

        if (!LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName())) {
            // Without the license no write protection is enforced at all.
            return true;
        }

        // if the access to the parent node is not allowed a change of the protection classification of the child node is not allowed
        if ((pResource.getParentNode() != null) && (pResource.getParentNode().getProtectionClassification().isWriteProtected())
                && (!pClassification.equals(pResource.getParentNode().getProtectionClassification()))) {
            // Under a write-protected parent, the child may only take the parent's classification.
            return false;
        }

        // in every other case  it is allowed if the user is allowed to access 
        // the current classification and  the desired new classification if it is write-protected
        return (((!pResource.getProtectionClassification().isWriteProtected()) || (pUser.hasProtectionMode(pResource.getProtectionClassification().getCode()))) && ((!pClassification
                .isWriteProtected()) || (pUser.hasProtectionMode(pClassification.getCode()))));
    }

    /**
     * Sets a new protection classification for the given resource. Checks whether the current user is allowed to assign the new classification.
     * 
     * @param pResource
     *            the resource the change its protection classification
     * @param pProtectionMode
     *            the new protection classification as character
     * @param pAttributeName
     *            the attribute name for error tracking, if not allowed
     */
    public void setCustomerProtectionClassification(final Protectable pResource, final char pProtectionMode, final String pAttributeName) {
        // The license check only runs for a non-null code; it is expected to throw when the
        // feature is missing.
        if (!NullConversion.isNull(pProtectionMode)) {
            LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName(), ProtectionManager.RC_PROTECTION_LICENSE_REQUIRED,
                    new Object[] { pAttributeName, LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING.getName() });
        }
        ProtectionClassification protectionMode = ProtectionClassification.getProtectionClassificationByCode(pProtectionMode);
        // The classification is set only inside this branch, so a change between
        // non-write-protected classifications with no protected parent is never stored.
        if ((pResource.getProtectionClassification().isWriteProtected()) || (protectionMode.isWriteProtected())
                || ((pResource.getParentNode() != null) && (pResource.getParentNode().getProtectionClassification().isWriteProtected()))) {
            if (!isModifiableBy(pResource, protectionMode, ServiceContext.getCurrent().getUser())) {
                throw new ComponentException(ProtectionManager.RC_PROTECTED_ENTITY_NOT_ACCESSABLE_DUE_PRIVILEGES, new Object[] { ServiceContext.getCurrent().getUser().getUsername() });
            }
            // Assigned only after isModifiableBy has passed for the current user.
            pResource.setProtectionClassification(protectionMode);
        }
    }

    /**
     * Retrieves the list of protection modes which are readable.
     * 
     * @param pFinancialProtection
     *            if set true all readable protection modes up to the threshold financial protection is added (inclusive). Otherwise NORMAL and EMPLOYEE is
     *            added.
     * @return the protection modes which are readable.
     */
    public List<Character> getCurrentUserReadableProtectionModes(final boolean pFinancialProtection) {
        // Unlicensed means no modes at all, and the returned list is immutable.
        if (!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING })) {
            return Collections.emptyList();
        }
        List<Character> protectionModes = new ArrayList<Character>(1);
        UserI user = ServiceContext.getCurrent().getUser();
        for (ProtectionClassification protectionClassification : ProtectionClassification.values()) {

            // NORMAL's code counts as null and is always skipped. Read- or financially-protected
            // modes are included if the user holds them; unprotected ones are included only when
            // pFinancialProtection is false, so EMPLOYEE appears without it being held.
            if (!NullConversion.isNull(protectionClassification.getCode())
                    && ((((protectionClassification.isReadProtected()) || protectionClassification.isFinancialProtected())
                            && user.getProtectionModes().contains(protectionClassification.getCode())) || ((!protectionClassification.isReadProtected()) && (!pFinancialProtection)))) {
                protectionModes.add(protectionClassification.getCode());
            }
        }
        return protectionModes;
    }
}
