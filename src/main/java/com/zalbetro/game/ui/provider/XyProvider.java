/*
 * Exposes one table of the XyDbHelper database through a content provider at a single URI, made
 * from XyContract's authority and test path. Each operation first checks the URI against that one
 * pattern and throws IllegalArgumentException for anything else. It then passes the projection,
 * selection and values straight to SQLiteDatabase on the table. Inserts replace any row they
 * conflict with and return a URI built from the new row id.
 */
package com.zalbetro.game.ui.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zalbetro.game.service.db.XyDbHelper;

/**
 * Keeps the accounts that logged in on this device (XyContract.TestEntry, table logininfo), for
 * the games that hold the xy.game.READ permission to read.
 */
public class XyProvider extends ContentProvider {

    private static final int LOGIN_INFO = 1;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only this exact path matches, with code LOGIN_INFO. There is no per-row pattern, so a
        // URI with an id appended fails check.
        MATCHER.addURI(XyContract.CONTENT_AUTHORITY, XyContract.PATH_TEST, LOGIN_INFO);
    }

    private XyDbHelper mHelper;

    @Override
    public boolean onCreate() {
        // Only the helper is made here. The database itself opens on the first getReadableDatabase
        // or getWritableDatabase call.
        mHelper = new XyDbHelper(getContext());
        return true;
    }

    private static void check(Uri uri) {
        if (MATCHER.match(uri) != LOGIN_INFO) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        return mHelper.getReadableDatabase().query(XyContract.TestEntry.TABLE_NAME, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        check(uri);
        // One MIME type of the directory kind covers the whole table.
        return "vnd.android.cursor.dir/" + XyContract.CONTENT_AUTHORITY + "." + XyContract.PATH_TEST;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        // With CONFLICT_REPLACE, a row that clashes on a unique key is deleted and the new one
        // inserted, so a repeated key replaces the row instead of failing.
        long id = mHelper.getWritableDatabase().insertWithOnConflict(XyContract.TestEntry.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return XyContract.TestEntry.buildUri(id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        // A null selection deletes every row of the table. The return value is the number of rows
        // removed.
        return mHelper.getWritableDatabase().delete(XyContract.TestEntry.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        return mHelper.getWritableDatabase().update(XyContract.TestEntry.TABLE_NAME, values, selection, selectionArgs);
    }
}
