/*
 * Exposes user administration and authorization as remote commands: password change or reset,
 * credential and permission checks, and reading, creating, updating and searching users. Password
 * change and right checking share getRequestedAutheticationObject, which either returns the
 * current Spring Security authentication or authenticates a request through the injected
 * authentication manager. Acting for another user is gated by checkOnBehalfPermission. For
 * password changes, it is also done by placing a run-as token in the thread's security context and
 * restoring the caller's authentication in a finally block. Read, update, create and search
 * translate between user details and DTOs, mapping a user's locale to Region and Language records
 * and hiding the two user-type roles behind a single user type character.
 */
package com.ericsson.securityServer.service.impl;

import com.ericsson.securityServer.service.UserService;
import com.ericsson.securityServer.service.common.dto.RoleDTO;
import com.ericsson.securityServer.service.password.dto.PasswordChangeInputDTO;
import com.ericsson.securityServer.service.user.dto.UserDTO;
import com.ericsson.securityServer.service.user.dto.UserReadInputDTO;
import com.ericsson.securityServer.service.user.dto.UserReadOutputDTO;
import com.ericsson.securityServer.service.user.dto.UserSearchInputDTO;
import com.ericsson.securityServer.service.user.dto.UserSearchOutputDTO;
import com.ericsson.securityServer.service.userRight.dto.LoginInfoElement;
import com.ericsson.securityServer.service.userRight.dto.UserRightCheckInputDTO;
import com.ericsson.securityServer.service.userRight.dto.UserRightCheckOutputDTO;
import com.lhs.ccb.common.xml.XMLCommandTraceWriter;
import com.lhs.ccb.func.config.annotation.Mandatory;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.ect.ErrorDictionary;
import com.lhs.ccb.func.ect.ValidationException;
import com.lhs.ccb.sfw.nls.Language;
import com.lhs.ccb.sfw.nls.Region;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.lhs.ccb.sfw.security.User;
import com.lhs.ccb.sfw.security.UserI;
import com.lhs.ccb.sfw.security.authentication.AuthenticationRequestPopulator;
import com.lhs.ccb.sfw.security.authentication.UsersHistoryRefresher;
import com.lhs.ccb.sfw.security.core.authority.ModuleGrantedAuthority;
import com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority;
import com.lhs.ccb.sfw.security.provisioning.GroupManager;
import com.lhs.ccb.sfw.security.provisioning.UserDetailsManager;
import com.lhs.ccb.sfw.service.support.ServiceSupport;
import com.lhs.ccb.sfw.utilities.NullConversion;
import com.lhs.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.intercept.RunAsUserToken;
import org.springframework.security.access.vote.RoleVoter;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Service;

/**
 * Registered as the bean named userService; each public command method carries an SOICommand name
 * and version under which it is exposed.
 */
@Service("userService")
@SOICommandAdapter
public class UserServiceImpl extends ServiceSupport implements UserService{


	/**
	 * Command attribute names handed to the trace writer by the constructor; all four are
	 * registered together as hidden string attributes.
	 */
	public static final String CDF_PASSWORD = "PASSWORD";
	public static final String CDF_OLD_PASSWORD = "OLD_PASSWORD";
	public static final String CDF_NEW_PASSWORD = "NEW_PASSWORD";
    public static final String CDF_CONFIRM_PASSWORD = "CONFIRM_PASSWORD";
    /**
     * User type codes reported by readUser and searchUser and accepted, case-insensitively, as the
     * searchUser filter; each stands for one of the two user-type roles.
     */
    public static final Character USER_TYPE_ONLINE = Character.valueOf('O');
    public static final Character USER_TYPE_APPLICATION = Character.valueOf('A');
    /**
     * Ordering codes for searchUser: any non-null code requests sorting by uid, and only the
     * descending code reverses the returned list.
     */
    public static final Character ORDER_USERNAME_ASC = Character.valueOf('a');
     public static final Character ORDER_USERNAME_DESC = Character.valueOf('d');



	/**
	 * Error keys: the first is used when a username/password authentication fails, including the
	 * old-password check of a password change; the second when an on-behalf or run-as check is
	 * denied.
	 */
	public static final String SECURITY_OLD_PASSWORD_IS_INCORRECT = "SECSERVER.S0023";
    public static final String SECURITY_ACCESS_RIGHT_TO_READ_PERMISSION = "SECSERVER.S0032";



