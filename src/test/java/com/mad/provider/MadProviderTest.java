/*
 * Drives MadProvider through a ContentResolver under Robolectric. For each of the four table paths
 * it inserts two rows, updates one row and then all rows, deletes them and checks the MIME type,
 * reading rows back through versions. A fifth, unmapped path must make insert throw.
 */
package com.mad.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MadProviderTest {

    /**
     * Each test registers the provider under this authority with setupContentProvider, and every
     * URI is this authority plus a table path.
     */
    private static final String AUTHORITY = "fun.arts.ten.millions.mad.provider";

    private static ContentValues version(String v) {
        ContentValues values = new ContentValues();
        values.put("version", v);
        return values;
    }

    /**
     * Returns the version column of rows whose version is above "0", ordered by version and joined
     * by spaces: rows 1 and 2 give "1 2", and no rows give "". try-with-resources closes the
     * cursor once it is read.
     */
    private static String versions(ContentResolver resolver, Uri uri) {
        StringBuilder s = new StringBuilder();
        try (Cursor c = resolver.query(uri, new String[] {"version"}, "version > ?", new String[] {"0"}, "version")) {
            while (c.moveToNext()) {
                s.append(c.getString(0)).append(' ');
            }
        }
        return s.toString().trim();
    }

    @Test
    public void insertQueryReplaceDeleteOnEachTable() {
        Robolectric.setupContentProvider(MadProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String path : new String[] {"ormma", "ormma_bridge", "mraid", "builder"}) {
            Uri uri = Uri.parse("content://" + AUTHORITY + "/" + path);
            // insert must return the very URI it was given.
            assertEquals(uri, resolver.insert(uri, version("1")));
            resolver.insert(uri, version("2"));
            assertEquals("1 2", versions(resolver, uri));
            // Only the row with version 1 matches, so one row changes and the set becomes 2 and 3.
            // The next update has no selection and rewrites both rows to 4.
            assertEquals(1, resolver.update(uri, version("3"), "version = ?", new String[] {"1"}));
            assertEquals("2 3", versions(resolver, uri));
            assertEquals(2, resolver.update(uri, version("4"), null, null));
            assertEquals("4 4", versions(resolver, uri));
            // Deleting with no selection removes both rows, so the table is empty before the next
            // path is tried.
            assertEquals(2, resolver.delete(uri, null, null));
            assertEquals("", versions(resolver, uri));
            // For every path the type is an item type, made of a fixed prefix followed by the path
            // name.
            assertEquals("vnd.android.cursor.item/vnd.mad.madsdk." + path, resolver.getType(uri));
        }
    }

    @Test
    public void unknownPathThrows() {
        Robolectric.setupContentProvider(MadProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A path outside the four tables must make insert throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.insert(Uri.parse("content://" + AUTHORITY + "/banners"), version("1")));
    }
}
