package com.lhs.ccb.sfw.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import org.eclipse.persistence.internal.sessions.UnitOfWorkChangeSet;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.eclipse.persistence.sessions.changesets.ObjectChangeSet;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.domain.AbstractDomainObject: base of the
 * persistent domain objects. An object is new when the factory created it in the current
 * transaction; it is a clone for update when it is registered in the transaction's unit of work.
 */
public abstract class AbstractDomainObject
{
	/** Record version a new object starts with. */
	public static final BigDecimal INIT_REC_VERSION = BigDecimal.ONE;

	/** Set by the factory before postBuild; EclipseLink neither maps nor copies it. */
	private transient boolean _new;

	public static Class lookupClass(Class pClass)
	{
		return pClass;
	}

	void markNew()
	{
		_new = true;
	}

	public boolean isNew()
	{
		return _new;
	}

	public boolean isCloneForUpdate()
	{
		return !_new && unitOfWork().isObjectRegistered(this);
	}

	/**
	 * True when this clone differs from the state it was read with.
	 */
	public boolean getModified()
	{
		UnitOfWorkChangeSet changes = (UnitOfWorkChangeSet) unitOfWork().getCurrentChanges();
		ObjectChangeSet change = changes.getObjectChangeSetForClone(this);
		return change != null && change.hasChanges();
	}

	public AbstractDomainObject getInstanceForUpdate()
	{
		return (AbstractDomainObject) unitOfWork().registerObject(this);
	}

	public void delete()
	{
		unitOfWork().deleteObject(this);
	}

	/**
	 * EclipseLink takes the key from the mapped attributes when the transaction commits, so a key
	 * set in postBuild needs no further registration.
	 */
	protected void registerPrimaryKeyValues(Serializable[] pValues)
	{
	}

	/** Hook called after the object was built, by the factory or by EclipseLink. */
	public void postBuild()
	{
	}

	/** Hook called for every object of the transaction before it commits. */
	public void postValidate()
	{
	}

	private static UnitOfWork unitOfWork()
	{
		return TransactionContext.getCurrent().getUnitOfWork();
	}
}
