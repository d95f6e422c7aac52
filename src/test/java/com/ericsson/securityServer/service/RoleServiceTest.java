/*
 * Tests role and access right commands by sending command lines through TestServer.run and
 * checking three things: the JSON replies, the ROLEACCESS, ROLE_INFORMATION, MODULES and
 * MODULES_HIERARCHY tables over JDBC, and the groups known to the GroupManager bean. createRole
 * returns the new id taken from the reply. grants lists a role's access rights sorted by module
 * name, so two roles can be compared as lists. The assertions rely on seeded data, such as role 1
 * holding ADMIN_TOOLS and REPORTS and role 4 having status N.
 */
package com.ericsson.securityServer.service;

import static com.ericsson.securityServer.TestServer.jdbc;
import static com.ericsson.securityServer.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.securityServer.TestServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lhs.ccb.sfw.security.provisioning.GroupManager;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Role and access right commands through the start's dispatch and the whole wiring. */
class RoleServiceTest
{
	private static JsonNode json(String pLine) throws Exception
	{
		return new ObjectMapper().readTree(pLine);
	}

	private static long createRole(String pName, String pSource, boolean pProvisioned) throws Exception
	{
		// The name also starts the description; pSource is raw JSON, "{}" for no source role and
		// "{\"id\":1}" to copy role 1's grants.
		return json(run("ROLE.CREATE CMD_1_0 [{\"name\":\"" + pName + "\",\"description\":\"" + pName + " role\",\"toBeProvisioned\":" + pProvisioned
				+ ",\"sourceRole\":" + pSource + "}]")).get("id").asLong();
	}

	private static List<Map<String, Object>> grants(long pRoleId)
	{
		// Ordering by MODULENAME makes two roles' grant lists equal whenever they hold the same
		// rights, whatever the insertion order.
		return jdbc().queryForList("SELECT MODULENAME, UAPERM FROM ROLEACCESS WHERE ROLE_ID = ? ORDER BY MODULENAME", pRoleId);
	}

	private static boolean inIdentityStore(String pGroup)
	{
		return TestServer.bean(GroupManager.class).findAllGroups().contains(pGroup);
	}

	@Test
	void createCopiesTheSourceGrantsAndProvisionsTheGroup() throws Exception
	{
		long id = createRole("COPY_OF_ADMIN", "{\"id\":1}", true);
		// The new id lies above the seeded role ids used by these tests.
		assertTrue(id > 4);
		assertEquals(grants(1), grants(id));
		assertTrue(inIdentityStore("COPY_OF_ADMIN"));
		// A duplicate name is refused even when no source role is given.
		assertEquals("ERROR SECSERVER.RoleAlreadyExists [COPY_OF_ADMIN]", run("ROLE.CREATE CMD_1_0 [{\"name\":\"COPY_OF_ADMIN\",\"sourceRole\":{}}]"));
	}

	@Test
	void failedCreateProvisionsNothing()
	{
		// The unknown source role fails the create, and the next two checks show that neither an
		// identity store group nor a database row is left behind.
		assertEquals("ERROR SECSERVER.RoleNotFound [99]", run("ROLE.CREATE CMD_1_0 [{\"name\":\"LOST\",\"toBeProvisioned\":true,\"sourceRole\":{\"id\":99}}]"));
		assertFalse(inIdentityStore("LOST"));
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM ROLE_INFORMATION WHERE ROLE_NAME = 'LOST'", Integer.class));
	}

	@Test
	void readOneRoleGivesItsStatus() throws Exception
	{
		assertEquals("N", json(run("ROLES.READ CMD_1_0 [{\"id\":4}]")).get(0).get("status").asText());
		assertEquals("ERROR SECSERVER.RoleNotFound [99]", run("ROLES.READ CMD_1_0 [{\"id\":99}]"));
	}

	@Test
	void writeChangesTheDescriptionAndStampsTheModificationDate() throws Exception
	{
		long id = createRole("WRITTEN", "{}", false);
		// A new role has no MODDATE; the write below is what sets one.
		assertNull(jdbc().queryForMap("SELECT MODDATE FROM ROLE_INFORMATION WHERE ROLE_ID = ?", id).get("MODDATE"));
		assertEquals("OK", run("ROLE.WRITE CMD_1_0 [{\"id\":" + id + ",\"description\":\"new text\"}]"));
		Map<String, Object> row = jdbc().queryForMap("SELECT DESCRIPTION, MODDATE FROM ROLE_INFORMATION WHERE ROLE_ID = ?", id);
		assertEquals("new text", row.get("DESCRIPTION"));
		assertNotNull(row.get("MODDATE"));
	}

