/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.authentication.UsersHistoryRefresher:
 * records each user it is given as a row (name, time) in IDM_USER_HISTORY.
 */
package com.lhs.ccb.sfw.security.authentication;

import com.lhs.ccb.sfw.security.User;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class UsersHistoryRefresher {

    private final JdbcTemplate _jdbcTemplate;

    public UsersHistoryRefresher(DataSource pDataSource) {
        _jdbcTemplate = new JdbcTemplate(pDataSource);
    }

    public void checkUserHistoryEntry(User pUser) {
        _jdbcTemplate.update("INSERT INTO IDM_USER_HISTORY (USERNAME, CHECKED_AT) VALUES (?, ?)",
                pUser.getUsername(), new Timestamp(System.currentTimeMillis()));
    }
}
