package com.lhs.ccb.sfw.domain;

import java.util.EventObject;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.domain.TransactionSynchronizationEvent: tells
 * a listener which transaction is committing or ending.
 */
public class TransactionSynchronizationEvent extends EventObject
{
	public TransactionSynchronizationEvent(TransactionContext pSource)
	{
		super(pSource);
	}
}
