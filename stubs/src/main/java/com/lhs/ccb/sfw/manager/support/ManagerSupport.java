package com.lhs.ccb.sfw.manager.support;

import com.lhs.ccb.sfw.dao.support.DaoSupport;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.manager.support.ManagerSupport: base of the
 * managers, with the data access of DaoSupport.
 */
public class ManagerSupport extends DaoSupport
{
}
