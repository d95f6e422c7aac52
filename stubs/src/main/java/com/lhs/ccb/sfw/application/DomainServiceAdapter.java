package com.lhs.ccb.sfw.application;

import com.lhs.ccb.common.soi.SVLObject;
import com.lhs.ccb.func.ect.ComponentException;

/**
 * Stand-in for the framework interface com.lhs.ccb.sfw.application.DomainServiceAdapter: a command
 * implementation registered in the ImplementationRegistry.
 */
public interface DomainServiceAdapter
{
	void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws CommandVersionNotSupportedException, ComponentException;
}
