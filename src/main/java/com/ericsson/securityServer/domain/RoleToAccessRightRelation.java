/*
 * Represents the grant of one access right to one role, one ROLEACCESS row, with a permission
 * value and entry and modification dates. Role and access right sit in EclipseLink value holders,
 * which PRoleToAccessRightRelation maps by ROLE_ID and MODULENAME.
 */
package com.ericsson.securityServer.domain;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;

import java.util.Date;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class RoleToAccessRightRelation extends AbstractDomainObject
{

	protected ValueHolderInterface role = new ValueHolder();
	protected ValueHolderInterface accessRight = new ValueHolder();
	/**
	 * Mapped to the UAPERM column.
	 */
	protected Long permission;
	private Date _creationDate = new Date();
	/**
	 * Starts as the same Date instance as the creation date, so a new relation has equal entry and
	 * modification dates until a setter replaces either reference.
	 */
	private Date _modificationDate = _creationDate;

	public Role getRole()
	{
		return (Role) role.getValue();
	}

	public void setRole(Role pRole)
	{
		role.setValue(pRole);
	}

	public AccessRight getAccessRight()
	{
		return (AccessRight) accessRight.getValue();
	}

	public void setAccessRight(AccessRight pAccessRight)
	{
		accessRight.setValue(pAccessRight);
	}

	public Long getPermission()
	{
		return permission;
	}

	public void setPermission(Long permission)
	{
		this.permission = permission;
	}
	
    public Date getCreationDate()
    {
        return _creationDate;
    }

    public void setCreationDate(Date pCreationDate)
    {
        _creationDate = pCreationDate;
    }

    public Date getModificationDate()
    {
        return _modificationDate;
    }

    public void setModificationDate(Date pModificationDate)
    {
        _modificationDate = pModificationDate;
    }	

}
