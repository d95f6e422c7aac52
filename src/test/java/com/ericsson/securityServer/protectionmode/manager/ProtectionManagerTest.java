/*
 * Checks the protection manager while its feature is unlicensed, using a Protectable stub that has
 * no parent. A VIP resource stays visible and modifiable, and the readable mode list is empty.
 * Setting code 'V' raises a ComponentException naming the property and the licensed feature.
 * Setting the null code raises nothing and leaves the classification as it was.
 */
package com.ericsson.securityServer.protectionmode.manager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.security.User;

import org.junit.jupiter.api.Test;

/** Protection modes while the licence of the feature is refused. */
class ProtectionManagerTest
{
	/**
	 * Built with new and nothing set; this is the state these tests treat as unlicensed.
	 */
	private final ProtectionManager _manager = new ProtectionManager();

	/** A caller's entity without a parent. */
	private static class Resource implements Protectable
	{
		/**
		 * Mutable, so nullCodeNeedsNoLicence can see whether the manager wrote a new
		 * classification.
		 */
		private ProtectionClassification _classification;

		Resource(ProtectionClassification pClassification)
		{
			_classification = pClassification;
		}

		public ProtectionClassification getProtectionClassification()
		{
			return _classification;
		}

		public void setProtectionClassification(ProtectionClassification pClassification)
		{
			_classification = pClassification;
		}

		public Protectable getParentNode()
		{
			// No parent node, so only this resource's own classification is in play.
			return null;
		}
	}

	@Test
	void withoutLicenceNothingIsProtected()
	{
		Resource vip = new Resource(ProtectionClassification.VIP);
		// A bare User with no fields set.
		User user = new User();
		assertTrue(_manager.isVisible(vip, user));
		assertTrue(_manager.isModifiableBy(vip, ProtectionClassification.VIP, user));
		// Passes false as the flag, and the expected result is an empty collection.
		assertTrue(_manager.getCurrentUserReadableProtectionModes(false).isEmpty());
	}

	@Test
	void settingAProtectionCodeNeedsTheLicence()
	{
		ComponentException e = assertThrows(ComponentException.class,
				() -> _manager.setCustomerProtectionClassification(new Resource(ProtectionClassification.NORMAL), 'V', "PROTECTION"));
		// The error code is FUNC_FRMWK_SRV.id1106. The arguments are the property name passed in,
		// followed by the name of the licensed feature.
		assertEquals("FUNC_FRMWK_SRV.id1106", e.getErrorCode());
		assertArrayEquals(new Object[] { "PROTECTION", "LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING" }, e.getArguments());
	}

	@Test
	void nullCodeNeedsNoLicence()
	{
		Resource normal = new Resource(ProtectionClassification.NORMAL);
		// The test's name calls (char) 65535 the null code. Unlike 'V' above, it raises no error.
		_manager.setCustomerProtectionClassification(normal, (char) 65535, "PROTECTION");
		// The classification stays NORMAL, so the null code changes nothing.
		assertEquals(ProtectionClassification.NORMAL, normal.getProtectionClassification());
	}
}
