// Stands in for LitePal's Connector: opens the app's "litepal.db" SQLite database once and keeps it.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.io.File;

public class Connector {
    public static final String DB_NAME = "litepal.db";
    private static SQLiteDatabase db;
    private static String dbPath;

    /** The app's database; reopened only if closed or if the context's database path has changed. */
    public static synchronized SQLiteDatabase getWritableDatabase() {
        Context ctx = LitePal.getContext();
        if (ctx == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        File file = ctx.getDatabasePath(DB_NAME);
        if (db != null && db.isOpen() && file.getAbsolutePath().equals(dbPath)) return db;
        if (db != null && db.isOpen()) db.close();
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) dir.mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        dbPath = file.getAbsolutePath();
        return db;
    }
}