	public UserServiceImpl() {
		super();
		// A static trace writer call made each time an instance is constructed, with the array
		// length passed explicitly.
		String hiddenAttributes[] = { CDF_PASSWORD, CDF_OLD_PASSWORD,
				CDF_NEW_PASSWORD, CDF_CONFIRM_PASSWORD };
		// keep password attributes out of command traces
		XMLCommandTraceWriter.addHiddenStringAttributes(hiddenAttributes, hiddenAttributes.length);
	}


	/**
	 * Store behind every user read, create, update, search and password operation in this class.
	 */
	private UserDetailsManager _userDetailsManager;
	private GroupManager _groupManager;
	/**
	 * Validates username/password, login-information and run-as tokens in
	 * getRequestedAutheticationObject.
	 */
	private AuthenticationManager _authenticationManager;
	/**
	 * The hierarchy expands requested permission codes into reachable authorities, and the voter
	 * then votes each one against the caller's authentication.
	 */
	private RoleHierarchy _roleHierarchy;
	private RoleVoter _roleVoter;
	/**
	 * Turns a login-information map into an authentication request; it is used only when login
	 * information is supplied.
	 */
	private AuthenticationRequestPopulator _authenticationRequestPopulator;
	/**
	 * Called after every successful create and update with the user just stored.
	 */
	private UsersHistoryRefresher _usersHistoryRefresher;
	/**
	 * Decides the on-behalf permission in checkOnBehalfPermission.
	 */
	private AccessDecisionManager _accessDecisionManager;
	/**
	 * Permission name that lets the authenticated caller act for another user;
	 * ON_BEHALF_USER_PERMISSION wraps it as the single config attribute passed to the access
	 * decision manager.
	 */
	protected static final String PERM_CHANGE_ON_BEHALF_OF_USER = "PermChangeOnBehalfOfUser";
	private static final Set<ConfigAttribute> ON_BEHALF_USER_PERMISSION = Collections
			.singleton((ConfigAttribute) new SecurityConfig(PERM_CHANGE_ON_BEHALF_OF_USER));


	/**
	 * Changes or resets a password for the caller or, with the on-behalf permission, for another
	 * user. Inputs are validated first, then the target's old password is checked when given, then
	 * a run-as token is swapped into the security context so the user details manager acts on the
	 * target. Example: caller alice sending username bob and an old password authenticates bob
	 * with it, checks alice's on-behalf permission, and changes bob's password while running as
	 * bob.
	 */
	@SOICommand(name = "PASSWORD.CHANGE", version = "CMD_1_0")
	@Override
	public void changePasword(PasswordChangeInputDTO pInput) {
		{
			String newPassword = pInput.getNewPassword();
			String confirmPassword = pInput.getConfirmPassword();
			String oldPassword = pInput.getOldPassword();

			String username = pInput.getUsername();

			// At least one of username and old password is required; past this point a null
			// username implies a non-null old password.
			if (username == null && oldPassword == null) {
				throw new ValidationException(
						"SECSERVER.S0028");
			}

			SecurityContext securityContext = SecurityContextHolder
					.getContext();
			Authentication oldAuthentication = securityContext
					.getAuthentication();
			String validateUser = oldAuthentication.getName();

			// Own password change: re-authenticating the caller with the old password verifies it,
			// and a wrong password surfaces as the S0023 security error before anything changes.
			// The returned authentication is discarded.
			if (username == null) {
				getRequestedAutheticationObject(validateUser, oldPassword,
						null, null);
			}

			if (oldPassword != null) {
				// For another user the old password, when supplied, is verified against that user;
				// without it only the on-behalf permission below guards the change.
				if (username != null && !username.equals(validateUser)) {
					getRequestedAutheticationObject(username, oldPassword,
							null, null);
				}

				// Comparisons here are exact, case-sensitive string equality.
				if (newPassword != null && newPassword.equals(oldPassword)) {
					throw new ValidationException(
							"SECSERVER.S0024");
				}
			}
			// A null new password skips the confirmation check; the change branch rejects it
			// later, while the reset branch does not need it.
			if (newPassword != null
					&& !newPassword.equals(confirmPassword)) {
				throw new ValidationException(
						"SECSERVER.S0021");
			}

			// act on behalf of the requested user
			if (username != null && !username.equals(validateUser)) {
				// The permission is checked against the caller's own authentication before the
				// context is switched.
				checkOnBehalfPermission(oldAuthentication);
				UserDetails user = _userDetailsManager
						.loadUserByUsername(username);
				// The run-as token carries only the loaded user as principal, with no credentials
				// or authorities, and replaces the context authentication for the duration of the
				// try block.
				RunAsUserToken runAsUserToken = new RunAsUserToken("", user,
						null, null, null);
				securityContext.setAuthentication(runAsUserToken);
			}

			// Every exception in this block, including the missing-new-password validation, is
			// rethrown as a security exception carrying the original message and cause.
			try {
				if (Boolean.TRUE.equals(pInput.getReset())) {
					// Reset passes the old password value, which may be null, and uses neither the
					// new nor the confirmation password.
					_userDetailsManager.resetPassword(oldPassword);

				} else {
					// NullConversion.isNull decides emptiness here, whereas the earlier checks
					// test only for null.
					if (NullConversion.isNull(newPassword)) {
						throw new ValidationException(
								"SECSERVER.S0027");
					}
					_userDetailsManager.changePassword(oldPassword,
							newPassword);
				}
			} catch (Exception exception) {
				String errorMessage = exception.getMessage();
				throw new com.lhs.ccb.common.soi.SecurityException(errorMessage, new Object[] { errorMessage, exception.getCause() });
			} finally {
				// restore the original authentication
				securityContext.setAuthentication(oldAuthentication);
			}
		}

	}

