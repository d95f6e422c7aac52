package com.lhs.ccb.sfw.persistence;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * Part of the stand-in for the framework's database set-up: runs each script whose table is
 * missing, so a new database gets its tables and seed once and an existing one is kept.
 */
public class DatabaseInitializer implements InitializingBean
{
	private DataSource _dataSource;

	/** Table name to the classpath script that creates it, in running order. */
	private Map<String, String> _scripts;

	public void setDataSource(DataSource pDataSource)
	{
		_dataSource = pDataSource;
	}

	public void setScripts(Map<String, String> pScripts)
	{
		_scripts = pScripts;
	}

	@Override
	public void afterPropertiesSet() throws SQLException
	{
		try (Connection connection = _dataSource.getConnection())
		{
			for (Map.Entry<String, String> script : _scripts.entrySet())
			{
				try (ResultSet tables = connection.getMetaData().getTables(null, null, script.getKey(), null))
				{
					if (!tables.next())
					{
						ScriptUtils.executeSqlScript(connection, new ClassPathResource(script.getValue()));
					}
				}
			}
		}
	}
}
