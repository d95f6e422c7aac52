/*
 * Tests user, password, user right, role assignment and protection commands through
 * TestServer.run, checking the JSON replies with Jackson. run acts for the default caller, admin.
 * Tests that act as another user log in on the shared CommandServer from TestServer.server() and
 * send commands with execute. createUser makes a user ready to log in, and readUser fetches one
 * user's entry for the checks.
 */
package com.ericsson.securityServer.service;

import static com.ericsson.securityServer.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.TestServer;
import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.application.CommandServer;
import com.lhs.ccb.sfw.application.ServiceContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.security.authentication.CredentialsExpiredException;

/** User, password, user right, role assignment and protection commands through the wiring. */
class UserServiceTest
{
	private static JsonNode readUser(String pName) throws Exception
	{
		// USER.READ takes a list of queries and returns an array, whose first element is the named
		// user.
		return new ObjectMapper().readTree(run("USER.READ CMD_2_0 [{\"userName\":\"" + pName + "\"}]")).get(0);
	}

	/** Creates a user and gives it a password on its behalf. */
	private static void createUser(String pName, String pPassword)
	{
		assertEquals("OK", run("USER.CREATE CMD_1_0 [{\"username\":\"" + pName + "\",\"firstName\":\"First\",\"lastName\":\"Last\",\"description\":\"" + pName + " user\"}]"));
		assertEquals("OK", run("PASSWORD.CHANGE CMD_1_0 [{\"username\":\"" + pName + "\",\"newPassword\":\"" + pPassword + "\",\"confirmPassword\":\"" + pPassword + "\"}]"));
	}

	@Test
	void createTakesLanguageAndRegionOrTheSourceUser() throws Exception
	{
		assertEquals("OK", run("USER.CREATE CMD_1_0 [{\"username\":\"hans\",\"languageCode\":2,\"regionId\":4}]"));
		JsonNode hans = readUser("hans");
		// Language 2 with region 4 reads back as DE and AT, with user type O and no roles.
		assertEquals("DE AT O []", hans.get("languageShortDescription").asText() + " " + hans.get("regionShortDescription").asText() + " "
				+ hans.get("userType").asText() + " " + hans.get("roles"));
		// Language 1 with region 3 is refused, and the error names the region and the language by
		// description.
		assertEquals("ERROR SECSERVER.InvalidRegionLanguageCombination [Germany, English]", run("USER.CREATE CMD_1_0 [{\"username\":\"bad\",\"languageCode\":1,\"regionId\":3}]"));
		assertEquals("ERROR SECSERVER.LanguageNotFound [9]", run("USER.CREATE CMD_1_0 [{\"username\":\"bad\",\"languageCode\":9}]"));
		// With a source user, the copy takes admin's roles, region and protection classification.
		assertEquals("OK", run("USER.CREATE CMD_1_0 [{\"username\":\"admin2\",\"sourceUser\":\"admin\"}]"));
		JsonNode copy = readUser("admin2");
		assertEquals("[\"ADMIN\"] US [\"V\"]", copy.get("roles") + " " + copy.get("regionShortDescription").asText() + " " + copy.get("protectionClassification"));
	}

	@Test
	void readOneOrSeveralUsers() throws Exception
	{
		JsonNode users = new ObjectMapper().readTree(run("USER.READ CMD_2_0 [{\"userNames\":[\"clerk\",\"nobody\",\"admin\"]}]"));
		// nobody does not exist and is skipped, so two of the three names come back, clerk first.
		assertEquals(2, users.size());
		assertEquals("clerk", users.get(0).get("userName").asText());
		assertEquals("ERROR FUNC_FRMWK_CMN.id0216 [NAME]", run("USER.READ CMD_2_0 [{}]"));
	}

	@Test
	void writeChecksTheRegionAgainstTheStoredLanguageAndRefusesPastExpiration() throws Exception
	{
		run("USER.CREATE CMD_1_0 [{\"username\":\"writer\"}]");
		// Only the region is given, so it is checked against the language stored for writer, which
		// region 5 does not fit.
		assertEquals("ERROR SECSERVER.InvalidRegionLanguageCombination [France, English]", run("USER.WRITE CMD_1_0 [{\"username\":\"writer\",\"regionId\":5}]"));
		assertEquals("OK", run("USER.WRITE CMD_1_0 [{\"username\":\"writer\",\"regionId\":2,\"description\":\"moved\"}]"));
		JsonNode writer = readUser("writer");
		assertEquals("EN GB moved", writer.get("languageShortDescription").asText() + " " + writer.get("regionShortDescription").asText() + " " + writer.get("description").asText());
		assertEquals("ERROR SECSERVER.ExpirationDateInPast []", run("USER.WRITE CMD_1_0 [{\"username\":\"writer\",\"expirationDate\":\"2000-01-01\"}]"));
	}

