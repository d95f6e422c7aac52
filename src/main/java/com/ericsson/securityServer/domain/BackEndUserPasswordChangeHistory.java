/*
 * Represents one entry of a back-end user's password change history. For a new entry, postBuild
 * takes a sequence number from FWPrimaryKeyFactory and registers it as the primary key value. The
 * number comes from the sequence named MAX_BSCS_PASSWORD_HIST.
 */
package com.ericsson.securityServer.domain;

import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.lhs.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 
 *         This DO class represents one entry of the password change history
 *         of a BSCS user.
 * 
 */
public class BackEndUserPasswordChangeHistory extends AbstractDomainObject
{
	/**
	 * Name of the key sequence passed to FWPrimaryKeyFactory.
	 */
	private static final String SEQUENCE_BSCS_PASSWORD_HIST = "MAX_BSCS_PASSWORD_HIST";

	/** BSCS login name. */
	private String _bscsUser;

	/** last modification date. */
	private Timestamp _modificationDate;

	/** Last to modify the BscsUser instance. */
	private String _modifiedBy;
	
	/** Sequence number. */
	private long _bscsUserSequenceNumber = Long.MIN_VALUE;

	public BackEndUserPasswordChangeHistory()
	{
	}
	
	public String getBscsUser()
	{
		return _bscsUser;
	}

	public void setBscsUser(String pBscsUser)
	{
		_bscsUser = pBscsUser;
	}

	public Timestamp getModificationDate()
	{
		return _modificationDate;
	}

	public void setModificationDate(Timestamp pModificationDate)
	{
		_modificationDate = pModificationDate;
	}

	public String getModifiedBy()
	{
		return _modifiedBy;
	}

	public void setModifiedBy(String pModifiedBy)
	{
		_modifiedBy = pModifiedBy;
	}

	public long getBscsUserSequenceNumber()
	{
		return _bscsUserSequenceNumber;
	}

	public void setBscsUserSequenceNumber(long pBscsUserSequenceNumber)
	{
		_bscsUserSequenceNumber = pBscsUserSequenceNumber;
	}


	@Override
	public void postBuild()
	{
		// Entries loaded from the database keep their stored sequence number; only new ones draw a
		// fresh one.
		if(isNew())
		{
			createUniqueSequenceNumber();
		}
	}
	
    /**
     * Creates a new unique sequence number.
     */
    private void createUniqueSequenceNumber() 
    {
        // The field starts at Long.MIN_VALUE; a number is fetched only when NullConversion.isNull
        // reports the current value as null, so one set earlier through the setter is kept.
        if (NullConversion.isNull(_bscsUserSequenceNumber)) 
        {
            _bscsUserSequenceNumber = FWPrimaryKeyFactory.instance().getNewPKeyValue(SEQUENCE_BSCS_PASSWORD_HIST);
            // The drawn value fills the BSCS_USER_SEQNO part of the table's key and is registered
            // with the framework as this object's primary key value.
            registerPrimaryKeyValues(new Serializable[] { _bscsUserSequenceNumber });
        }
    }
	


}
