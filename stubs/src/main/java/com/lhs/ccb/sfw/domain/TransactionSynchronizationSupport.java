package com.lhs.ccb.sfw.domain;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.domain.TransactionSynchronizationSupport: runs
 * work once the current transaction has committed.
 */
public class TransactionSynchronizationSupport
{
	public interface TransactionSynchronizationSupportCallback
	{
		void execute();
	}

	public void doAfterCommit(TransactionSynchronizationSupportCallback pCallback)
	{
		TransactionContext.getCurrent().addAfterCommit(pCallback);
	}
}
