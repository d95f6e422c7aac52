package com.lhs.ccb.sfw.application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.application.ImplementationRegistry: the command
 * implementations by name and version.
 */
public class ImplementationRegistry
{
	private static final Map<String, DomainServiceAdapter> IMPLEMENTATIONS = new ConcurrentHashMap<String, DomainServiceAdapter>();

	public static void registerImplementation(String pCommandName, String pCommandVersion, DomainServiceAdapter pImplementation)
			throws InconsistentRegistryException
	{
		DomainServiceAdapter registered = IMPLEMENTATIONS.putIfAbsent(pCommandName + " " + pCommandVersion, pImplementation);
		if (registered != null && registered != pImplementation)
		{
			throw new InconsistentRegistryException(pCommandName + " " + pCommandVersion + " is already registered");
		}
	}

	public static DomainServiceAdapter getImplementation(String pCommandName, String pCommandVersion)
	{
		return IMPLEMENTATIONS.get(pCommandName + " " + pCommandVersion);
	}
}
