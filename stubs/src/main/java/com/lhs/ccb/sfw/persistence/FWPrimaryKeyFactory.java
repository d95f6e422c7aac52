package com.lhs.ccb.sfw.persistence;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Stand-in for the framework class com.lhs.ccb.sfw.persistence.FWPrimaryKeyFactory: hands out the
 * next value of a named key from the key table FW_KEYS, outside the caller's transaction like a
 * database sequence. A key without a row starts at 1.
 */
public class FWPrimaryKeyFactory
{
	private static final FWPrimaryKeyFactory INSTANCE = new FWPrimaryKeyFactory();

	private JdbcTemplate _jdbcTemplate;

	public static FWPrimaryKeyFactory instance()
	{
		return INSTANCE;
	}

	public void setDataSource(DataSource pDataSource)
	{
		_jdbcTemplate = new JdbcTemplate(pDataSource);
	}

	public synchronized long getNewPKeyValue(String pKeyName)
	{
		if (_jdbcTemplate.update("UPDATE FW_KEYS SET KEY_VALUE = KEY_VALUE + 1 WHERE KEY_NAME = ?", pKeyName) == 0)
		{
			_jdbcTemplate.update("INSERT INTO FW_KEYS (KEY_NAME, KEY_VALUE) VALUES (?, 1)", pKeyName);
		}
		return _jdbcTemplate.queryForObject("SELECT KEY_VALUE FROM FW_KEYS WHERE KEY_NAME = ?", Long.class, pKeyName);
	}
}
