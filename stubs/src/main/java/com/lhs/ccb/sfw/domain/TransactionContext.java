package com.lhs.ccb.sfw.domain;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.internal.sessions.UnitOfWorkImpl;
import org.eclipse.persistence.sessions.DatabaseSession;
import org.eclipse.persistence.sessions.UnitOfWork;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.domain.TransactionContext: the transaction of
 * the current thread, one EclipseLink unit of work. Commit calls postValidate on the registered
 * domain objects, the listeners' beforeCommit, commits, then the listeners' transactionCommitted
 * and the after-commit callbacks. A failure releases the unit of work and tells the listeners.
 */
public class TransactionContext
{
	private static final ThreadLocal<TransactionContext> CURRENT = new ThreadLocal<TransactionContext>();

	private static DatabaseSession _session;

	private final UnitOfWork _unitOfWork;

	private final List<TransactionSynchronizationListenerAdapter> _listeners = new ArrayList<TransactionSynchronizationListenerAdapter>();

	private final List<TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback> _afterCommit = new ArrayList<TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback>();

	private TransactionContext(UnitOfWork pUnitOfWork)
	{
		_unitOfWork = pUnitOfWork;
	}

	public static void setSession(DatabaseSession pSession)
	{
		_session = pSession;
	}

	/**
	 * Starts the transaction of the current thread. It reads the database afresh: the shared cache
	 * would keep the other side of a relation a commit added.
	 */
	public static TransactionContext begin()
	{
		_session.getIdentityMapAccessor().initializeAllIdentityMaps();
		TransactionContext context = new TransactionContext(_session.acquireUnitOfWork());
		CURRENT.set(context);
		return context;
	}

	public static TransactionContext getCurrent()
	{
		TransactionContext context = CURRENT.get();
		if (context == null)
		{
			throw new IllegalStateException("No transaction is active on this thread");
		}
		return context;
	}

	public UnitOfWork getUnitOfWork()
	{
		return _unitOfWork;
	}

	public void addTransactionSynchronizationListener(TransactionSynchronizationListenerAdapter pListener)
	{
		_listeners.add(pListener);
	}

	/** Registers an object the factory created as new in this transaction. */
	public void registerNewObject(AbstractDomainObject pObject)
	{
		pObject.markNew();
		_unitOfWork.registerNewObject(pObject);
	}

	void addAfterCommit(TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback pCallback)
	{
		_afterCommit.add(pCallback);
	}

	public void commit()
	{
		TransactionSynchronizationEvent event = new TransactionSynchronizationEvent(this);
		try
		{
			for (Object object : new ArrayList<Object>(((UnitOfWorkImpl) _unitOfWork).getCloneMapping().keySet()))
			{
				if (object instanceof AbstractDomainObject)
				{
					((AbstractDomainObject) object).postValidate();
				}
			}
			for (TransactionSynchronizationListenerAdapter listener : new ArrayList<TransactionSynchronizationListenerAdapter>(_listeners))
			{
				listener.beforeCommit(event);
			}
			_unitOfWork.commit();
		}
		catch (RuntimeException e)
		{
			rollback();
			throw e;
		}
		CURRENT.remove();
		for (TransactionSynchronizationListenerAdapter listener : _listeners)
		{
			listener.transactionCommitted(event);
		}
		for (TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback callback : _afterCommit)
		{
			callback.execute();
		}
	}

	public void rollback()
	{
		CURRENT.remove();
		_unitOfWork.release();
		TransactionSynchronizationEvent event = new TransactionSynchronizationEvent(this);
		for (TransactionSynchronizationListenerAdapter listener : _listeners)
		{
			listener.transactionAborted(event);
		}
	}
}
