package com.lhs.ccb.sfw.application;

import com.lhs.ccb.func.ect.ComponentException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.application.JdbcLogin: the server's database
 * login, read once from the file the system property "database.properties" names (default
 * config/database.properties): url, user, password, databaseName and a user and password per
 * module (module.user, module.password).
 */
public class JdbcLogin
{
	private static JdbcLogin _instance;

	private final Properties _properties = new Properties();

	private JdbcLogin(String pFile)
	{
		try (InputStream in = Files.newInputStream(Paths.get(pFile)))
		{
			_properties.load(in);
		}
		catch (IOException e)
		{
			throw new ComponentException("FUNC_FRMWK_SRV.id0203", new Object[] { pFile, e });
		}
	}

	public static synchronized JdbcLogin getInstance()
	{
		if (_instance == null)
		{
			_instance = new JdbcLogin(System.getProperty("database.properties", "config/database.properties"));
		}
		return _instance;
	}

	public Properties getProperties()
	{
		return _properties;
	}
}
