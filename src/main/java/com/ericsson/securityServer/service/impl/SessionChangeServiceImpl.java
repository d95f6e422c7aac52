package com.ericsson.securityServer.service.impl;

import com.lhs.ccb.common.EventMap;
import com.lhs.ccb.common.soi.SVLObject;
import com.lhs.ccb.common.soi.SVLObjectList;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.sfw.application.CommandVersionNotSupportedException;
import com.lhs.ccb.sfw.application.DomainServiceAdapter;
import com.lhs.ccb.sfw.application.ImplementationRegistry;
import com.lhs.ccb.sfw.application.InconsistentRegistryException;
import com.lhs.ccb.sfw.application.ServiceContext;
import com.lhs.ccb.sfw.license.LicenseInitializer;
import com.lhs.ccb.sfw.license.LicenseUtilsFacade;
import com.lhs.ccb.sfw.utilities.NullConversion;

import java.util.Map;

/**
 * Service implementation for user transfer in function framework. Functionality is equal with "SESSION.CHANGE" command
 * 
 */
public class SessionChangeServiceImpl implements DomainServiceAdapter {
  /** Static instance of this object (only one instance is needed in system) */
  protected static volatile SessionChangeServiceImpl _instance;

  private static final String COMMAND_NAME = "SESSION.CHANGE";
  private static final String COMMAND_VERSION = "CMD_1_0";
  private static final String CDF_USER = "USER";
  private static final String CDF_USER_ROLE = "USER_ROLE";
  private static final String CDF_VALUES = "values";
  private static final String CDF_KEY = "KEY";
  private static final String CDF_VALUE = "VALUE";
  /**
   * Message key for every missing-input error in execute; the argument names the field that was
   * missing.
   */
  private static final String MANDATORY_PARAMETER_MISSING = "FUNC_FRMWK_CMN.id0216";

  /**
   * Constructor for SessionChangeServiceImpl
   */
  public SessionChangeServiceImpl() {
    // Each construction registers that instance under SESSION.CHANGE / CMD_1_0, so every new
    // object replaces or clashes with the earlier registration.
    initialize();
  }

  /**
   * Initialize the implementation - register the service together with the ImplementationRegistry
   */
  public void initialize() {

    try {
      ImplementationRegistry.registerImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    } catch (InconsistentRegistryException registryException) {
      // a failed registration is ignored
    }
  }

  /**
   * Get the static instance of the object for creating new or for use in private context (no other instances are
   * needed anywhere)
   * 
   * @return singleton
   */
  public static synchronized SessionChangeServiceImpl getInstance() {

    // Lazy creation under the class lock, so concurrent callers get one instance and registration
    // runs once through this path.
    if (_instance == null) {
      _instance = new SessionChangeServiceImpl();
    }

    return _instance;
  }

  /**
   * This method is actually the execute method of SESSION.CHANGE command
   * 
   * @param pContext current service context
   * @param pCommandName command name
   * @param pCommandVersion command version
   * @param pInput input for user/role change
   * @param pOutput no output needed
   * @throws CommandVersionNotSupportedException mostly never in this version of "SESSION.CHANGE"
   * @throws ComponentException in case of a missing mandatory parameter
   */
  public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput,
      SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
    String user = null;
    String userRole = null;
    String lKey;

    // The input must carry a list of KEY/VALUE pairs under "values". An empty list is accepted and
    // leaves the session user unchanged.
    SVLObjectList lInputList = pInput.getSVLObjectList(CDF_VALUES);

    if (lInputList == null) {
      throw new ComponentException(MANDATORY_PARAMETER_MISSING, new Object[] {CDF_VALUES});
    }

    int lSize = lInputList.size();
    // Every pair is also stored in the factory context's event map under its key, including keys
    // other than USER and USER_ROLE.
    EventMap map = ServiceContext.getFactoryContext().getMap();
    SVLObject lKeyValuePair;
    for (int i = 0; i < lSize; i++) {
      lKeyValuePair = lInputList.get(i);
      lKey = lKeyValuePair.getStringValue(CDF_KEY);
      // A later USER or USER_ROLE entry overwrites an earlier one, so the last pair wins.
      if (CDF_USER.equals(lKey)) {
        user = lKeyValuePair.getStringValue(CDF_VALUE);
      } else if (CDF_USER_ROLE.equals(lKey) &&
          LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_ON_BEHALF_EXTERNAL_USER.getName(),
              "FUNC_FRMWK_SRV.id1104", new Object[] {CDF_USER_ROLE})) {
        // The role is taken only when the external-user licence check passes. Otherwise the pair
        // still goes into the map below, but no role switch follows from it.
        userRole = lKeyValuePair.getStringValue(CDF_VALUE);
      } else if (lKey == null) {
        // A null key reaches this branch because both equals checks above are false for null. It
        // fails here before it can be put into the map.
        throw new ComponentException(MANDATORY_PARAMETER_MISSING, new Object[] {CDF_KEY});
      }
      ((Map) map).put(lKey, lKeyValuePair.getValue(CDF_VALUE));
    }

    // User and role together switch both, a user alone switches only the user, and neither leaves
    // the session as it was.
    if (!NullConversion.isNull(user) && !NullConversion.isNull(userRole)) {
      ServiceContext.getCurrent().switchUser(user, userRole);
    } else if (!NullConversion.isNull(user)) {
      ServiceContext.getCurrent().switchUser(user);
    } else if (!NullConversion.isNull(userRole)) { // a role without a user is not allowed
      throw new ComponentException(MANDATORY_PARAMETER_MISSING, new Object[] {CDF_USER});
    }
  }
}
