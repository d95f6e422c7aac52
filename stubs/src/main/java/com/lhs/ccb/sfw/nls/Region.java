package com.lhs.ccb.sfw.nls;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.FWValueHolder;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.nls.Region: a region row of FW_REGION, keyed by
 * its id; its public key is the country code (short description); each region has one language.
 */
public class Region extends AbstractDomainObject
{
	private Long _regionId;

	private String _shortDescription;

	private String _description;

	private ValueHolderInterface _language = new ValueHolder();

	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = PersistenceDefinitionBase.createRelationalDescriptor("FW_REGION", Region.class);
		d.setPrimaryKeyFieldName("REGION_ID");
		d.addDirectMapping("_regionId", "REGION_ID");
		d.addDirectMapping("_shortDescription", "REGION_SHDES");
		d.addDirectMapping("_description", "REGION_DES");
		d.addMapping(PersistenceDefinitionBase.createOneToOneMapping("_language", "LNG_ID", Language.class));
		d.setProperty("publicKey", "_shortDescription");
		return d;
	}

	public Long getRegionId()
	{
		return _regionId;
	}

	public String getShortDescription()
	{
		return _shortDescription;
	}

	public String getDescription()
	{
		return _description;
	}

	public Language getLanguage()
	{
		return (Language) FWValueHolder.getValue(_language);
	}
}
