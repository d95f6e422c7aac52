/*
 * Builds the EclipseLink descriptor for AccessRightRelation, one row of MODULES_HIERARCHY linking
 * two AccessRight rows. The row's GRPPERM column holds the permission. PARENT and CHILD each
 * resolve to an AccessRight by MODULENAME, the reverse side of the children and parents
 * collections mapped in PAccessRight.
 */
package com.ericsson.securityServer.dao.mapping;

import com.ericsson.securityServer.domain.AccessRight;
import com.ericsson.securityServer.domain.AccessRightRelation;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PAccessRightRelation extends PersistenceDefinitionBase
{

	/**
	 * Returns a RelationalDescriptor describing the persistence of the AccessRightRelation class.
	 * 
	 * @return The descriptor.
	 */
	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(AccessRightRelation.class));
		d.setTableName("MODULES_HIERARCHY");
		d.setPrimaryKeyFieldName("PARENT");
		d.setPrimaryKeyFieldName("CHILD");
		d.addDirectMapping("permission", "GRPPERM");

		OneToOneMapping otom = new OneToOneMapping();
		otom.setAttributeName("parent");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(AccessRight.class));
		// The parent is the AccessRight whose MODULENAME equals this row's PARENT value.
		otom.addForeignKeyFieldName("PARENT", "MODULENAME");
		d.addMapping(otom);

		otom = new OneToOneMapping();
		otom.setAttributeName("child");
		otom.setReferenceClass(AbstractDomainObject.lookupClass(AccessRight.class));
		// The child is the AccessRight whose MODULENAME equals this row's CHILD value.
		otom.addForeignKeyFieldName("CHILD", "MODULENAME");
		d.addMapping(otom);

		return d;
	}

}
