/*
 * Holds the names used by a content provider for login info: its authority, base URI and path,
 * with the table and column names in TestEntry.
 */
package com.zalbetro.game.ui.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 定义表结构和URI。
 */
public class XyContract {
    // 内容提供者的"命名空间"。
    protected static final String CONTENT_AUTHORITY = "xy.game.logininfoprovide";
    //  客户端用于连接内容提供者的基本URI。
    protected static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    // 路径
    protected static final String PATH_TEST = "logininfo";

    public static final class TestEntry implements BaseColumns {
        // 此类负责定义单个表的URI和列。

        // 用于在该类中定义的所有URI的基本CONTENT
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TEST).build();
        // 用于列用户账号。
        public static final String USER_NAME = "useraccount";
        // 用于列用户密码。
        public static final String USER_PWD = "loginpwd";
        // 表名
        protected static final String TABLE_NAME = "logininfo";

        protected static Uri buildUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
