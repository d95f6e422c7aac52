/*
 * Creates objects and copies same-named bean properties into them; all instances share one static
 * synchronization helper.
 */
package com.lhs.ccb.sfw.service.support;

import com.lhs.ccb.sfw.dao.support.DaoSupport;
import com.lhs.ccb.sfw.domain.TransactionSynchronizationSupport;

import org.springframework.beans.BeanUtils;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.service.support.ServiceSupport: base of the
 * services; adds the copying between DTOs and domain objects to DaoSupport.
 */
public class ServiceSupport extends DaoSupport
{
	private static final TransactionSynchronizationSupport TRANSACTION_SYNCHRONIZATION_SUPPORT = new TransactionSynchronizationSupport();

	public Object createObjectFromDTO(Class pClass, Object pDTO)
	{
		Object object = createObject(pClass);
		copyProperties(pDTO, object);
		return object;
	}

	public Object createDTOFromADO(Class pDTOClass, Object pADO)
	{
		Object dto = BeanUtils.instantiateClass(pDTOClass);
		copyProperties(pADO, dto);
		return dto;
	}

	public void copyProperties(Object pSource, Object pTarget)
	{
		BeanUtils.copyProperties(pSource, pTarget);
	}

	public TransactionSynchronizationSupport getTransactionSynchronizationSupport()
	{
		return TRANSACTION_SYNCHRONIZATION_SUPPORT;
	}
}
