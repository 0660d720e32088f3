// Stand-in for the ActiveAndroid ORM, which no registry serves: a small working replacement on
// Android's own SQLite with only the members this app calls. The database file is named by the
// manifest's meta-data AA_DB_NAME.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Context context) {
        String name = "Application.db";
        try {
            String meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("AA_DB_NAME");
            if (meta != null) name = meta;
        } catch (Exception ignored) {
        }
        if (database != null) database.close();
        created.clear();
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }
}
