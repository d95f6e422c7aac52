package com.lhs.ccb.sfw.persistence;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.Converter;
import org.eclipse.persistence.sessions.Session;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase: helpers
 * that build EclipseLink descriptors and mappings.
 */
public class PersistenceDefinitionBase
{
	/** 'X' in the column is true, anything else false; false is written as null. */
	private static final Converter X_TO_BOOLEAN = new Converter()
	{
		@Override
		public Object convertObjectValueToDataValue(Object pObjectValue, Session pSession)
		{
			return Boolean.TRUE.equals(pObjectValue) ? "X" : null;
		}

		@Override
		public Object convertDataValueToObjectValue(Object pDataValue, Session pSession)
		{
			return Boolean.valueOf("X".equals(pDataValue));
		}

		@Override
		public boolean isMutable()
		{
			return false;
		}

		@Override
		public void initialize(DatabaseMapping pMapping, Session pSession)
		{
		}
	};

	public static RelationalDescriptor createRelationalDescriptor(String pTable, Class pClass)
	{
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(pClass));
		descriptor.setTableName(pTable);
		return descriptor;
	}

	public static DirectToFieldMapping createDirectToFieldMapping(String pAttribute, String pField, Class pType)
	{
		DirectToFieldMapping mapping = new DirectToFieldMapping();
		mapping.setAttributeName(pAttribute);
		mapping.setFieldName(pField);
		mapping.setAttributeClassification(pType);
		return mapping;
	}

	public static DirectToFieldMapping createDirectToFieldMapping(String pAttribute, String pField, Class pType, Converter pConverter)
	{
		DirectToFieldMapping mapping = createDirectToFieldMapping(pAttribute, pField, pType);
		mapping.setConverter(pConverter);
		return mapping;
	}

	public static OneToOneMapping createOneToOneMapping(String pAttribute, String pField, Class pReferenceClass)
	{
		OneToOneMapping mapping = new OneToOneMapping();
		mapping.setAttributeName(pAttribute);
		mapping.setReferenceClass(AbstractDomainObject.lookupClass(pReferenceClass));
		mapping.setForeignKeyFieldName(pField);
		return mapping;
	}

	public static OneToManyMapping createOneToManyMapping(String pAttribute, String pTargetField, Class pReferenceClass)
	{
		OneToManyMapping mapping = new OneToManyMapping();
		mapping.setAttributeName(pAttribute);
		mapping.setReferenceClass(AbstractDomainObject.lookupClass(pReferenceClass));
		mapping.setTargetForeignKeyFieldName(pTargetField);
		return mapping;
	}

	public static Converter getXToBooleanConverter()
	{
		return X_TO_BOOLEAN;
	}
}