	/**
	 * Authenticates the requested identity, then reports which requested permissions it holds, its
	 * roles and its name. The name comes from the resulting authentication, so with login
	 * information or no credentials it may differ from the input username.
	 */
	@SOICommand(name = "USER_RIGHT.CHECK", version = "cmd_1,CMD_2_0")
	@Override
	public UserRightCheckOutputDTO checkUserRights(UserRightCheckInputDTO pInput)
	{
		String userName = pInput.getUsername();
		String password = pInput.getPassword();
		Boolean cmdNoPassRequired = pInput.getNoPasswordRequired();
		List<LoginInfoElement> loginInformation = pInput.getLoginInformation();

		Authentication authentication = getRequestedAutheticationObject(
				userName, password, cmdNoPassRequired, loginInformation);


		UserRightCheckOutputDTO output = new UserRightCheckOutputDTO();
		List<String> assignedAccessRights = getAssignedAccessRights(
				pInput.getRequestedPermissions(), authentication);
		output.setAccessRights(assignedAccessRights);

		List<RoleDTO> roles = mapGrantedAuthoritiesToRoleDTOs(authentication
				.getAuthorities());

		// Roles are set only when at least one role authority exists, so an empty result leaves
		// the DTO's roles untouched.
		if (!roles.isEmpty()) {
			output.setRoles(roles);
		}

		userName = authentication.getName();

		output.setUsername(userName);

		// The validity period is a constant 3600, not derived from the authentication.
		output.setAccessRightValidityPeriod(3600L);
		return output;
	}

        
        
	/**
	 * Keeps only RoleGrantedAuthority entries, in iteration order, copying each role id and
	 * authority name; module permissions and other authorities are dropped, and an empty
	 * collection yields an empty list.
	 */
	protected List<RoleDTO> mapGrantedAuthoritiesToRoleDTOs(Collection<? extends GrantedAuthority> authorities)
	{
          	List<RoleDTO> roles = new ArrayList<RoleDTO>();
		for (GrantedAuthority grantedAuthority : authorities) {
			if (grantedAuthority instanceof RoleGrantedAuthority) {
				RoleDTO roleDTO = new RoleDTO();
				roleDTO.setId(((RoleGrantedAuthority) grantedAuthority)
						.getId());
				roleDTO.setName(grantedAuthority.getAuthority());
				roles.add(roleDTO);
			}
		}
		return roles;
	}

