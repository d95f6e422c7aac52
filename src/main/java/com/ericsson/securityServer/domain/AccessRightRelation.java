/*
 * Represents one parent-to-child link between two access rights, with a permission value. Both
 * ends sit in EclipseLink value holders, so the mapped AccessRight objects can be loaded through
 * getParent and getChild. setParent and setChild place a new AccessRight directly in its holder.
 */
package com.ericsson.securityServer.domain;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class AccessRightRelation extends AbstractDomainObject
{

	protected ValueHolderInterface child = new ValueHolder();
	protected ValueHolderInterface parent = new ValueHolder();
	/**
	 * Mapped to the GRPPERM column.
	 */
	protected Long permission;

	public AccessRight getChild()
	{
		return (AccessRight) child.getValue();
	}

	public void setChild(AccessRight pChild)
	{
		child.setValue(pChild);
	}

	public AccessRight getParent()
	{
		return (AccessRight) parent.getValue();
	}

	public void setParent(AccessRight pParent)
	{
		parent.setValue(pParent);
	}

	public Long getPermission()
	{
		return permission;
	}

	public void setPermission(Long permission)
	{
		this.permission = permission;
	}

}
