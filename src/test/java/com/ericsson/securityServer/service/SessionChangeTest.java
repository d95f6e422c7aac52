/*
 * Tests command dispatch for ROLES.READ and SESSION.CHANGE. It uses TestServer.run for single
 * commands and the shared CommandServer where a login must carry over from one command to the
 * next.
 */
package com.ericsson.securityServer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.TestServer;
import com.lhs.ccb.sfw.application.CommandServer;

import org.junit.jupiter.api.Test;

/** The start's dispatch: login, a typed command, and SESSION.CHANGE through the registry. */
class SessionChangeTest
{
	@Test
	void loggedInUserReadsTheSeededRolesWithTheirStatus()
	{
		String roles = TestServer.run("ROLES.READ CMD_1_0");
		assertTrue(roles.contains("\"name\":\"ADMIN\",\"description\":\"Administrator\""), roles);
		assertTrue(roles.matches(".*\"name\":\"ADMIN\"[^}]*\"status\":\"S\".*"), roles);
		assertTrue(roles.matches(".*\"name\":\"AUDITOR\"[^}]*\"status\":\"N\".*"), roles);
		assertTrue(roles.contains("{\"name\":\"HELPDESK\",\"description\":\"HELPDESK\",\"status\":\"I\"}"), roles);
		assertTrue(!roles.contains("ONLINE_USERS") && !roles.contains("APPLICATION_USERS"), roles);
	}

	@Test
	void userSwitchesTheUserOfTheFollowingCommands()
	{
		CommandServer server = TestServer.server();
		server.login("admin", "admin");
		assertEquals("OK", server.execute("SESSION.CHANGE CMD_1_0 [{\"values\":[{\"KEY\":\"USER\",\"VALUE\":\"clerk\"}]}]"));
		// USER_RIGHT.CHECK on the same server now reports clerk, which shows that the session user
		// was replaced.
		assertTrue(server.execute("USER_RIGHT.CHECK CMD_2_0 [{\"requestedPermissions\":[]}]").startsWith("{\"username\":\"clerk\""));
	}

	@Test
	void userRoleIsRefusedByTheLicence()
	{
		// USER_ROLE is refused with id1104 even though the USER change in the same request is
		// valid.
		assertEquals("ERROR FUNC_FRMWK_SRV.id1104 [USER_ROLE]",
				TestServer.run("SESSION.CHANGE CMD_1_0 [{\"values\":[{\"KEY\":\"USER\",\"VALUE\":\"clerk\"},{\"KEY\":\"USER_ROLE\",\"VALUE\":\"ADMIN\"}]}]"));
	}

	@Test
	void missingValuesAreReported()
	{
		assertEquals("ERROR FUNC_FRMWK_CMN.id0216 [values]", TestServer.run("SESSION.CHANGE CMD_1_0 [{}]"));
	}
}
