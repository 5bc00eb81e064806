package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A query on one version table, with an optional where clause and its arguments. */
public class VersionQuery {

    /** The table name. */
    public String table;

    private String where;

    private String[] args;

    public VersionQuery where(String where, String[] args) {
        this.where = where;
        this.args = args;
        return this;
    }

    /** Deletes the matching rows and returns their number. */
    public int delete(SQLiteDatabase db) {
        return db.delete(table, where, args);
    }

    public Cursor query(SQLiteDatabase db, String[] projection, String sortOrder) {
        return db.query(table, projection, where, args, null, null, sortOrder);
    }
}
