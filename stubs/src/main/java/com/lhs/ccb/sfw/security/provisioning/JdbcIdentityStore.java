/*
 * Stand-in for the framework's identity store client (the IDM server behind
 * com.lhs.ccb.sfw.security.provisioning.UserDetailsManager and GroupManager):
 * users, groups and memberships in the tables of identity-schema.sql, read and written
 * through a JdbcTemplate; passwords through a Spring PasswordEncoder.
 * A loaded user is a com.lhs.ccb.sfw.security.User: one RoleGrantedAuthority per group (id from
 * ROLE_INFORMATION by name, -1 when there is none) and the protection modes of those roles
 * (ROLE_PROTECTION_MODE). Unknown names give null.
 */
package com.lhs.ccb.sfw.security.provisioning;

import com.lhs.ccb.sfw.security.User;
import com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

public class JdbcIdentityStore implements UserDetailsManager, GroupManager {

    private static final String SELECT_USERS = "SELECT u.USERNAME, u.PASSWORD, u.FIRST_NAME, u.LAST_NAME, u.DESCRIPTION,"
            + " u.LOCALE, u.EXPIRATION_DATE, u.PASSWORD_EXPIRED FROM IDM_USERS u";

    private final JdbcTemplate _jdbcTemplate;
    private PasswordEncoder _passwordEncoder = new BCryptPasswordEncoder();

    public JdbcIdentityStore(DataSource pDataSource) {
        _jdbcTemplate = new JdbcTemplate(pDataSource);
    }

    public void setPasswordEncoder(PasswordEncoder pPasswordEncoder) {
        _passwordEncoder = pPasswordEncoder;
    }

    /**
     * @return the view of this store for Spring's DaoAuthenticationProvider, which needs an
     *         unknown name to throw UsernameNotFoundException instead of giving null
     */
    public UserDetailsService getAuthenticationUserDetailsService() {
        return pUsername -> {
            UserDetails user = loadUserByUsername(pUsername);
            if (user == null) {
                throw new UsernameNotFoundException("User " + pUsername + " not found");
            }
            return user;
        };
    }

    // USERS

    @Override
    public UserDetails loadUserByUsername(String pUsername) {
        // An unknown name gives null in this stub, where Spring's UserDetailsService contract has
        // loadUserByUsername throw UsernameNotFoundException instead; callers that need the
        // exception go through getAuthenticationUserDetailsService.
        return loadUserImmediatelyByUsername(pUsername);
    }

    @Override
    public UserDetails loadUserImmediatelyByUsername(String pUsername) {
        List<User> users = _jdbcTemplate.query(SELECT_USERS + " WHERE u.USERNAME = ?", this::mapUser, pUsername);
        if (users.isEmpty()) {
            return null;
        }
        User user = users.get(0);
        readRolesAndProtectionModes(user);
        return user;
    }

    @Override
    public boolean userExists(String pUsername) {
        return count("SELECT COUNT(*) FROM IDM_USERS WHERE USERNAME = ?", pUsername) > 0;
    }

    /**
     * Inserts the user with its password expired, and its memberships in the groups named by
     * its RoleGrantedAuthority objects (all groups must exist).
     */
    @Override
    public void createUser(UserDetails pUser) {
        User user = asUser(pUser);
        List<String> groups = new ArrayList<String>();
        for (GrantedAuthority authority : user.getAuthorities()) {
            if (authority instanceof RoleGrantedAuthority && !groups.contains(authority.getAuthority())) {
                checkGroupExists(authority.getAuthority());
                groups.add(authority.getAuthority());
            }
        }
        _jdbcTemplate.update("INSERT INTO IDM_USERS (USERNAME, PASSWORD, FIRST_NAME, LAST_NAME, DESCRIPTION, LOCALE,"
                + " EXPIRATION_DATE, PASSWORD_EXPIRED) VALUES (?, ?, ?, ?, ?, ?, ?, TRUE)",
                user.getUsername(), encode(user.getPassword()), user.getFirstName(), user.getLastName(),
                user.getDescription(), toLocaleString(user.getLocale()), toTimestamp(user.getExpirationDate()));
        for (String group : groups) {
            addUserToGroup(user.getUsername(), group);
        }
    }

