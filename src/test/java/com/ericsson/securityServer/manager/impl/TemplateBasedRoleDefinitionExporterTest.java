/*
 * Checks the exporter's output layout. One test renders two roles to add and one name to delete
 * and compares the whole text. The other passes null for both lists and expects an empty byte
 * array.
 */
package com.ericsson.securityServer.manager.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ericsson.securityServer.domain.Role;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/** The exporter as the wiring configures it: SpEL templates over a map of the role's values. */
class TemplateBasedRoleDefinitionExporterTest
{
	private static TemplateBasedRoleDefinitionExporter exporter()
	{
		TemplateBasedRoleDefinitionExporter exporter = new TemplateBasedRoleDefinitionExporter();
		// The leading newline and trailing spaces are there on purpose, since the expected output
		// shows them trimmed away. The placeholders ${groupName}, ${groupId} and ${groupDesc} read
		// the role's name, id and description.
		exporter.setRolesNotExistingInIdMTemplate("\nADD GROUP ${groupName}\n  id: ${groupId}\n  description: ${groupDesc}\n      ");
		exporter.setRolesOnlyExistingInIdMTemplate("\t DELETE GROUP ${groupName}\t\n");
		StandardEvaluationContext context = new StandardEvaluationContext();
		// MapAccessor lets SpEL read map keys as properties, so ${groupName} resolves to the map
		// entry of that name.
		context.addPropertyAccessor(new MapAccessor());
		exporter.setSpelEvaluationContext(context);
		return exporter;
	}

	private static Role role(long pId, String pName, String pDescription)
	{
		Role role = new Role();
		role.setId(pId);
		role.setName(pName);
		role.setDescription(pDescription);
		return role;
	}

	@Test
	void blocksAreTrimmedAndSeparatedByOneBlankLine()
	{
		// Trace: CASHIER renders as ADD GROUP CASHIER, id 7 and description Cash desk, then is
		// trimmed. AUDIT renders the same way with id 8. OLD fills the delete template, whose
		// leading tab and space and trailing tab and newline are trimmed off. The blocks are
		// joined by a blank line, and the text ends in a single newline.
		byte[] export = exporter().export(List.of(role(7, "CASHIER", "Cash desk"), role(8, "AUDIT", "Audit")), List.of("OLD"));
		assertEquals("ADD GROUP CASHIER\n  id: 7\n  description: Cash desk\n\n"
				+ "ADD GROUP AUDIT\n  id: 8\n  description: Audit\n\n"
				+ "DELETE GROUP OLD\n", new String(export));
	}

	@Test
	void nothingToExportGivesEmptyOutput()
	{
		// Passes null for both the roles and the names, not empty lists.
		assertEquals(0, exporter().export(null, null).length);
	}
}
