package com.ericsson.securityServer;

import com.lhs.ccb.sfw.application.CommandServer;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The command server of the tests: the whole wiring on an in-memory database, started once per
 * test run; each call runs one command line as the seeded administrator.
 */
public final class TestServer
{
	private static CommandServer _server;

	/**
	 * Synchronized so parallel tests build the server only once.
	 */
	public static synchronized CommandServer server()
	{
		if (_server == null)
		{
			// Set before the server is built, so it is in place while the contexts load.
			System.setProperty("database.properties", "src/test/resources/test-database.properties");
			_server = new CommandServer("framework-context.xml", "securityServer-context.xml");
		}
		return _server;
	}

	/** Runs a command line as admin and returns what the server prints for it. */
	public static String run(String pLine)
	{
		// Logs in on every call, so each command runs as admin whatever ran before.
		server().login("admin", "admin");
		return _server.execute(pLine);
	}

	public static JdbcTemplate jdbc()
	{
		// A new template on each call, all over the same dataSource bean.
		return new JdbcTemplate(server().getContext().getBean("dataSource", javax.sql.DataSource.class));
	}

	public static <T> T bean(Class<T> pType)
	{
		return server().getContext().getBean(pType);
	}
}
