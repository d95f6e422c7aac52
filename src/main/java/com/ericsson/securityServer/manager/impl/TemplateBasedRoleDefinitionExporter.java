package com.ericsson.securityServer.manager.impl;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.RoleDefinitionExporter;
import com.lhs.ccb.func.config.annotation.Mandatory;
import com.lhs.ccb.sfw.dao.support.DaoSupport;

import java.util.HashMap;
import java.util.List;

import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * This class is a {@link RoleDefinitionExporter} that uses a SPEL template to
 * export {@link Role}s and {@link Role} names as {@link byte} array.
 * 
 */
public class TemplateBasedRoleDefinitionExporter implements RoleDefinitionExporter {

    private String _rolesNotExistingInIdMTemplate;
    private String _rolesOnlyExistingInIdMTemplate;
    private EvaluationContext _spelEvaluationContext;

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] export(List<Role> pRolesNotExistingInIdM, List<String> pRolesOnlyExistingInIdM) {
        StringBuilder output = new StringBuilder();
        HashMap<String, String> properties = new HashMap<String, String>();
        // A null list is treated like an empty one and contributes nothing.
        if (pRolesNotExistingInIdM != null) {
            for (Role role : pRolesNotExistingInIdM) {
                ExpressionParser parser = new SpelExpressionParser();
                properties.put("groupId", String.valueOf(role.getId()));
                properties.put("groupName", role.getName());
                properties.put("groupDesc", role.getDescription());
                // The role's id, name and description are exposed to the template as map keys
                // "groupId", "groupName" and "groupDesc"; a null description goes in as null.
                String result = parser.parseExpression(_rolesNotExistingInIdMTemplate, DaoSupport.ConditionParserContext.getInstance()).getValue(_spelEvaluationContext, properties, String.class);
                // Every rendered block is trimmed and ends with exactly two line breaks, so
                // consecutive roles are separated by one blank line.
                output.append(removeBlankSpacesFromOutput(new StringBuffer(result)));
            }
        }

        // Cleared so the name-only template sees only "groupName" and no id or description left
        // from the last role.
        properties.clear();
        if (pRolesOnlyExistingInIdM != null) {
            for (String role : pRolesOnlyExistingInIdM) {
                ExpressionParser parser = new SpelExpressionParser();
                properties.put("groupName", role);
                String result = parser.parseExpression(_rolesOnlyExistingInIdMTemplate, DaoSupport.ConditionParserContext.getInstance()).getValue(_spelEvaluationContext, properties, String.class);
                output.append(removeBlankSpacesFromOutput(new StringBuffer(result)));
            }
        }
        // Of the two trailing line breaks after the last block, one is dropped so the export ends
        // with a single one; empty output stays empty.
        if (output.length() > 0 && output.charAt(output.length() - 1) == '\n') {
            output.deleteCharAt(output.length() - 1);
        }
        // Encoded with the platform default charset, so non-ASCII names depend on the JVM setting.
        return output.toString().getBytes();
    }

    /**
     * Removes leading and trailing blanks, tabs and line breaks from the
     * exported information and terminates it with two line breaks.
     * 
     * @param pOutput
     *            the output to be cleaned
     * @return the cleaned output
     */
    private StringBuffer removeBlankSpacesFromOutput(StringBuffer pOutput) {
        // Expects a non-empty result; an empty string, or one made only of blanks, tabs and line
        // breaks, runs past the end and throws StringIndexOutOfBoundsException.
        int idx = 0;
        // Only space, tab and '\n' are stripped; a carriage return is kept.
        while (pOutput.charAt(idx) == ' ' || pOutput.charAt(idx) == '\t' || pOutput.charAt(idx) == '\n') {
            pOutput = pOutput.deleteCharAt(idx);
        }
        idx = pOutput.length() - 1;
        // Trailing trimming walks backwards from the last character, moving idx down after each
        // deletion.
        while (pOutput.charAt(idx) == ' ' || pOutput.charAt(idx) == '\t' || pOutput.charAt(idx) == '\n') {
            pOutput = pOutput.deleteCharAt(idx);
            idx--;
        }
        // Example: " a\n" becomes "a\n\n".
        pOutput.append('\n');
        pOutput.append('\n');
        return pOutput;
    }

    /**
     * Sets the {@link EvaluationContext} for creating the export of the
     * roles.
     * 
     * @param pSpelEvaluationContext
     *            the {@link EvaluationContext} for creating the export of
     *            the roles
     */
    @Mandatory
    public void setSpelEvaluationContext(final EvaluationContext pSpelEvaluationContext) {
        _spelEvaluationContext = pSpelEvaluationContext;
    }

    /**
     * Sets the SPEL template for exporting {@link Role}s in case the
     * {@link Role} does not exist in IDM.
     * 
     * @param pRolesNotExistingInIdMTemplate
     *            the SPEL template for exporting {@link Role}s in case the
     *            {@link Role} does not exist in IDM
     */
    @Mandatory
    public void setRolesNotExistingInIdMTemplate(final String pRolesNotExistingInIdMTemplate) {
        _rolesNotExistingInIdMTemplate = pRolesNotExistingInIdMTemplate;
    }

    /**
     * Sets the SPEL template for exporting {@link Role} names in case the
     * {@link Role} does exist only in IDM.
     * 
     * @param pRolesOnlyExistingInIdMTemplate
     *            the SPEL template for exporting {@link Role} names in case
     *            the {@link Role} does exist only in IDM
     */
    @Mandatory
    public void setRolesOnlyExistingInIdMTemplate(final String pRolesOnlyExistingInIdMTemplate) {
        _rolesOnlyExistingInIdMTemplate = pRolesOnlyExistingInIdMTemplate;
    }

}