	@Test
	void deleteRemovesGrantsAndGroup() throws Exception
	{
		long id = createRole("DELETED", "{\"id\":1}", true);
		assertEquals("OK", run("ROLE.DELETE CMD_1_0 [{\"id\":" + id + "}]"));
		assertTrue(grants(id).isEmpty());
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM ROLE_INFORMATION WHERE ROLE_ID = ?", Integer.class, id));
		assertFalse(inIdentityStore("DELETED"));
	}

	@Test
	void accessRightsOfOneRoleAndOfTheCallersRoles() throws Exception
	{
		String expected = "[{\"accessRightName\":\"ADMIN_TOOLS\",\"permission\":2},{\"accessRightName\":\"REPORTS\",\"permission\":1}]";
		// Role 1 grants ADMIN_TOOLS with permission 2 and REPORTS with 1, listed by name.
		assertEquals(expected, json(run("ROLE_ACCESS_RIGHT.READ CMD_1_0 [{\"id\":1}]")).get("accessRights").toString());
		// admin holds ADMIN and ONLINE_USERS; the rights of every role are listed
		assertEquals(expected, json(run("ROLE_ACCESS_RIGHT.READ CMD_1_0 [{}]")).get("accessRights").toString());
	}

	@Test
	void writeAccessRightsAddsChangesAndRemoves() throws Exception
	{
		long id = createRole("GRANTED", "{\"id\":1}", false);
		// The role starts from role 1's grants, REPORTS 1 and ADMIN_TOOLS 2. Adding REPORTS with 2
		// changes the existing grant, ROLE_ADMIN is new, and ADMIN_TOOLS is removed, which gives
		// the two rows checked next.
		assertEquals("OK", run("ROLE_ACCESS_RIGHT.WRITE CMD_1_0 [{\"id\":" + id
				+ ",\"accessRightsToAdd\":[{\"accessRightName\":\"ROLE_ADMIN\",\"permission\":1},{\"accessRightName\":\"REPORTS\",\"permission\":2}],\"accessRightsToRemove\":[\"ADMIN_TOOLS\"]}]"));
		assertEquals("[{MODULENAME=REPORTS, UAPERM=2}, {MODULENAME=ROLE_ADMIN, UAPERM=1}]", grants(id).toString());
		// An unknown right in the add list is refused, and the error names it.
		assertEquals("ERROR SECSERVER.AccessRightNotFound [NOPE]",
				run("ROLE_ACCESS_RIGHT.WRITE CMD_1_0 [{\"id\":" + id + ",\"accessRightsToAdd\":[{\"accessRightName\":\"NOPE\",\"permission\":1}]}]"));
	}

	@Test
	void groupCreateWriteAndDeleteKeepModulesAndHierarchy()
	{
		assertEquals("OK", run("ACCESS_RIGHT_GROUP.CREATE CMD_1_0 [{\"name\":\"GROUP_A\",\"description\":\"GroupA\",\"rightsToAdd\":[{\"name\":\"REPORTS\",\"permission\":1}]}]"));
		// The group's description is stored as PERM_CODE, with MODULENUMBER 0 and MODIFIABLE X.
		assertEquals("[{PERM_CODE=GroupA, MODULENUMBER=0, MODIFIABLE=X}]",
				jdbc().queryForList("SELECT PERM_CODE, MODULENUMBER, MODIFIABLE FROM MODULES WHERE MODULENAME = 'GROUP_A'").toString());
		assertEquals("OK", run("ACCESS_RIGHT_GROUP.WRITE CMD_1_0 [{\"name\":\"GROUP_A\",\"rightsToAdd\":[{\"name\":\"ROLE_ADMIN\",\"permission\":2}],\"rightsToDelete\":[\"REPORTS\"]}]"));
		// After the write only ROLE_ADMIN remains as a child, since REPORTS was deleted.
		assertEquals("[{CHILD=ROLE_ADMIN, GRPPERM=2}]", jdbc().queryForList("SELECT CHILD, GRPPERM FROM MODULES_HIERARCHY WHERE PARENT = 'GROUP_A'").toString());
		assertEquals("OK", run("ACCESS_RIGHT_GROUP.DELETE CMD_1_0 [\"GROUP_A\"]"));
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM MODULES_HIERARCHY WHERE PARENT = 'GROUP_A'", Integer.class));
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM MODULES WHERE MODULENAME = 'GROUP_A'", Integer.class));
	}