	@Test
	void searchFiltersByTypeNameAndExpiry() throws Exception
	{
		run("USER.CREATE CMD_1_0 [{\"username\":\"zed1\"}]");
		run("USER.CREATE CMD_1_0 [{\"username\":\"zed2\",\"expirationDate\":\"2999-01-01\"}]");
		// The lowercase userType o still matches type O, and orderUserName d sorts descending,
		// putting zed2 before zed1. The expiry filter keeps zed2, whose expiration is far ahead,
		// and zed1, which has none.
		JsonNode found = new ObjectMapper().readTree(run("USER.SEARCH CMD_2_0 [{\"username\":\"zed*\",\"userType\":\"o\",\"orderUserName\":\"d\",\"excludeExpriredUsers\":true}]"));
		assertEquals("zed2 zed1 O", found.get("users").get(0).get("username").asText() + " " + found.get("users").get(1).get("username").asText() + " "
				+ found.get("users").get(0).get("userType").asText());
		assertEquals(0, new ObjectMapper().readTree(run("USER.SEARCH CMD_2_0 [{\"username\":\"zed*\",\"userType\":\"A\"}]")).get("users").size());
		// An unknown user type is refused, and the error names the value.
		assertEquals("ERROR SECSERVER.S0035 [X]", run("USER.SEARCH CMD_2_0 [{\"userType\":\"X\"}]"));
	}

	@Test
	void passwordChangesOwnOnBehalfAndReset() throws Exception
	{
		createUser("pat", "First1");
		CommandServer server = TestServer.server();
		server.login("pat", "First1");
		// For an own change no username is given, and the old password must match the logged-in
		// user's.
		assertEquals("OK", server.execute("PASSWORD.CHANGE CMD_1_0 [{\"oldPassword\":\"First1\",\"newPassword\":\"Second2\",\"confirmPassword\":\"Second2\"}]"));
		server.login("pat", "Second2");
		// A reset on behalf of pat marks the password expired, so the next login with it throws
		// CredentialsExpiredException.
		assertEquals("OK", run("PASSWORD.CHANGE CMD_1_0 [{\"username\":\"pat\",\"oldPassword\":\"Second2\",\"reset\":true}]"));
		assertTrue(readUser("pat").get("passwordExpired").asBoolean());
		assertThrows(CredentialsExpiredException.class, () -> server.login("pat", "Second2"));
	}

	@Test
	void passwordChangeRulesAreEnforced()
	{
		createUser("quinn", "Quinn1");
		CommandServer server = TestServer.server();
		server.login("quinn", "Quinn1");
		// Each refusal has its own code: a wrong old password gives S0023, a new password equal to
		// the old one S0024, a confirmation mismatch S0021, and a missing old password S0028.
		assertEquals("ERROR SECSERVER.S0023 [SECSERVER.S0023, quinn, null]", server.execute("PASSWORD.CHANGE CMD_1_0 [{\"oldPassword\":\"wrong\",\"newPassword\":\"a\",\"confirmPassword\":\"a\"}]"));
		assertEquals("ERROR SECSERVER.S0024 []", server.execute("PASSWORD.CHANGE CMD_1_0 [{\"oldPassword\":\"Quinn1\",\"newPassword\":\"Quinn1\",\"confirmPassword\":\"Quinn1\"}]"));
		assertEquals("ERROR SECSERVER.S0021 []", server.execute("PASSWORD.CHANGE CMD_1_0 [{\"oldPassword\":\"Quinn1\",\"newPassword\":\"a1\",\"confirmPassword\":\"a2\"}]"));
		assertEquals("ERROR SECSERVER.S0028 []", server.execute("PASSWORD.CHANGE CMD_1_0 [{\"newPassword\":\"a1\",\"confirmPassword\":\"a1\"}]"));
		// changing another user's password needs PermChangeOnBehalfOfUser, which quinn lacks
		assertTrue(server.execute("PASSWORD.CHANGE CMD_1_0 [{\"username\":\"clerk\",\"newPassword\":\"x\",\"confirmPassword\":\"x\"}]").startsWith("ERROR SECSERVER.S0032 [SECSERVER.S0032, quinn"));
	}