	/**
	 * Resolves the authentication for a request in priority order: login information, if any, is
	 * authenticated through the populator; no username and no password returns the current context
	 * authentication as is; otherwise a username/password token or, with no-password-required set,
	 * a run-as of the named user is authenticated. A null cmdNoPassRequired counts as false.
	 */
	protected Authentication getRequestedAutheticationObject(String userName,
			String password, Boolean cmdNoPassRequired,
			List<LoginInfoElement> loginInformation)
	{
		// this object will be authenticated

		Authentication authentication = null;

		if (loginInformation != null && !loginInformation.isEmpty()) {
			// Entries become a key/value map; a repeated key keeps the last value given.
			Map<String, Object> loginInfoMap = new HashMap<String, Object>();
			for (LoginInfoElement loginInfoElement : loginInformation) {
				loginInfoMap.put(loginInfoElement.getKey(),
						loginInfoElement.getValue());
			}
			Authentication authenticationRequestToken = this._authenticationRequestPopulator
					.createAuthenticationRequest(loginInfoMap);

			authentication = this._authenticationManager
					.authenticate(authenticationRequestToken);

		}
		// doas not specified
		else if (userName == null && password == null) {
			// No check is made here; the caller's existing authentication is reused and is null if
			// the context holds none.
			authentication = SecurityContextHolder.getContext()
					.getAuthentication();
		} else {
			// if doas , then username is mandatory
			if (userName == null) {
				throw new ComponentException("SECSERVER.S0030");
			}
			// if user on behalf(doas),then password may not be specified
			if (password != null && cmdNoPassRequired != null
					&& cmdNoPassRequired) {
				throw new ComponentException("SECSERVER.S0031");

			}
			// if standard command, password is mandatory
			else {
				// Together with the check above this leaves two valid shapes: a password with the
				// flag unset or false, or no password with the flag true.
				if (password == null
						&& (cmdNoPassRequired == null || !cmdNoPassRequired)) {
					throw new ComponentException("SECSERVER.S0033");

				}
			}
			// if password is not specified do as

			if (cmdNoPassRequired != null && cmdNoPassRequired) {
				// Acting as oneself needs no extra permission; naming a different user requires
				// the on-behalf permission of the current authentication.
				Authentication currentAuthentication = SecurityContextHolder
						.getContext().getAuthentication();
				if (!userName.equals(currentAuthentication.getName())) {
					checkOnBehalfPermission(currentAuthentication);
				}
            	UserDetails runAsUser = this._userDetailsManager.loadUserByUsername(userName);
				// A null from the manager becomes S0034 with the username as argument.
				if (runAsUser == null) {
					throw new com.lhs.ccb.common.soi.SecurityException("SECSERVER.S0034", new Object[] { userName });
				}
				// The run-as token gets the target user's own authorities and records the class of
				// the current authentication, read again from the context, as the original
				// authentication type.
				RunAsUserToken runAsUserToken = new RunAsUserToken("doesNotMatterNow", runAsUser, null,
						runAsUser.getAuthorities(), SecurityContextHolder
								.getContext().getAuthentication().getClass());
				// Only AccessDeniedException is translated, to S0032 with no arguments; other
				// failures propagate unchanged.
				try {
					authentication = _authenticationManager
							.authenticate(runAsUserToken);
				} catch (AccessDeniedException e) {
					throw new com.lhs.ccb.common.soi.SecurityException(SECURITY_ACCESS_RIGHT_TO_READ_PERMISSION, new Object[] {});
				}
			} else {
				// Standard login: a failure is localized in the JVM default locale under S0023 and
				// rethrown with the key, the username and the cause as arguments.
				Authentication authenticationRequestToken = new UsernamePasswordAuthenticationToken(
						userName, password);
				try {
					authentication = _authenticationManager
							.authenticate(authenticationRequestToken);
				} catch (AuthenticationException exception) {
					String errorMessage = ErrorDictionary.getInstance().getErrorMessage(SECURITY_OLD_PASSWORD_IS_INCORRECT, new Object[] { exception.getMessage() }, Locale.getDefault());
					throw new com.lhs.ccb.common.soi.SecurityException(errorMessage, new Object[] { SECURITY_OLD_PASSWORD_IS_INCORRECT, userName, exception.getCause() });
				}
			}
		}
		return authentication;
	}

	/**
	 * Wraps each requested code as a PERMCODE module authority, expands the set through the role
	 * hierarchy, and keeps each reachable module permission code the role voter grants for the
	 * given authentication. Example: requesting A where the hierarchy makes A reach A and B, and
	 * the voter grants only B, yields [B]. An empty request yields an empty list; any vote other
	 * than ACCESS_GRANTED omits the code.
	 */
	protected List<String> getAssignedAccessRights(
			List<String> pRequestedPermissions, Authentication pAuthentication)
	{
		List<String> result = new ArrayList<String>();

		// Collected as a set, so output order follows the hierarchy's result rather than the
		// request.
		Set<GrantedAuthority> requestedPermissions = new HashSet<GrantedAuthority>();
		for (String requestedPermission : pRequestedPermissions) {
			ModuleGrantedAuthority permission = new ModuleGrantedAuthority(
					"PERMCODE", requestedPermission);
			requestedPermissions.add(permission);
		}
		Collection<? extends GrantedAuthority> reachableAuthorities = this._roleHierarchy
				.getReachableGrantedAuthorities(requestedPermissions);
		for (GrantedAuthority reachableAuthority : reachableAuthorities) {
			if (reachableAuthority instanceof ModuleGrantedAuthority) {
				String reachablePermission = ((ModuleGrantedAuthority) reachableAuthority)
						.getPermCode();
				// The voter gets no secured object, only a single config attribute named by the
				// permission code.
				int accessFlag = this._roleVoter
						.vote(pAuthentication,
								null,
								Collections
										.singletonList((ConfigAttribute) new SecurityConfig(
												reachablePermission)));
				if (accessFlag == AccessDecisionVoter.ACCESS_GRANTED) {
					result.add(reachablePermission);
				}
			}
		}
		return result;
	}

