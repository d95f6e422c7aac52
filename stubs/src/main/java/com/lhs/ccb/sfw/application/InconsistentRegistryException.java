package com.lhs.ccb.sfw.application;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.application.InconsistentRegistryException: a
 * command and version already has another implementation.
 */
public class InconsistentRegistryException extends Exception
{
	public InconsistentRegistryException(String pMessage)
	{
		super(pMessage);
	}
}
