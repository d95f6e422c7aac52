/*
 * Holds one access right, a MODULES row, with its descriptive columns, permission code, active
 * flag and record version for optimistic locking. It also keeps two lazily held lists of
 * AccessRightRelation, children and parents, that form the access-right hierarchy. getTypeDesc
 * derives a short label from the sign of type. addChild and removeChild edit the children list in
 * place, and delete first deletes each child relation and then the access right itself.
 */
package com.ericsson.securityServer.domain;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class AccessRight extends AbstractDomainObject
{

	/**
	 * Default for activeIndicator, so a newly built access right starts active.
	 */
	public final static int NODE_ACTIVE = 1;

	protected String name;
	protected String description;
	protected Number type;
	protected Date entdate;
	protected Date moddate;
	protected String modified;
	protected boolean modifiable;
	protected String permCode;
	protected Character soiCommand;
	protected Character maxAccessRight;
	protected Number activeIndicator = NODE_ACTIVE;
	/**
	 * The starting value is inherited; the descriptor uses this attribute for version locking on
	 * REC_VERSION.
	 */
	protected BigDecimal recVersion = AccessRight.INIT_REC_VERSION;

	/**
	 * Both holders start with an empty Vector, so a new, unpersisted access right can add children
	 * or check parents without a null list.
	 */
	protected ValueHolderInterface children = new ValueHolder(new Vector());
	protected ValueHolderInterface parents = new ValueHolder(new Vector());

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Number getType()
	{
		return type;
	}

	/**
	 * The label depends only on the sign of type: -1 gives "S2V", 0 gives "GRP", 5 gives "SAV"; a
	 * null type throws NullPointerException.
	 */
	public String getTypeDesc()
	{
		if(0 > type.intValue()) return "S2V";
		else if(0 == type.intValue()) return "GRP";
		else
			return "SAV";
	}

	public void setType(Number type)
	{
		this.type = type;
	}

	public Date getEntdate()
	{
		return entdate;
	}

	public void setEntdate(Date entdate)
	{
		this.entdate = entdate;
	}

	public Date getModdate()
	{
		return moddate;
	}

	public void setModdate(Date moddate)
	{
		this.moddate = moddate;
	}

	public String getModifiedValue()
	{
		return modified;
	}

	public void setModified(String modified)
	{
		this.modified = modified;
	}

	public boolean isModifiable()
	{
		return modifiable;
	}

	public void setModifiable(boolean modifiable)
	{
		this.modifiable = modifiable;
	}

	public String getPermCode()
	{
		return permCode;
	}

	public void setPermCode(String permCode)
	{
		this.permCode = permCode;
	}

	public Character getSoiCommand()
	{
		return soiCommand;
	}

	public void setSoiCommand(Character soiCommand)
	{
		this.soiCommand = soiCommand;
	}

	public Character getMaxAccessRight()
	{
		return maxAccessRight;
	}

	public void setMaxAccessRight(Character maxAccessRight)
	{
		this.maxAccessRight = maxAccessRight;
	}

	public Number getActiveIndicator()
	{
		return activeIndicator;
	}

	public void setActiveIndicator(Number activeIndicator)
	{
		this.activeIndicator = activeIndicator;
	}

	public List<AccessRightRelation> getChildren()
	{
		return (List<AccessRightRelation>) children.getValue();
	}

	public List<AccessRightRelation> getParents()
	{
		return (List<AccessRightRelation>) parents.getValue();
	}

	public boolean getHasParents()
	{
		// True as soon as one relation row names this access right as its child.
		return getParents().size() > 0;
	}

	public void removeChild(AccessRightRelation pChild)
	{
		List<AccessRightRelation> lChildren = getChildren();
		// A relation not in the list is ignored.
		if(lChildren.contains(pChild)) lChildren.remove(pChild);
	}

	public void addChild(AccessRightRelation pChild)
	{
		List<AccessRightRelation> lChildren = getChildren();
		// The contains check keeps the list free of duplicates; adding the same relation twice
		// leaves one entry.
		if(!lChildren.contains(pChild)) lChildren.add(pChild);
	}

    @Override
  	public void delete()
  	{            
          List<AccessRightRelation> children = getChildren();
          // Only the child relations are deleted here; relations in the parents list are not
          // touched by this method.
          for (AccessRightRelation child : children)
          {
              child.delete();
          }
            
  		// The base deletion runs after the children's, so the hierarchy rows pointing down from
  		// this access right are deleted first.
  		super.delete();
  	}
}
