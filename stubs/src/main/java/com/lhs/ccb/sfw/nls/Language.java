package com.lhs.ccb.sfw.nls;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.domain.TransactionContext;
import com.lhs.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.nls.Language: a language row of FW_LANGUAGE,
 * keyed by its id; its public key is the ISO language code (upper case). The default language is
 * the row marked 'X' in LNG_DEFAULT.
 */
public class Language extends AbstractDomainObject
{
	private Long _id;

	private String _isoCode;

	private String _description;

	private String _default;

	public static RelationalDescriptor descriptor()
	{
		RelationalDescriptor d = PersistenceDefinitionBase.createRelationalDescriptor("FW_LANGUAGE", Language.class);
		d.setPrimaryKeyFieldName("LNG_ID");
		d.addDirectMapping("_id", "LNG_ID");
		d.addDirectMapping("_isoCode", "LNG_ISO_CODE");
		d.addDirectMapping("_description", "LNG_DES");
		d.addDirectMapping("_default", "LNG_DEFAULT");
		d.setProperty("publicKey", "_isoCode");
		return d;
	}

	public static Language getDefault()
	{
		ExpressionBuilder builder = new ExpressionBuilder();
		return (Language) TransactionContext.getCurrent().getUnitOfWork().getParent().readObject(Language.class, builder.get("_default").equal("X"));
	}

	public Long getIDI()
	{
		return _id;
	}

	public String getISOCodeI()
	{
		return _isoCode;
	}

	public String getDescriptionI()
	{
		return _description;
	}

	@Override
	public boolean equals(Object pObject)
	{
		return pObject instanceof Language && _id != null && _id.equals(((Language) pObject)._id);
	}

	@Override
	public int hashCode()
	{
		return _id == null ? 0 : _id.hashCode();
	}
}