    /**
     * Changes the attributes the given user has non-null (first name, last name, description,
     * locale, expiration date); password and memberships stay as they are.
     */
    @Override
    public void updateUser(UserDetails pUser) {
        User user = asUser(pUser);
        if (!userExists(user.getUsername())) {
            throw new UsernameNotFoundException("User " + user.getUsername() + " not found");
        }
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        addAssignment(sql, args, "FIRST_NAME", user.getFirstName() != null, user.getFirstName());
        addAssignment(sql, args, "LAST_NAME", user.getLastName() != null, user.getLastName());
        addAssignment(sql, args, "DESCRIPTION", user.getDescription() != null, user.getDescription());
        addAssignment(sql, args, "LOCALE", user.getLocale() != null, toLocaleString(user.getLocale()));
        addAssignment(sql, args, "EXPIRATION_DATE", user.getExpirationDate() != null, toTimestamp(user.getExpirationDate()));
        if (args.isEmpty()) {
            return;
        }
        args.add(user.getUsername());
        _jdbcTemplate.update("UPDATE IDM_USERS SET " + sql + " WHERE USERNAME = ?", args.toArray());
    }

    private static void addAssignment(StringBuilder pSql, List<Object> pArgs, String pColumn, boolean pGiven, Object pValue) {
        if (pGiven) {
            pSql.append(pArgs.isEmpty() ? "" : ", ").append(pColumn).append(" = ?");
            pArgs.add(pValue);
        }
    }

    @Override
    public void deleteUser(String pUsername) {
        _jdbcTemplate.update("DELETE FROM IDM_GROUP_MEMBERS WHERE USERNAME = ?", pUsername);
        _jdbcTemplate.update("DELETE FROM IDM_USERS WHERE USERNAME = ?", pUsername);
    }

    /**
     * Changes the password of the current authenticated user. A non-null old password must match
     * the stored one. The new password is no longer expired.
     */
    @Override
    public void changePassword(String pOldPassword, String pNewPassword) {
        String username = getCurrentUsername();
        List<String> stored = _jdbcTemplate.queryForList("SELECT PASSWORD FROM IDM_USERS WHERE USERNAME = ?", String.class, username);
        if (stored.isEmpty()) {
            throw new UsernameNotFoundException("User " + username + " not found");
        }
        if (pOldPassword != null && (stored.get(0) == null || !_passwordEncoder.matches(pOldPassword, stored.get(0)))) {
            throw new BadCredentialsException("The old password of user " + username + " is incorrect");
        }
        _jdbcTemplate.update("UPDATE IDM_USERS SET PASSWORD = ?, PASSWORD_EXPIRED = FALSE WHERE USERNAME = ?", encode(pNewPassword), username);
    }

    @Override
    public void resetPassword(String pPassword) {
        String username = getCurrentUsername();
        int rows = _jdbcTemplate.update("UPDATE IDM_USERS SET PASSWORD = ?, PASSWORD_EXPIRED = TRUE WHERE USERNAME = ?", encode(pPassword), username);
        if (rows == 0) {
            throw new UsernameNotFoundException("User " + username + " not found");
        }
    }

    /**
     * Finds users. The criteria's username and description are LIKE patterns in which '*' stands
     * for any characters (other characters match themselves; null matches any); the criteria's
     * role authorities are groups the user must be a member of. Expired users (expiration date
     * passed) are left out when pExcludeExpired. Sort key "uid" orders by user name, null keeps
     * the table order.
     */
    @Override
    public List findUsers(User pCriteria, boolean pExcludeExpired, String pSortKey) {
        StringBuilder sql = new StringBuilder(SELECT_USERS).append(" WHERE 1 = 1");
        List<Object> args = new ArrayList<Object>();
        if (pCriteria != null) {
            if (pCriteria.getUsername() != null) {
                sql.append(" AND u.USERNAME LIKE ? ESCAPE '\\'");
                args.add(toLikePattern(pCriteria.getUsername()));
            }
            if (pCriteria.getDescription() != null) {
                sql.append(" AND u.DESCRIPTION LIKE ? ESCAPE '\\'");
                args.add(toLikePattern(pCriteria.getDescription()));
            }
            for (GrantedAuthority authority : pCriteria.getAuthorities()) {
                if (authority instanceof RoleGrantedAuthority) {
                    sql.append(" AND EXISTS (SELECT 1 FROM IDM_GROUP_MEMBERS m WHERE m.USERNAME = u.USERNAME AND m.GROUP_NAME = ?)");
                    args.add(authority.getAuthority());
                }
            }
        }
        if (pExcludeExpired) {
            sql.append(" AND (u.EXPIRATION_DATE IS NULL OR u.EXPIRATION_DATE > ?)");
            args.add(new Timestamp(System.currentTimeMillis()));
        }
        if ("uid".equals(pSortKey)) {
            sql.append(" ORDER BY u.USERNAME");
        } else if (pSortKey != null) {
            throw new IllegalArgumentException("Unknown sort key " + pSortKey);
        }
        List<User> users = _jdbcTemplate.query(sql.toString(), this::mapUser, args.toArray());
        for (User user : users) {
            readRolesAndProtectionModes(user);
        }
        return users;
    }

