/*
 * Content provider that exposes four version tables through URIs under an authority derived from
 * the host package name. onCreate must run first: it sets the static authority, registers the
 * paths "ormma", "ormma_bridge", "mraid" and "builder" as codes 100 to 400, and creates the
 * database helper that every other method uses. Each operation maps the matched code to a table
 * name. Delete and query go through a VersionQuery that carries the table and the where clause,
 * while insert and update call SQLiteDatabase directly. Delete, insert and update notify observers
 * of the request URI, and all five operations throw UnsupportedOperationException for a URI that
 * matches no registered path.
 */
package com.mad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.BuilderVersions;
import unnamed.MraidVersions;
import unnamed.OrmmaBridgeVersions;
import unnamed.OrmmaVersions;
import unnamed.VersionQuery;

/** The Class MadProvider. */
public class MadProvider extends ContentProvider {
    
    /** The authority. */
    public static String authority;
    
    /** The uri matcher. */
    private UriMatcher uriMatcher;
    
    /** The db helper. */
    private DatabaseHelper dbHelper;

    /* (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // The writable database is opened before the URI is checked, so an unknown URI still opens
        // it before the exception is thrown.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        VersionQuery query = new VersionQuery();
        int count;
        // The VersionQuery gets its table name in each case before where and delete are chained on
        // it, so the where clause always applies to the table chosen here.
        switch (match) {
            case 100: 
                query.table = "ormma_versions";
                count = query.where(where, whereArgs).delete(db);
                break;
            case 200: 
                query.table = "ormma_bridge_versions";
                count = query.where(where, whereArgs).delete(db);
                break;
            case 300: 
                query.table = "mraid_versions";
                count = query.where(where, whereArgs).delete(db);
                break;
            case 400: 
                query.table = "builder_versions";
                count = query.where(where, whereArgs).delete(db);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Observers are notified even when the count is zero, because no row-count check guards
        // this call.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        String type = null;
        // Every matched code yields a vnd.android.cursor.item type. An unmatched URI throws
        // instead of returning, so the null initial value is never returned.
        switch (uriMatcher.match(uri)) {
            case 100:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.ormma";
                break;
            case 200:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.ormma_bridge";
                break;
            case 300:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.mraid";
                break;
            case 400:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.builder";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return type;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri newUri;
        switch (uriMatcher.match(uri)) {
            case 100: 
                // insertOrThrow raises an exception when the row cannot be inserted, so the
                // notification and returned URI below are reached only on success.
                db.insertOrThrow("ormma_versions", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                // The returned URI is the table's content URI constant rather than a URI for the
                // new row, and the row id from insertOrThrow is discarded.
                newUri = OrmmaVersions.contentUri;
                break;
            case 200: 
                db.insertOrThrow("ormma_bridge_versions", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                newUri = OrmmaBridgeVersions.contentUri;
                break;
            case 300: 
                db.insertOrThrow("mraid_versions", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                newUri = MraidVersions.contentUri;
                break;
            case 400: 
                db.insertOrThrow("builder_versions", null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                newUri = BuilderVersions.contentUri;
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return newUri;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The authority is a static field written on every onCreate. For a package such as
        // "com.example", it becomes "com.example.mad.provider", which other code can read to build
        // matching URIs.
        authority = getContext().getPackageName() + ".mad.provider";
        // The matcher is filled as a local and assigned to the field only after all four paths are
        // registered.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "ormma", 100);
        uriMatcher.addURI(authority, "ormma_bridge", 200);
        uriMatcher.addURI(authority, "mraid", 300);
        uriMatcher.addURI(authority, "builder", 400);
        this.uriMatcher = uriMatcher;
        this.dbHelper = new DatabaseHelper(context);
        return true;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
     */
    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String where,
            String[] whereArgs,
            String sortOrder) {

        // Reads use the readable database and send no change notification. The returned cursor
        // belongs to the caller.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int match = uriMatcher.match(uri);
        VersionQuery query = new VersionQuery();
        Cursor cursor;
        switch (match) {
            case 100:
                query.table = "ormma_versions";
                cursor = query
                        .where(where, whereArgs)
                        .query(db, projection, sortOrder);
                break;
            case 200:
                query.table = "ormma_bridge_versions";
                cursor = query
                        .where(where, whereArgs)
                        .query(db, projection, sortOrder);
                break;
            case 300:
                query.table = "mraid_versions";
                cursor = query
                        .where(where, whereArgs)
                        .query(db, projection, sortOrder);
                break;
            case 400:
                query.table = "builder_versions";
                cursor = query
                        .where(where, whereArgs)
                        .query(db, projection, sortOrder);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return cursor;
    }

    /* (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(
            Uri uri,
            ContentValues values,
            String where,
            String[] whereArgs) {
        // Update changes the matching rows in place and returns their number. An unknown URI
        // throws before anything is changed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        // Unlike delete and query, the where clause and its arguments go straight to
        // SQLiteDatabase.update without a VersionQuery.
        switch (uriMatcher.match(uri)) {
            case 100: 
                count = db.update("ormma_versions", values, where, whereArgs);
                // The notification is sent even when no rows matched.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 200: 
                count = db.update("ormma_bridge_versions", values, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 300: 
                count = db.update("mraid_versions", values, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 400: 
                count = db.update("builder_versions", values, where, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
        default:
            // Only the four registered paths reach the database update, so a URI outside them
            // cannot change any table.
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return count;
    }

}