	/**
	 * Loads users named by a single name or a list of names and returns one DTO per user found,
	 * with user type, copied bean properties, roles, locale-derived region and language, expiry
	 * and protection data.
	 */
	@SOICommand(name = "USER.READ", version = "CMD_2_0")
	@Override
	public List<UserReadOutputDTO> readUser(UserReadInputDTO pInput) {

		String reqUser = pInput.getUserName();
		List<String> reqUserList = pInput.getUserNames();

		List<UserDetails> users = new ArrayList<UserDetails>();

		// get the set (may be more than one user) to read
		if (null == reqUser && reqUserList.isEmpty()) {
			// Raised under a generic framework key with NAME as the missing field.
			throw new ValidationException("FUNC_FRMWK_CMN.id0216",
					new Object[] { "NAME" });
		}

		// add the single name to the User-Name-List
		if (null != reqUser) {
			// build User-Name-List for easier processing
			reqUserList = new ArrayList<String>(1);
			// A single name takes precedence: the input list is replaced, not extended.
			reqUserList.add(pInput.getUserName());
		}

		// get every user from the list
		if (!reqUserList.isEmpty()) {
			for (String username : reqUserList) {
				// Names with no stored user are skipped, so the output can be shorter than the
				// request and does not say which names were not found.
				UserDetails user = _userDetailsManager.loadUserImmediatelyByUsername(username);
				if (user != null) {
					users.add(user);
				}
			}
		}

		List<UserReadOutputDTO> output = new ArrayList<UserReadOutputDTO>();
		for (UserDetails user : users) {
			UserReadOutputDTO dto = new UserReadOutputDTO();
			// Each loaded user is also read through UserI for type, locale, expiry and protection
			// data; a user that is neither online nor application gets no user type.
			UserI userI = (UserI) user;
			output.add(dto);

			dto.setUserName(user.getUsername());
			// for user type fields in DTO type Character
			if (userI.isOnlineUser()) {
				dto.setUserType(USER_TYPE_ONLINE);
			} else if (userI.isApplicationUser()) {
				dto.setUserType(USER_TYPE_APPLICATION);
			}

			// copy first- last- and name to dto
			BeanUtils.copyProperties(user, dto);

			// get roles
			List<String> roles = new ArrayList<String>();
			Collection<? extends GrantedAuthority> ga = user.getAuthorities();
			Iterator<? extends GrantedAuthority> it = ga.iterator();
			while (it.hasNext()) {
				GrantedAuthority grantedAuthority = it.next();
				if (grantedAuthority instanceof RoleGrantedAuthority) {
					// The two user-type roles are excluded because they are already reported as
					// the user type; only RoleGrantedAuthority names remain.
					if (!(grantedAuthority.getAuthority()
							.equals(User.getApplicationUsersRoleName()) || grantedAuthority
							.getAuthority().equals(
									User.getOnlineUsersRoleName()))) {
						roles.add(grantedAuthority.getAuthority());
					}
				}
			
			
			dto.setRoles(roles);
			}
			// get Language and Region
			Locale locale = userI.getLocale();
			// Region is looked up by the locale's country and language by its upper-cased
			// language, e.g. a locale de_AT gives keys AT and DE; a missing record leaves those
			// DTO fields empty.
			if (locale != null) {
				Region region = (Region) getByPublicKey(Region.class,
						locale.getCountry());
				if (region != null) {
					dto.setRegionId(region.getRegionId());
					dto.setRegionShortDescription(region.getShortDescription());
				}

				Language language = (Language) getByPublicKey(Language.class, locale
						.getLanguage().toUpperCase());
				if (language != null) {
					dto.setLanguageCode(language.getIDI());
					dto.setLanguageShortDescription(language.getISOCodeI());
				}

			}

			dto.setUserExpirationDate(userI.getExpirationDate());
			// The DTO flag is the inverse of Spring's credentials-non-expired flag.
			dto.setPasswordExpired(!user.isCredentialsNonExpired());
			dto.setProtectionClassification(userI.getProtectionModes());
		}
		return output;
	}