    // GROUPS

    /**
     * @return the group names, as a modifiable list
     */
    @Override
    public List<String> findAllGroups() {
        return new ArrayList<String>(_jdbcTemplate.queryForList("SELECT GROUP_NAME FROM IDM_GROUPS ORDER BY GROUP_NAME", String.class));
    }

    @Override
    public List<String> findUsersInGroup(String pGroupName) {
        return new ArrayList<String>(_jdbcTemplate.queryForList(
                "SELECT USERNAME FROM IDM_GROUP_MEMBERS WHERE GROUP_NAME = ? ORDER BY USERNAME", String.class, pGroupName));
    }

    @Override
    public void createGroup(String pGroupName, List<GrantedAuthority> pAuthorities) {
        _jdbcTemplate.update("INSERT INTO IDM_GROUPS (GROUP_NAME) VALUES (?)", pGroupName);
        if (pAuthorities != null) {
            for (GrantedAuthority authority : pAuthorities) {
                _jdbcTemplate.update("INSERT INTO IDM_GROUP_AUTHORITIES (GROUP_NAME, AUTHORITY) VALUES (?, ?)", pGroupName, authority.getAuthority());
            }
        }
    }

    @Override
    public void deleteGroup(String pGroupName) {
        _jdbcTemplate.update("DELETE FROM IDM_GROUP_MEMBERS WHERE GROUP_NAME = ?", pGroupName);
        _jdbcTemplate.update("DELETE FROM IDM_GROUP_AUTHORITIES WHERE GROUP_NAME = ?", pGroupName);
        _jdbcTemplate.update("DELETE FROM IDM_GROUPS WHERE GROUP_NAME = ?", pGroupName);
    }

    /**
     * Makes the user a member of the group (no change when it is one already). The group must
     * exist.
     */
    @Override
    public void addUserToGroup(String pUsername, String pGroupName) {
        checkGroupExists(pGroupName);
        if (count("SELECT COUNT(*) FROM IDM_GROUP_MEMBERS WHERE GROUP_NAME = ? AND USERNAME = ?", pGroupName, pUsername) == 0) {
            _jdbcTemplate.update("INSERT INTO IDM_GROUP_MEMBERS (GROUP_NAME, USERNAME) VALUES (?, ?)", pGroupName, pUsername);
        }
    }

    @Override
    public void removeUserFromGroup(String pUsername, String pGroupName) {
        _jdbcTemplate.update("DELETE FROM IDM_GROUP_MEMBERS WHERE GROUP_NAME = ? AND USERNAME = ?", pGroupName, pUsername);
    }

    @Override
    public List<GrantedAuthority> findGroupAuthorities(String pGroupName) {
        return _jdbcTemplate.query("SELECT AUTHORITY FROM IDM_GROUP_AUTHORITIES WHERE GROUP_NAME = ? ORDER BY AUTHORITY",
                (pResultSet, pRow) -> new SimpleGrantedAuthority(pResultSet.getString(1)), pGroupName);
    }

    @Override
    public void renameGroup(String pOldName, String pNewName) {
        throw new UnsupportedOperationException("renameGroup");
    }

    @Override
    public void addGroupAuthority(String pGroupName, GrantedAuthority pAuthority) {
        throw new UnsupportedOperationException("addGroupAuthority");
    }

