package com.ericsson.securityServer.service;

import com.ericsson.securityServer.service.databaseProperties.dto.DatabasePropertiesReadOutputDTO;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

/**
 * Offers services concerning the database properties of Security Server.
 */
@SOICommandAdapter
public interface DatabasePropertiesService {

    /**
     * Reads the Database Properties for a particular module. 
     * @param pModuleName Name of the module
     * @return DTO
     */
    @SOICommand(name = "DATABASE_PROPERTIES.READ", version = "CMD_1_0") 
    public DatabasePropertiesReadOutputDTO readDatabaseProperties(String pModuleName);
}
