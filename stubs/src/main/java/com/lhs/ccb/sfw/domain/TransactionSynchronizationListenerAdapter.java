package com.lhs.ccb.sfw.domain;

import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.ect.SystemException;
import com.lhs.ccb.func.ect.ValidationException;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.domain.TransactionSynchronizationListenerAdapter:
 * a listener of one transaction whose callbacks do nothing unless overridden.
 */
public class TransactionSynchronizationListenerAdapter
{
	public void beforeCommit(TransactionSynchronizationEvent pEvent) throws SystemException, ComponentException, ValidationException
	{
	}

	public void transactionCommitted(TransactionSynchronizationEvent pEvent)
	{
	}

	public void transactionAborted(TransactionSynchronizationEvent pEvent)
	{
	}
}