	@Test
	void groupChangesAreRefused() throws Exception
	{
		// Each refusal names what blocks it: the existing group, the non-modifiable right, the
		// role holding the group, and finally the parent group.
		assertEquals("ERROR SEC.AccessRightGroupAlreadyExists [ADMIN_TOOLS]", run("ACCESS_RIGHT_GROUP.CREATE CMD_1_0 [{\"name\":\"ADMIN_TOOLS\",\"description\":\"x\"}]"));
		assertEquals("ERROR SECSERVER.AccessRightNotModifiable [REPORTS]", run("ACCESS_RIGHT_GROUP.WRITE CMD_1_0 [{\"name\":\"REPORTS\",\"description\":\"x\"}]"));
		assertEquals("ERROR SECSERVER.AssignedToRole [ADMIN]", run("ACCESS_RIGHT_GROUP.DELETE CMD_1_0 [\"ADMIN_TOOLS\"]"));
		run("ACCESS_RIGHT_GROUP.CREATE CMD_1_0 [{\"name\":\"INNER\",\"description\":\"Inner\"}]");
		run("ACCESS_RIGHT_GROUP.CREATE CMD_1_0 [{\"name\":\"OUTER\",\"description\":\"Outer\",\"rightsToAdd\":[{\"name\":\"INNER\",\"permission\":1}]}]");
		assertEquals("ERROR SECSERVER.ChildOfAnotherGroup [OUTER]", run("ACCESS_RIGHT_GROUP.DELETE CMD_1_0 [\"INNER\"]"));
	}

	@Test
	void readAccessRightsLeavesInactiveNodesOut() throws Exception
	{
		// With no argument every active access right is listed; ARCHIVE is inactive and is left
		// out.
		JsonNode all = json(run("ACCESS_RIGHT.READ CMD_1_0"));
		assertTrue(all.toString().contains("\"name\":\"REPORTS\""));
		assertFalse(all.toString().contains("ARCHIVE"));
		JsonNode tools = json(run("ACCESS_RIGHT.READ CMD_1_0 [\"ADMIN_TOOLS\"]")).get(0);
		assertEquals("GRP", tools.get("typeDesc").asText());
		// Children carry their permission within the group and come out in name order.
		assertEquals("[{\"name\":\"ROLE_ADMIN\",\"permission\":2},{\"name\":\"USER_ADMIN\",\"permission\":2}]", tools.get("children").toString());
		// a group whose only child is inactive is inactive itself
		run("ACCESS_RIGHT_GROUP.CREATE CMD_1_0 [{\"name\":\"RETIRED\",\"description\":\"Retired\",\"rightsToAdd\":[{\"name\":\"ARCHIVE\",\"permission\":1}]}]");
		assertEquals("[]", run("ACCESS_RIGHT.READ CMD_1_0 [\"RETIRED\"]"));
		assertEquals("ERROR SECSERVER.AccessRightNotFound [NOPE]", run("ACCESS_RIGHT.READ CMD_1_0 [\"NOPE\"]"));
	}

	@Test
	void exportSplitsDatabaseOnlyAndIdentityStoreOnlyRoles() throws Exception
	{
		// AUDITOR exists only in the database, so it is added with its id and description.
		// HELPDESK exists only in the identity store, so it is deleted. ADMIN, present in both,
		// and NOPE, present in neither, produce nothing.
		assertEquals("ADD GROUP AUDITOR\n  id: 4\n  description: Auditor\n\nDELETE GROUP HELPDESK\n",
				json(run("ROLE_DEFINITION.EXPORT CMD_1_0 [[\"AUDITOR\",\"HELPDESK\",\"ADMIN\",\"NOPE\"]]")).asText());
		// With a null name list and the flags true and false, the output starts with the AUDITOR
		// addition and holds neither HELPDESK nor an ADMIN group.
		String all = json(run("ROLE_DEFINITION.EXPORT CMD_1_0 [null, true, false]")).asText();
		assertTrue(all.startsWith("ADD GROUP AUDITOR") && !all.contains("HELPDESK") && !all.contains("GROUP ADMIN\n"), all);
	}
}