	/**
	 * Updates a user from the DTO; when language or region is given, the new locale starts from
	 * the stored one, explicit values replace its parts, and a region alone supplies the language
	 * if none is known. Example: stored locale fr_FR with only a region id resolves that region
	 * and keeps French, failing if the region's language is not French.
	 */
	@SOICommand(name = "USER.WRITE", version = "CMD_1_0")
	@Override
	public void updateUser(UserDTO pInput) {
		User user = (User) this.createObjectFromDTO(User.class, pInput);
		if (pInput.getLanguageCode() != null || pInput.getRegionId() != null) {
			// The stored user is loaded only to read its current locale; the user saved is the one
			// built from the DTO.
			UserI loadedUser = (UserI) _userDetailsManager.loadUserByUsername(pInput.getUsername());
			Locale locale = loadedUser.getLocale();
			Language language = null;
			Region region = null;
			if(locale != null) {
				region = (Region) getByPublicKey(Region.class, locale.getCountry());
				language = (Language) getByPublicKey(Language.class, locale.getLanguage().toUpperCase());
			}
			if (pInput.getLanguageCode() != null) {
				language = (Language) getById(Language.class,
						"SECSERVER.LanguageNotFound",
						new Serializable[] { pInput.getLanguageCode() });
			}

			if (pInput.getRegionId() != null) {
				region = (Region) getById(Region.class,
						"SECSERVER.RegionNotFound",
						new Serializable[] { pInput.getRegionId() });
				// Only fills a still-missing language; an explicit or stored language is kept and
				// must match the region.
				if (language == null) {
					language = region.getLanguage();
				}
			}

			// check if region matches with language
			if (region != null && language != null && !region.getLanguage().equals(language)) {
				throw new ComponentException(
						"SECSERVER.InvalidRegionLanguageCombination", new Object[] {
                                region.getDescription(), language.getDescriptionI() });
			}

			// Empty strings mark an unknown part, so the locale can carry only a language, only a
			// region, or neither.
			String regionString = "";
			String languageString = "";
			if (region != null) {
				regionString = region.getShortDescription();
			}
			if (language != null) {
				// The language ISO code is lower-cased while the region short description is used
				// as stored.
				languageString = language.getISOCodeI().toLowerCase();
			}
			// set locale
			user.setLocale(new Locale(languageString, regionString));
		}

		// check expirationDate is future or not
		if (!NullConversion.isNull(pInput.getExpirationDate())
				&& pInput.getExpirationDate().before(
						ServerTime.getCurrentDate())) {
			// The expiration date must not be before the current server time; a null or empty date
			// passes, and this check runs after the locale checks.
			throw new ComponentException(
					"SECSERVER.ExpirationDateInPast");
		}

		// The history refresher is called after the update with the same user object.
		_userDetailsManager.updateUser(user);
		_usersHistoryRefresher.checkUserHistoryEntry(user);
	}

