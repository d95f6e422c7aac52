package com.lhs.ccb.sfw.application;

/**
 * Stand-in for the framework interface com.lhs.ccb.sfw.application.IAbstractFactory: creates new
 * domain objects registered in the current transaction.
 */
public interface IAbstractFactory
{
	Object createObject(Class pClass);
}
