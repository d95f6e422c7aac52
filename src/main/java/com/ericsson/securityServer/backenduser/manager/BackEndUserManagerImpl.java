/*
 * Serves back-end user reads straight from the DAO and defers password changes to the end of the
 * current transaction. changeBackEndUser first builds a password change history record for the
 * user. It then registers the user with a synchronization listener kept once per transaction in
 * the ServiceContext map, and that listener writes all registered users through the DAO just
 * before commit. Because the listener is shared through the map, several changes in one
 * transaction lead to a single file update.
 */
package com.ericsson.securityServer.backenduser.manager;

import com.ericsson.securityServer.backenduser.BackEndUser;
import com.ericsson.securityServer.backenduser.BackEndUserDao;
import com.ericsson.securityServer.domain.BackEndUserPasswordChangeHistory;
import com.lhs.ccb.common.EventMap;
import com.lhs.ccb.sfw.application.IAbstractFactory;
import com.lhs.ccb.sfw.application.ServiceContext;
import com.lhs.ccb.sfw.domain.TransactionContext;

import java.util.Set;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class BackEndUserManagerImpl implements BackEndUserManager
{
    @Resource
    private IAbstractFactory _abstractFactory;

    @Resource
    private BackEndUserDao _backEndUserDao;

    @Resource
    private ApplicationContext _applicationContext;

    @Override
    public void changeBackEndUser(BackEndUser pChangedBackEndUser)
    {
        persistBackEndUserPasswordChange(pChangedBackEndUser);

        BackEndUserTransactionSynchronizationListenerAdapter synchronizationListener = getBackEndUserTransactionSynchronizationListener();
        synchronizationListener.registryBackEndUser(pChangedBackEndUser);
    }

    private void persistBackEndUserPasswordChange(BackEndUser pChangedBackEndUser)
    {
        BackEndUserPasswordChangeHistory backEndUserPasswordChangeHistory;
        // The history record comes from the abstract factory and is filled with the user name, the
        // caller-supplied modification date and the current service user as the modifier.
        backEndUserPasswordChangeHistory = (BackEndUserPasswordChangeHistory) _abstractFactory.createObject(BackEndUserPasswordChangeHistory.class);
        backEndUserPasswordChangeHistory.setBscsUser(pChangedBackEndUser.getUserName());
        backEndUserPasswordChangeHistory.setModificationDate(pChangedBackEndUser.getModificationDate());
        backEndUserPasswordChangeHistory.setModifiedBy(ServiceContext.getCurrent().getUser().getUsername());
    }

    private BackEndUserTransactionSynchronizationListenerAdapter getBackEndUserTransactionSynchronizationListener()
    {
        EventMap map = ServiceContext.getCurrent().getMap();
        BackEndUserTransactionSynchronizationListenerAdapter transactionSynchronizationListener;
        transactionSynchronizationListener = (BackEndUserTransactionSynchronizationListenerAdapter) map.getInternalMap()
                .get(BackEndUserTransactionSynchronizationListenerAdapter.BACKEND_USER_TRANSACTION_SYNCHRONIZATION_LISTENER);
        // The first change in a transaction creates the listener, registers it with the
        // TransactionContext and stores it under its key; later changes reuse it, and the listener
        // removes the key itself when the transaction ends.
        if (transactionSynchronizationListener == null)
        {
            transactionSynchronizationListener = new BackEndUserTransactionSynchronizationListenerAdapter(
                    _backEndUserDao);
            TransactionContext.getCurrent().addTransactionSynchronizationListener(transactionSynchronizationListener);
            map.getInternalMap().put(
                    BackEndUserTransactionSynchronizationListenerAdapter.BACKEND_USER_TRANSACTION_SYNCHRONIZATION_LISTENER,
                    transactionSynchronizationListener);
        }
        return transactionSynchronizationListener;
    }

    @Override
    public Set<BackEndUser> getBackEndUsers(String pUserName)
    {
        return _backEndUserDao.getBackEndUsers(pUserName);
    }
}