	/**
	 * Creates a user either as a copy of a source user's authorities and locale or as a new online
	 * user whose locale comes from the DTO, then stores it and records a history entry.
	 */
	@SOICommand(name = "USER.CREATE", version = "CMD_1_0")
	@Override
	public void createUser(UserDTO pInput) {

        User user;

        // With a source user only username, first name, last name and description come from the
        // DTO; roles and locale come from the loaded source.
        if (pInput.getSourceUser()!=null) {
            UserDetails sourceUser = _userDetailsManager.loadUserByUsername(pInput.getSourceUser());
            Collection<? extends GrantedAuthority> sourceAuthorities = sourceUser.getAuthorities();

            user = new User(pInput.getUsername(), (Collection) sourceAuthorities);
            user.setFirstName(pInput.getFirstName());
            user.setLastName(pInput.getLastName());
            user.setDescription(pInput.getDescription());
            user.setLocale(((UserI) sourceUser).getLocale());
            
        }
        else {
		// A new user without a source gets only the online-user role, with id -1L.
		RoleGrantedAuthority onlineUserRole = new RoleGrantedAuthority(-1L,
				User.getOnlineUsersRoleName());
		user = new User(pInput.getUsername(), Arrays.asList(onlineUserRole));
		copyProperties(pInput, user);
		// The locale starts from the default language with no region.
		String languageString = Language.getDefault().getISOCodeI()
				.toLowerCase();

		String regionString = "";
		Language language = null;
		if (pInput.getLanguageCode() != null) {
			language = (Language) getById(Language.class,
					"SECSERVER.LanguageNotFound",
					new Serializable[] { pInput.getLanguageCode() });
			languageString = language.getISOCodeI().toLowerCase();
		}
		if (pInput.getRegionId() != null) {
			Region region = (Region) getById(Region.class,
					"SECSERVER.RegionNotFound",
					new Serializable[] { pInput.getRegionId() });
			regionString = region.getShortDescription();
			// check if region matches with language
			if (language != null && !region.getLanguage().equals(language)) {
				throw new ComponentException(
						"SECSERVER.InvalidRegionLanguageCombination",
						new Object[] { region.getDescription(), language.getDescriptionI() });
			}
			// When a region is given its language wins: after the consistency check the language
			// string is taken from the region, so a region alone still yields a matching locale.
			// Example: a region whose language has ISO code DE and short description CH gives
			// locale de_CH.
			languageString = region.getLanguage().getISOCodeI().toLowerCase();
		}
		// set locale
		user.setLocale(new Locale(languageString, regionString));
        }
		_userDetailsManager.createUser(user);
		_usersHistoryRefresher.checkUserHistoryEntry(user);
	}

	/**
	 * Builds a criteria user from the type, username and description filters, asks the manager for
	 * matches, and maps each to a UserDTO with locale-derived fields, roles and a user type.
	 */
	@SOICommand(name = "USER.SEARCH", version = "CMD_2_0")
	@Override
	public UserSearchOutputDTO searchUser(UserSearchInputDTO pInput) {

        // determine user type fields in input DTO
        RoleGrantedAuthority searchGrantedAuth = null;
        User searchCriteria = null;
        if (pInput.getUserType() != null) {
            // The type filter is case-insensitive: o or O selects the online-user role, a or A the
            // application-user role, and any other character fails with S0035.
            if (Character.toUpperCase(pInput.getUserType()) == USER_TYPE_ONLINE) {
                searchGrantedAuth = new RoleGrantedAuthority(-1L, User.getOnlineUsersRoleName());
            } else if (Character.toUpperCase(pInput.getUserType()) == USER_TYPE_APPLICATION) {
                searchGrantedAuth = new RoleGrantedAuthority(-1L, User.getApplicationUsersRoleName());
            } else {
                throw new ComponentException("SECSERVER.S0035", new Object[]{pInput.getUserType()});
            }
            Vector<RoleGrantedAuthority> userTypeCriteria = new Vector<RoleGrantedAuthority>();
            userTypeCriteria.add(searchGrantedAuth);
            // The criteria user carries a single role authority and a null username, which is set
            // below.
            searchCriteria = new User((String) null, userTypeCriteria);
        } else {
            searchCriteria = new User();
        }
        searchCriteria.setUsername(pInput.getUsername());
        searchCriteria.setDescription(pInput.getDescription());
        // A null exclude-expired flag counts as false.
        boolean exclusiveExpired = NullConversion.isNull(pInput.getExcludeExpriredUsers()) ? false : pInput.getExcludeExpriredUsers().booleanValue();
        Character orderUsername = pInput.getOrderUserName();
        // Any non-null order code, ascending or not, sorts by uid; a null code leaves the
        // manager's order.
        String sortKey = (orderUsername == null) ? null : "uid";
      
        UserSearchOutputDTO output = new UserSearchOutputDTO();
        // The search is always reported as complete; no result limit is applied here.
        output.setSearchComplete(true);
		List<UserDTO> userDTOs = new ArrayList<UserDTO>();
		output.setUsers(userDTOs);

        List result = _userDetailsManager.findUsers(searchCriteria, exclusiveExpired, sortKey);

        for (Iterator iter = result.iterator(); iter.hasNext();) {
            UserDetails userDetails = (UserDetails) iter.next();
            UserDTO userDTO = new UserDTO();           
            BeanUtils.copyProperties(userDetails, userDTO);
			// Descending order comes from inserting each DTO at the front, reversing the order
			// findUsers returned.
			if (ORDER_USERNAME_DESC.equals(orderUsername)) {
				userDTOs.add(0, userDTO);
            } else {
                userDTOs.add(userDTO);
            }
            Locale locale = ((UserI) userDetails).getLocale();
			if (locale != null) {
				// Same locale lookups as readUser: upper-cased language code and country as public
				// keys.
				Language language = (Language) getByPublicKey(Language.class,
						locale.getLanguage().toUpperCase());
				if (language != null) {
					userDTO.setLanguageCode(language.getIDI());
					userDTO.setLanguageShortDescription(language.getISOCodeI());
				}
				Region region = (Region)getByPublicKey(Region.class, locale.getCountry());
				if (region != null) {
					userDTO.setRegionId(region.getRegionId());
					userDTO.setRegionShortDescription(region.getShortDescription());
				} 
			}
			// get roles
			List<String> roles = new ArrayList<String>();
			Collection<? extends GrantedAuthority> ga = userDetails.getAuthorities();
			Iterator<? extends GrantedAuthority> it = ga.iterator();
			while (it.hasNext()) {
				GrantedAuthority grantedAuthority = it.next();
				if (grantedAuthority instanceof RoleGrantedAuthority) {
					// User-type roles are left out of the role list, as in readUser.
					if (!(grantedAuthority.getAuthority()
							.equals(User.getApplicationUsersRoleName()) || grantedAuthority
							.getAuthority().equals(
									User.getOnlineUsersRoleName()))) {
						roles.add(grantedAuthority.getAuthority());
					}
				}

				userDTO.setRoles(roles);
			}

            // Every user that is not an online user is reported as an application user.
            if (((UserI) userDetails).isOnlineUser()) {
                userDTO.setUserType(USER_TYPE_ONLINE);
            }
            else {
                userDTO.setUserType(USER_TYPE_APPLICATION);
            }
        }
		return output;
	}

	
	
