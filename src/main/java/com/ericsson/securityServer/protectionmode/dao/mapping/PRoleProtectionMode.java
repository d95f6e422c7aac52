/*
 * Builds the persistence descriptor that maps ROLE_PROTECTION_MODE rows onto RoleProtectionMode
 * objects.
 */
package com.ericsson.securityServer.protectionmode.dao.mapping;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.ericsson.securityServer.protectionmode.domain.RoleProtectionMode;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * OR mapping for {@link RoleProtectionMode}.
 */
public class PRoleProtectionMode extends PersistenceDefinitionBase {

    /**
     * Returns the descriptor for the ROLE_PROTECTION_MODE table.
     * 
     * @return the descriptor for the ROLE_PROTECTION_MODE table
     */
    public static RelationalDescriptor descriptor() {

        final RelationalDescriptor d = createRelationalDescriptor("ROLE_PROTECTION_MODE", RoleProtectionMode.class);
        // composite primary key

        d.addPrimaryKeyFieldName("PROTECTION_MODE");
        // With both columns in the key, one role can hold several protection modes but each mode
        // at most once.
        d.addPrimaryKeyFieldName("ROLE_ID");

        // ROLE_ID also drives a one-to-one reference to Role, which fills the _role value holder.
        d.addMapping(createOneToOneMapping("_role", "ROLE_ID", Role.class));

        // PROTECTION_MODE goes through ProtectionClassificationConverter, so the stored
        // single-character code becomes the enum value and back.
        d.addMapping(createDirectToFieldMapping("_protectionMode", "PROTECTION_MODE", ProtectionClassification.class, new ProtectionClassificationConverter()));

        return d;
    }

}
