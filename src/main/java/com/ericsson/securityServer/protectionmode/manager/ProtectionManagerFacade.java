package com.ericsson.securityServer.protectionmode.manager;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.lhs.ccb.sfw.security.UserI;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Facade to allow non Spring managed beans to access the ProtectionManager.
 */
@Service
public class ProtectionManagerFacade {

    /**
     * Static so that static callers can reach the Spring-managed manager; it stays null until
     * Spring has injected it.
     */
    private static ProtectionManager _delegate = null;

    /**
     * Injects the manager as the static delegate of this facade.
     * 
     * @param pProtectionManager
     *            the protection manager
     */
    @Resource
    public void setProtectionManager(final ProtectionManager pProtectionManager) {
        // The injected manager is stored statically, so a second facade instance replaces it for
        // all callers.
        ProtectionManagerFacade._delegate = pProtectionManager;
    }

    /**
     * Checks whether or not the pResource is visible by the given user.
     * 
     * @param pResource
     *            the protectable resource which is visibility has to be checked
     * @param pUser
     *            the user to check the visibility for
     * @return true, if the given user is allowed to see this resource, otherwise false
     */
    public static boolean isVisible(final Protectable pResource, final UserI pUser) {
        // Throws NullPointerException if it is called before the facade bean has been set up.
        return ProtectionManagerFacade._delegate.isVisible(pResource, pUser);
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
    public static boolean isModifiableBy(final Protectable pResource, final ProtectionClassification pClassification, final UserI pUser) {
        // Same as ProtectionManager.isModifiableBy; also fails if the delegate has not been
        // injected yet.
        return ProtectionManagerFacade._delegate.isModifiableBy(pResource, pClassification, pUser);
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
    public static void setCustomerProtectionClassification(final Protectable pResource, final char pProtectionMode, final String pAttributeName) {
        // Uses the current service context's user, not a given one; may throw ComponentException.
        ProtectionManagerFacade._delegate.setCustomerProtectionClassification(pResource, pProtectionMode, pAttributeName);
    }

    /**
     * Retrieves the list of protection modes which are readable.
     * 
     * @param pFinancialProtection
     *            if set true all readable protection modes up to the threshold financial protection is added (inclusive). Otherwise NORMAL and EMPLOYEE is
     *            added.
     * @return the protection modes which are readable.
     */
    public static List<Character> getCurrentUserReadableProtectionModes(final boolean pFinancialProtection) {
        // Returns an empty list when the protection feature is unlicensed.
        return ProtectionManagerFacade._delegate.getCurrentUserReadableProtectionModes(pFinancialProtection);
    }

}
