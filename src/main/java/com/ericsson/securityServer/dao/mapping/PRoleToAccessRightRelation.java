/*
 * Builds the EclipseLink descriptor for RoleToAccessRightRelation, one ROLEACCESS row that grants
 * an access right to a role. The row carries the permission value UAPERM and its entry and
 * modification dates. It resolves the role through ROLE_ID and the access right through
 * MODULENAME, the key column of MODULES.
 */
package com.ericsson.securityServer.dao.mapping;

import com.ericsson.securityServer.domain.AccessRight;
import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.domain.RoleToAccessRightRelation;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PRoleToAccessRightRelation extends PersistenceDefinitionBase
{

	/**
	 * Returns a RelationalDescriptor describing the persistence of the RoleToAccessRightRelation class.
	 * 
	 * @return The descriptor.
	 */
	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(RoleToAccessRightRelation.class));
		d.setTableName("ROLEACCESS");
		d.setPrimaryKeyFieldName("ROLE_ID");
		d.setPrimaryKeyFieldName("MODULENAME");
		d.addDirectMapping("permission", "UAPERM");

		// The role is resolved through this row's ROLE_ID, the key column of ROLE_INFORMATION.
		d.addMapping(createOneToOneMapping("role", "ROLE_ID", Role.class));
		
		d.addMapping(createOneToOneMapping("accessRight", "MODULENAME", AccessRight.class));
		
		// Both dates use the inherited helper with Date as the attribute type.
		d.addMapping(createDirectToFieldMapping("_creationDate", "ENTDATE", Date.class));
		d.addMapping(createDirectToFieldMapping("_modificationDate", "MODDATE", Date.class));

		return d;
	}

}
