/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.User:
 * a user of the identity store as Spring Security UserDetails, with name, description,
 * locale, expiration date, protection modes and role authorities.
 */
package com.lhs.ccb.sfw.security;

import com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class User implements UserDetails, UserI {

    private static final String ONLINE_USERS_ROLE_NAME = "ONLINE_USERS";
    private static final String APPLICATION_USERS_ROLE_NAME = "APPLICATION_USERS";

    private String _username;
    private String _password;
    private String _firstName;
    private String _lastName;
    private String _description;
    private Locale _locale;
    private Date _expirationDate;
    private List<Character> _protectionModes = new ArrayList<Character>();
    private boolean _passwordExpired;
    private Collection<GrantedAuthority> _authorities = new ArrayList<GrantedAuthority>();

    public User() {
    }

    public User(String pUsername, Collection<? extends GrantedAuthority> pAuthorities) {
        _username = pUsername;
        setAuthorities(pAuthorities);
    }

    public static String getOnlineUsersRoleName() {
        return ONLINE_USERS_ROLE_NAME;
    }

    public static String getApplicationUsersRoleName() {
        return APPLICATION_USERS_ROLE_NAME;
    }

    @Override
    public boolean isOnlineUser() {
        return hasRole(ONLINE_USERS_ROLE_NAME);
    }

    @Override
    public boolean isApplicationUser() {
        return hasRole(APPLICATION_USERS_ROLE_NAME);
    }

    private boolean hasRole(String pRoleName) {
        for (GrantedAuthority authority : _authorities) {
            if (authority instanceof RoleGrantedAuthority && pRoleName.equals(authority.getAuthority())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasProtectionMode(char pProtectionMode) {
        return _protectionModes.contains(Character.valueOf(pProtectionMode));
    }

    @Override
    public String getUsername() {
        return _username;
    }

    public void setUsername(String pUsername) {
        _username = pUsername;
    }

    @Override
    public String getPassword() {
        return _password;
    }

    public void setPassword(String pPassword) {
        _password = pPassword;
    }

    public String getFirstName() {
        return _firstName;
    }

    public void setFirstName(String pFirstName) {
        _firstName = pFirstName;
    }

    public String getLastName() {
        return _lastName;
    }

    public void setLastName(String pLastName) {
        _lastName = pLastName;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        _description = pDescription;
    }

    @Override
    public Locale getLocale() {
        return _locale;
    }

    public void setLocale(Locale pLocale) {
        _locale = pLocale;
    }

    @Override
    public Date getExpirationDate() {
        return _expirationDate;
    }

    public void setExpirationDate(Date pExpirationDate) {
        _expirationDate = pExpirationDate;
    }

    @Override
    public List<Character> getProtectionModes() {
        return _protectionModes;
    }

    public void setProtectionModes(List<Character> pProtectionModes) {
        _protectionModes = pProtectionModes == null ? new ArrayList<Character>() : pProtectionModes;
    }

    public boolean isPasswordExpired() {
        return _passwordExpired;
    }

    public void setPasswordExpired(boolean pPasswordExpired) {
        _passwordExpired = pPasswordExpired;
    }

    @Override
    public Collection<GrantedAuthority> getAuthorities() {
        return _authorities;
    }

    public void setAuthorities(Collection<? extends GrantedAuthority> pAuthorities) {
        _authorities = pAuthorities == null ? new ArrayList<GrantedAuthority>() : new ArrayList<GrantedAuthority>(pAuthorities);
    }

    @Override
    public boolean isAccountNonExpired() {
        return _expirationDate == null || _expirationDate.after(new Date());
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return !_passwordExpired;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _username + ", " + _authorities + "]";
    }
}