    @Override
    public void removeGroupAuthority(String pGroupName, GrantedAuthority pAuthority) {
        throw new UnsupportedOperationException("removeGroupAuthority");
    }

    // HELPERS

    private User mapUser(ResultSet pResultSet, int pRow) throws SQLException {
        User user = new User();
        user.setUsername(pResultSet.getString("USERNAME"));
        user.setPassword(pResultSet.getString("PASSWORD"));
        user.setFirstName(pResultSet.getString("FIRST_NAME"));
        user.setLastName(pResultSet.getString("LAST_NAME"));
        user.setDescription(pResultSet.getString("DESCRIPTION"));
        user.setLocale(toLocale(pResultSet.getString("LOCALE")));
        Timestamp expirationDate = pResultSet.getTimestamp("EXPIRATION_DATE");
        user.setExpirationDate(expirationDate == null ? null : new Date(expirationDate.getTime()));
        user.setPasswordExpired(pResultSet.getBoolean("PASSWORD_EXPIRED"));
        return user;
    }

    private void readRolesAndProtectionModes(User pUser) {
        List<RoleGrantedAuthority> roles = _jdbcTemplate.query(
                "SELECT m.GROUP_NAME, r.ROLE_ID FROM IDM_GROUP_MEMBERS m LEFT JOIN ROLE_INFORMATION r ON r.ROLE_NAME = m.GROUP_NAME"
                        + " WHERE m.USERNAME = ? ORDER BY m.GROUP_NAME",
                (pResultSet, pRow) -> {
                    long id = pResultSet.getLong("ROLE_ID");
                    return new RoleGrantedAuthority(pResultSet.wasNull() ? -1L : id, pResultSet.getString("GROUP_NAME"));
                }, pUser.getUsername());
        pUser.setAuthorities(roles);
        List<Character> protectionModes = new ArrayList<Character>();
        for (RoleGrantedAuthority role : roles) {
            if (role.getId() == -1L) {
                continue;
            }
            for (String mode : _jdbcTemplate.queryForList("SELECT PROTECTION_MODE FROM ROLE_PROTECTION_MODE WHERE ROLE_ID = ?", String.class, role.getId())) {
                if (mode != null && !mode.isEmpty() && !protectionModes.contains(mode.charAt(0))) {
                    protectionModes.add(mode.charAt(0));
                }
            }
        }
        pUser.setProtectionModes(protectionModes);
    }

    private static User asUser(UserDetails pUser) {
        if (!(pUser instanceof User)) {
            throw new IllegalArgumentException("The identity store keeps " + User.class.getName() + " objects only");
        }
        return (User) pUser;
    }

    private void checkGroupExists(String pGroupName) {
        if (count("SELECT COUNT(*) FROM IDM_GROUPS WHERE GROUP_NAME = ?", pGroupName) == 0) {
            throw new IllegalArgumentException("Group " + pGroupName + " does not exist");
        }
    }

    private int count(String pSql, Object... pArgs) {
        Integer count = _jdbcTemplate.queryForObject(pSql, Integer.class, pArgs);
        return count == null ? 0 : count;
    }

    private String getCurrentUsername() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null) {
            throw new AccessDeniedException("No authenticated user in the security context");
        }
        // getName() is the principal's user name, also for a RunAsUserToken holding a UserDetails
        return authentication.getName();
    }

    private String encode(String pPassword) {
        return pPassword == null ? null : _passwordEncoder.encode(pPassword);
    }

    private static Timestamp toTimestamp(Date pDate) {
        return pDate == null ? null : new Timestamp(pDate.getTime());
    }

    /**
     * @return the locale as "lang_COUNTRY" (Locale.toString()), null for none
     */
    private static String toLocaleString(Locale pLocale) {
        if (pLocale == null || pLocale.toString().isEmpty()) {
            return null;
        }
        return pLocale.toString();
    }

    private static Locale toLocale(String pValue) {
        if (pValue == null || pValue.isEmpty()) {
            return null;
        }
        String[] parts = pValue.split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }

    /**
     * '*' becomes '%'; '%', '_' and '\' are escaped so that they match themselves.
     */
    private static String toLikePattern(String pPattern) {
        return pPattern.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace('*', '%');
    }
}
