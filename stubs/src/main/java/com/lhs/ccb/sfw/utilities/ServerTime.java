/*
 * Stand-in for the framework class com.lhs.ccb.sfw.utilities.ServerTime:
 * the server's current time.
 */
package com.lhs.ccb.sfw.utilities;

import java.sql.Timestamp;
import java.util.Date;

public final class ServerTime {

    private ServerTime() {
    }

    public static Timestamp getCurrentTime() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Date getCurrentDate() {
        return new Date();
    }
}
