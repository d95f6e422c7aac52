package com.lhs.ccb.sfw.application;

import com.lhs.ccb.common.EventMap;
import com.lhs.ccb.sfw.security.UserI;
import com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.application.ServiceContext: the context of the
 * command running on this thread (getCurrent) and of the session it runs in (getFactoryContext),
 * each with an event map. The user is the principal of Spring's security context.
 */
public class ServiceContext
{
	private static final ThreadLocal<ServiceContext> CURRENT = ThreadLocal.withInitial(ServiceContext::new);

	private static final ThreadLocal<ServiceContext> FACTORY = ThreadLocal.withInitial(ServiceContext::new);

	private static UserDetailsService _userDetailsService;

	private final EventMap _map = new EventMap();

	public static ServiceContext getCurrent()
	{
		return CURRENT.get();
	}

	public static ServiceContext getFactoryContext()
	{
		return FACTORY.get();
	}

	/** Gives the thread a fresh command context. */
	public static void begin()
	{
		CURRENT.set(new ServiceContext());
	}

	public static void setUserDetailsService(UserDetailsService pUserDetailsService)
	{
		_userDetailsService = pUserDetailsService;
	}

	public EventMap getMap()
	{
		return _map;
	}

	public UserI getUser()
	{
		return (UserI) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	}

	/** The following commands run as the given user. */
	public void switchUser(String pUser)
	{
		UserDetails user = loadUser(pUser);
		setAuthentication(user, user.getAuthorities());
	}

	/** The following commands run as the given user with only the given one of its roles. */
	public void switchUser(String pUser, String pUserRole)
	{
		UserDetails user = loadUser(pUser);
		List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		for (GrantedAuthority authority : user.getAuthorities())
		{
			if (!(authority instanceof RoleGrantedAuthority) || pUserRole.equals(authority.getAuthority()))
			{
				authorities.add(authority);
			}
		}
		setAuthentication(user, authorities);
	}

	private static UserDetails loadUser(String pUser)
	{
		UserDetails user = _userDetailsService.loadUserByUsername(pUser);
		if (user == null)
		{
			throw new com.lhs.ccb.common.soi.SecurityException("SECSERVER.UserNotFound", new Object[] { pUser });
		}
		return user;
	}

	private static void setAuthentication(UserDetails pUser, java.util.Collection<? extends GrantedAuthority> pAuthorities)
	{
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(pUser, null, pAuthorities));
	}
}
