package com.ericsson.securityServer.service;

import com.ericsson.securityServer.service.password.dto.PasswordChangeInputDTO;
import com.ericsson.securityServer.service.user.dto.UserDTO;
import com.ericsson.securityServer.service.user.dto.UserReadInputDTO;
import com.ericsson.securityServer.service.user.dto.UserReadOutputDTO;
import com.ericsson.securityServer.service.user.dto.UserSearchInputDTO;
import com.ericsson.securityServer.service.user.dto.UserSearchOutputDTO;
import com.ericsson.securityServer.service.userRight.dto.UserRightCheckInputDTO;
import com.ericsson.securityServer.service.userRight.dto.UserRightCheckOutputDTO;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;

import java.util.List;

/**
 * This interface contains method definition for managing SecurityServer users
 *
 */
public interface UserService {
 
    /** 
     * Changes SecurityServer user password.
     * @param pInput 
     *          a user with password to be changed 
     */
    @SOICommand(name = "PASSWORD.CHANGE", version = "CMD_1_0")
    public void changePasword(PasswordChangeInputDTO pInput); 
    
    /**
     * Checks a list of user rights for a particular application and user.
     * @param pInput
     *            Input DTO for user right check 
     * @return
     *            Ouput DTO with list of user rights DTOs
     */

    @SOICommand(name = "USER_RIGHT.CHECK", version = "cmd_1,CMD_2_0")
    UserRightCheckOutputDTO checkUserRights(final UserRightCheckInputDTO pInput);

    /**
     * Reads data for users with specified parameters.
     *
     * @param pInputDTO
     *            User search parameters
     * @return Returns information for users that match specified parameters
     */

    @SOICommand(name = "USER.READ", version = "CMD_2_0")
    public List<UserReadOutputDTO> readUser(final UserReadInputDTO pInputDTO);

    /**
     * Updates the existing user.
     *
     * @param pInputDTO
     *            The user need to be updated.
     */
    @SOICommand(name = "USER.WRITE", version = "CMD_1_0")
    public void updateUser(final UserDTO pInputDTO);

    /**
     * Creates a new user.
     *
     * @param pInputDTO
     *            User to be created.
     */
    @SOICommand(name = "USER.CREATE", version = "CMD_1_0")
    public void createUser(final UserDTO pInputDTO);
    
    
    
    /**
     * Search Users and their roles.
     *
     * @param pInputDTO
     *            Search parameters for user search.
     * @return User Names and their roles
     */
    @SOICommand(name = "USER.SEARCH", version = "CMD_2_0")
    UserSearchOutputDTO searchUser(UserSearchInputDTO pInputDTO);
    
   
}
