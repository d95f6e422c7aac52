/*
 * Builds the EclipseLink descriptor that maps Role objects to ROLE_INFORMATION, keyed by ROLE_ID,
 * and registers Role with KeyMapper under "ROLE". Besides the direct column mappings, it maps two
 * collections, assigned access rights and protection modes. Both collections are built with the
 * inherited createOneToManyMapping helper using ROLE_ID.
 */
package com.ericsson.securityServer.dao.mapping;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.domain.RoleToAccessRightRelation;
import com.ericsson.securityServer.protectionmode.domain.RoleProtectionMode;
import com.lhs.ccb.sfw.argmap.KeyMapper;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PRole extends PersistenceDefinitionBase
{

	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(Role.class));
		KeyMapper.getInstance().registerClassMapping("ROLE", Role.class);
		d.setTableName("ROLE_INFORMATION");
		d.setPrimaryKeyFieldName("ROLE_ID");

		d.addDirectMapping("_id", "ROLE_ID");
		d.addDirectMapping("_name", "ROLE_NAME");
		// Records _name as the attribute stored under the descriptor property "publicKey".
		d.setProperty("publicKey", "_name");
		d.addDirectMapping("_description", "DESCRIPTION");
		// ENTDATE is mapped through the inherited helper with Date as the attribute type, while
		// MODDATE uses a plain direct mapping.
		d.addMapping(createDirectToFieldMapping("_creationDate", "ENTDATE", Date.class));
		d.addDirectMapping("_modificationDate", "MODDATE");
		d.addDirectMapping("_modifiableIndicator", "MODIFIABLE_INDICATOR");

		d.addMapping(createOneToManyMapping("_assignedAccessRights", "ROLE_ID", RoleToAccessRightRelation.class));
		d.addMapping(createOneToManyMapping("_protectionModes", "ROLE_ID", RoleProtectionMode.class));
		
		return d;
	}

}