	@Test
	void userRightsThroughRolesAndGroups() throws Exception
	{
		// a requested group also checks the modules below it (ADMIN_TOOLS holds ROLE_ADMIN)
		JsonNode rights = new ObjectMapper().readTree(run("USER_RIGHT.CHECK CMD_2_0 [{\"requestedPermissions\":[\"PermChangeOnBehalfOfUser\",\"AdminTools\",\"PermArchive\",\"Nope\"]}]"));
		// Of the four requested rights admin gets three, PermRoleAdmin coming from ROLE_ADMIN
		// under AdminTools; PermArchive and Nope are left out. The rights are sorted before
		// comparing.
		assertEquals("admin [\"AdminTools\",\"PermChangeOnBehalfOfUser\",\"PermRoleAdmin\"] 3600", rights.get("username").asText() + " " + sorted(rights.get("accessRights")) + " " + rights.get("accessRightValidityPeriod"));
		assertEquals("[{\"id\":1,\"name\":\"ADMIN\"},{\"id\":2,\"name\":\"ONLINE_USERS\"}]", rights.get("roles").toString());
		// The cmd_1 version takes the login as key/value pairs, and clerk is granted none of the
		// requested rights.
		JsonNode clerk = new ObjectMapper().readTree(run("USER_RIGHT.CHECK cmd_1 [{\"loginInformation\":[{\"key\":\"USER\",\"value\":\"clerk\"},{\"key\":\"PASSWORD\",\"value\":\"clerk\"}],\"requestedPermissions\":[\"PermReports\"]}]"));
		assertEquals("clerk []", clerk.get("username").asText() + " " + clerk.get("accessRights"));
		// noPasswordRequired with a username checks that user without any password.
		assertTrue(run("USER_RIGHT.CHECK CMD_2_0 [{\"username\":\"clerk\",\"noPasswordRequired\":true,\"requestedPermissions\":[]}]").startsWith("{\"username\":\"clerk\""));
		// A password together with noPasswordRequired is refused. So are a username with neither
		// password nor flag (S0033) and a password without a username (S0030).
		assertEquals("ERROR SECSERVER.S0031 []", run("USER_RIGHT.CHECK CMD_2_0 [{\"username\":\"clerk\",\"password\":\"clerk\",\"noPasswordRequired\":true}]"));
		assertEquals("ERROR SECSERVER.S0033 []", run("USER_RIGHT.CHECK CMD_2_0 [{\"username\":\"clerk\"}]"));
		assertEquals("ERROR SECSERVER.S0030 []", run("USER_RIGHT.CHECK CMD_2_0 [{\"password\":\"clerk\"}]"));
	}

	private static String sorted(JsonNode pArray)
	{
		List<String> values = new ArrayList<String>();
		pArray.forEach(value -> values.add("\"" + value.asText() + "\""));
		Collections.sort(values);
		// Quotes each value, sorts, and drops the space that List.toString puts after commas, so a
		// reply array ["b","a"] becomes the text ["a","b"].
		return values.toString().replace(", ", ",");
	}

	@Test
	void assignAndRemoveRoles() throws Exception
	{
		run("USER.CREATE CMD_1_0 [{\"username\":\"ria\"}]");
		// Role 1 is ADMIN, which then appears in ria's roles.
		assertEquals("OK", run("ROLE_ASSIGNMENT.WRITE CMD_1_0 [{\"username\":\"ria\",\"rolesToBeAssigned\":[{\"id\":1}]}]"));
		assertEquals("[\"ADMIN\"]", readUser("ria").get("roles").toString());
		assertEquals("OK", run("ROLE_ASSIGNMENT.WRITE CMD_1_0 [{\"username\":\"ria\",\"rolesToBeRemoved\":[{\"id\":1}]}]"));
		assertEquals("[]", readUser("ria").get("roles").toString());
		// Removing role 2, ONLINE_USERS, is refused, and the error names the role.
		assertEquals("ERROR SECSERVER.S0036 [ONLINE_USERS]", run("ROLE_ASSIGNMENT.WRITE CMD_1_0 [{\"username\":\"ria\",\"rolesToBeRemoved\":[{\"id\":2}]}]"));
		assertEquals("ERROR SECSERVER.UserNotFound [ghost]", run("ROLE_ASSIGNMENT.WRITE CMD_1_0 [{\"username\":\"ghost\"}]"));
	}

	@Test
	void protectionChecksThroughTheFacadeUnderTheRefusingLicence()
	{
		// Logging in makes clerk the current user that ServiceContext.getCurrent() returns below.
		TestServer.server().login("clerk", "clerk");
		Protectable vip = new Protectable()
		{
			// The classification is fixed at VIP; the setter ignores its argument and there is no
			// parent node.
			public ProtectionClassification getProtectionClassification()
			{
				return ProtectionClassification.VIP;
			}

			public void setProtectionClassification(ProtectionClassification pProtectionClassification)
			{
			}

			public Protectable getParentNode()
			{
				return null;
			}
		};
		// Under the refusing licence a VIP object is still visible and modifiable for clerk, and
		// no readable protection modes are reported.
		assertTrue(ProtectionManagerFacade.isVisible(vip, ServiceContext.getCurrent().getUser()));
		assertTrue(ProtectionManagerFacade.isModifiableBy(vip, ProtectionClassification.NORMAL, ServiceContext.getCurrent().getUser()));
		assertTrue(ProtectionManagerFacade.getCurrentUserReadableProtectionModes(false).isEmpty());
		// Setting a customer protection classification is refused with error code id1106.
		ComponentException refused = assertThrows(ComponentException.class, () -> ProtectionManagerFacade.setCustomerProtectionClassification(vip, 'E', "PROTECTION"));
		assertEquals("FUNC_FRMWK_SRV.id1106", refused.getErrorCode());
	}
}
