package com.lhs.ccb.sfw.persistence;

import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.persistence.FWValueHolder: reads a value
 * holder, loading it when needed.
 */
public class FWValueHolder
{
	public static Object getValue(ValueHolderInterface pValueHolder)
	{
		return pValueHolder.getValue();
	}
}
