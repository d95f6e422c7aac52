package com.ericsson.securityServer.domain;

import com.ericsson.securityServer.protectionmode.domain.RoleProtectionMode;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.lhs.ccb.sfw.persistence.FWValueHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This DO class represent a role in the BSCS component.
 * 
 * 
 */
public class Role extends AbstractDomainObject
{

	/**
	 * Id of the role.
	 */
	private long _id;

	/**
	 * Name of the role, the BSCS role name.
	 */
	private String _name;

	/**
	 * Description of the user role.
	 */
	private String _description;

	/**
	 * Date when the role was created.
	 */
	private Date _creationDate = new Date();

	/**
	 * Date when the role was last modified.
	 */
	private Date _modificationDate;

    /** Set of assigned access rights. */
    private final ValueHolderInterface _assignedAccessRights = new ValueHolder(new ArrayList<RoleToAccessRightRelation>());

    /**
     * Starts as an empty list with capacity 2.
     */
    private final ValueHolderInterface _protectionModes = new ValueHolder(new ArrayList<RoleProtectionMode>(2));
    
    
    private Long _modifiableIndicator;

	public long getId()
	{
		return _id;
	}

	public void setId(long pId)
	{
		_id = pId;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String pName)
	{
		_name = pName;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String pDescription)
	{
		_description = pDescription;
	}

	public Date getCreationDate()
	{
		return _creationDate;
	}

	public void setCreationDate(Date pEntdate)
	{
		_creationDate = pEntdate;
	}

	public Date getModificationDate()
	{
		return _modificationDate;
	}

	public void setModificationDate(Date pModdate)
	{
		_modificationDate = pModdate;
	}

	public Long getModifiableIndicator()
	{
		return _modifiableIndicator;
	}

	public void setModifiableIndicator(Long pModifiableIndicator)
	{
		_modifiableIndicator = pModifiableIndicator;
	}

	/**
	 * 
	 * @return List of assigned AccessRight to the Role.
	 */
	public List<RoleToAccessRightRelation> getAccessRights()
	{
		return (List<RoleToAccessRightRelation>) _assignedAccessRights.getValue();
	}

	public void setAccessRights(List<RoleToAccessRightRelation> pAccessRights)
	{
		_assignedAccessRights.setValue(pAccessRights);
	}

    public void addAccessRight(RoleToAccessRightRelation pAccessRights) 
    {
        // Works only once the holder contains a list. A new Role gets one from setAccessRights or
        // from the mapping.
        getAccessRights().add(pAccessRights);
    }
	
	/**
	 * Calls the base postBuild first, then draws a new ROLE_ID from "MAX_ROLE_ID", for new roles
	 * only.
	 */
	@Override
	public void postBuild() throws ComponentException
	{
		super.postBuild();

		if(isNew()) _id = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_ROLE_ID");

	}
	
	@Override
	public String toString()
	{
		return "Role: " + _id + ", " + _name + ", " + _description;
	}

	/**
	 * Overriden in order to set the delete cascading.
	 */
	@Override
	public void delete() throws ComponentException
	{
		for(RoleToAccessRightRelation accessRight : getAccessRights())
		{
			accessRight.delete();
		}

		super.delete();
	}

	/**
	 * this method is used in order to set the modification date of the Role object.
	 */
	public void postValidate()  throws ComponentException
	{
		// The date is stamped only on an update clone that has changes. New roles keep a null
		// modification date.
		if(isCloneForUpdate() && getModified())
		{
			Date date = Calendar.getInstance().getTime();
			setModificationDate(date);
		}

	}
	
	public List<RoleProtectionMode> getProtectionModes()
    {
        return (List<RoleProtectionMode>) FWValueHolder.getValue(_protectionModes);
    }
}
