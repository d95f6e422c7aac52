/*
 * Builds the EclipseLink descriptor that maps AccessRight objects to rows of the MODULES table,
 * keyed by MODULENAME. Each call produces a new descriptor and registers AccessRight with
 * KeyMapper under "ACCESS_RIGHT". The descriptor adds direct column mappings and optimistic
 * version locking on REC_VERSION. It also maps two collections of AccessRightRelation rows from
 * MODULES_HIERARCHY, joined through PARENT and CHILD, and a named query that selects access rights
 * by module number.
 */
package com.ericsson.securityServer.dao.mapping;

import com.ericsson.securityServer.domain.AccessRight;
import com.ericsson.securityServer.domain.AccessRightRelation;
import com.lhs.ccb.sfw.argmap.KeyMapper;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PAccessRight extends PersistenceDefinitionBase
{

	/**
	 * Returns a RelationalDescriptor describing the persistence of the AccessRight class.
	 * 
	 * @return The descriptor.
	 */
	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(AccessRight.class));
		KeyMapper.getInstance().registerClassMapping("ACCESS_RIGHT", AccessRight.class);
		d.setTableName("MODULES");
		d.setPrimaryKeyFieldName("MODULENAME");

		d.addDirectMapping("name", "MODULENAME");
		d.addDirectMapping("description", "DESCRIPTION");
		d.addDirectMapping("type", "MODULENUMBER");
		d.addDirectMapping("entdate", "ENTDATE");
		d.addDirectMapping("moddate", "MODDATE");
		d.addDirectMapping("modified", "MODIFIED");
		// The domain attribute is a primitive boolean, so the column value passes through the
		// converter from the inherited getXToBooleanConverter.
		d.addMapping(createDirectToFieldMapping("modifiable", "MODIFIABLE", boolean.class, getXToBooleanConverter()));
		d.addDirectMapping("permCode", "PERM_CODE");
		// Records permCode as the attribute name stored under the descriptor property "publicKey".
		d.setProperty("publicKey", "permCode");
		d.addDirectMapping("activeIndicator", "ACTIVE_INDICATOR");
		d.addDirectMapping("soiCommand", "SOI_COMMAND");
		d.addDirectMapping("maxAccessRight", "MAX_USER_RIGHTS");
		d.addDirectMapping("recVersion", "REC_VERSION");
		// With false, EclipseLink keeps the version value in the object, so the recVersion mapping
		// on the line above must stay.
		d.useVersionLocking("REC_VERSION", false);

		OneToManyMapping
				oneToManyMapping =
						new OneToManyMapping();
		oneToManyMapping.setAttributeName("children");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AccessRightRelation.class));
		// Children are the hierarchy rows whose PARENT column equals this row's MODULENAME.
		oneToManyMapping.addTargetForeignKeyFieldName("MODULES_HIERARCHY.PARENT", "MODULENAME");
		d.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("parents");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(AccessRightRelation.class));
		// Parents are the hierarchy rows whose CHILD column equals this row's MODULENAME, so one
		// relation row appears in one access right's children and another's parents.
		oneToManyMapping.addTargetForeignKeyFieldName("MODULES_HIERARCHY.CHILD", "MODULENAME");
		d.addMapping(oneToManyMapping);

		// Named query reading all access rights of a given module number
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		// The parameter name must match the argument added below; a caller passes, for example, 0
		// to get every access right whose MODULENUMBER is 0.
		Expression expression = expressionBuilder.getField("MODULENUMBER").equal(expressionBuilder.getParameter("ModuleNumber"));

		ReadAllQuery readAccessRightsQuery = new ReadAllQuery();
		readAccessRightsQuery.setReferenceClass(AbstractDomainObject.lookupClass(AccessRight.class));
		readAccessRightsQuery.addArgument("ModuleNumber");
		readAccessRightsQuery.setSelectionCriteria(expression);

		// Stored on the descriptor under "readAccessRights", so callers execute it by that name
		// for the AccessRight class.
		d.getDescriptorQueryManager().addQuery("readAccessRights", readAccessRightsQuery);

		return d;
	}

}
