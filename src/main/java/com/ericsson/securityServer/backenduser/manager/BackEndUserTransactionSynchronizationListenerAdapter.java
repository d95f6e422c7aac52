/*
 * Collects the back-end users changed during one transaction and hands them to the DAO in a single
 * updateBackEndUsers call from beforeCommit. Whether the transaction commits or aborts, the
 * collected set is cleared and the listener's entry is removed from the current ServiceContext
 * map, so the next transaction starts with a new listener.
 */
package com.ericsson.securityServer.backenduser.manager;

import com.ericsson.securityServer.backenduser.BackEndUser;
import com.ericsson.securityServer.backenduser.BackEndUserDao;
import com.lhs.ccb.common.EventMap;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.ect.SystemException;
import com.lhs.ccb.func.ect.ValidationException;
import com.lhs.ccb.sfw.application.ServiceContext;
import com.lhs.ccb.sfw.domain.TransactionSynchronizationEvent;
import com.lhs.ccb.sfw.domain.TransactionSynchronizationListenerAdapter;

import java.util.HashSet;
import java.util.Set;

public class BackEndUserTransactionSynchronizationListenerAdapter extends TransactionSynchronizationListenerAdapter
{
    public static final String BACKEND_USER_TRANSACTION_SYNCHRONIZATION_LISTENER = "BackEndUserTransactionSynchronizationListenerAdapter";

    private Set<BackEndUser> _changedBackEndUsers = new HashSet<BackEndUser>();

    private BackEndUserDao _backEndUserDao;

    public BackEndUserTransactionSynchronizationListenerAdapter()
    {
    }

    public BackEndUserTransactionSynchronizationListenerAdapter(BackEndUserDao pBackEndUserDao)
    {
        _backEndUserDao = pBackEndUserDao;
    }

    /**
     * Adding a user whose name is already registered keeps the earlier object, because the set
     * compares users by name.
     */
    public void registryBackEndUser(BackEndUser pBackEndUser)
    {
        _changedBackEndUsers.add(pBackEndUser);
    }

    @Override
    public void beforeCommit(TransactionSynchronizationEvent pEvent) throws SystemException, ComponentException,
            ValidationException
    {
        _backEndUserDao.updateBackEndUsers(_changedBackEndUsers);
    }

    @Override
    public void transactionAborted(TransactionSynchronizationEvent pE)
    {
        cleanUp();
    }

    @Override
    public void transactionCommitted(TransactionSynchronizationEvent pE)
    {
        cleanUp();
    }

    private void cleanUp()
    {
        _changedBackEndUsers.clear();
        EventMap map = ServiceContext.getCurrent().getMap();
        map.getInternalMap().remove(BACKEND_USER_TRANSACTION_SYNCHRONIZATION_LISTENER);
    }
}
