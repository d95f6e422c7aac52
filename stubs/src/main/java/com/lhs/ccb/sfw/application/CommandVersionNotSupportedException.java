package com.lhs.ccb.sfw.application;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.application.CommandVersionNotSupportedException:
 * a command was called in a version its implementation does not serve.
 */
public class CommandVersionNotSupportedException extends Exception
{
	public CommandVersionNotSupportedException(String pMessage)
	{
		super(pMessage);
	}
}