	// SPRING SETTER METHODS

	@Mandatory
	public void setUserDetailsManager(UserDetailsManager pUserDetailsManager) {
		this._userDetailsManager = pUserDetailsManager;
	}
	
	/**
	 * Unlike the other setters, this dependency is also autowired.
	 */
	@Mandatory
	@Autowired
	public void setAuthenticationManager(
			AuthenticationManager pAuthenticationManager) {
		this._authenticationManager = pAuthenticationManager;
	}

	@Mandatory
	public void setRoleVoter(RoleVoter pRoleVoter) {
		this._roleVoter = pRoleVoter;
	}

	@Mandatory
	public void setRoleHierarchy(RoleHierarchy pRoleHierarchy) {
		this._roleHierarchy = pRoleHierarchy;
	}

	public void setGroupManager(GroupManager pGroupManager) {
		this._groupManager = pGroupManager;
	}

	public void setAuthenticationRequestPopulator(
			AuthenticationRequestPopulator pAuthenticationRequestPopulator) {
		this._authenticationRequestPopulator = pAuthenticationRequestPopulator;
	}
	
	public void setUsersHistoryRefresher(UsersHistoryRefresher pUsersHistoryRefresher) {
		_usersHistoryRefresher = pUsersHistoryRefresher;
	}
	
	public void setAccessDecisionManager(AccessDecisionManager pAccessDecisionManager) {
		this._accessDecisionManager = pAccessDecisionManager;
	}

/**
 * checks whether the running user is permitted to act on behalf of another user.
 * 
 * @param pRunAsUserToken
 * @throws com.lhs.ccb.common.soi.SecurityException if access denied
 */
	private void checkOnBehalfPermission(Authentication pRunAsUserToken)
			throws com.lhs.ccb.common.soi.SecurityException {
		// The decision manager receives the given authentication, no secured object and the single
		// on-behalf attribute; a denial is rethrown with a message localized in the default locale
		// and the key, the authentication's name and the cause as arguments.
		try {
			this._accessDecisionManager.decide(pRunAsUserToken, null, ON_BEHALF_USER_PERMISSION);
		} catch (AccessDeniedException exception) {
			String errorMessage = ErrorDictionary.getInstance().getErrorMessage(SECURITY_ACCESS_RIGHT_TO_READ_PERMISSION, new Object[] { exception.getMessage() }, Locale.getDefault());
			throw new com.lhs.ccb.common.soi.SecurityException(errorMessage, new Object[] {SECURITY_ACCESS_RIGHT_TO_READ_PERMISSION, pRunAsUserToken.getName(), exception.getCause() });
		}
	}        
}
