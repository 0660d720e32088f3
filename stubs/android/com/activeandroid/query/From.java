// Part of the ActiveAndroid stand-in (see com.activeandroid.ActiveAndroid): the rows of one
// model's table, filtered by a where clause whose values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... values) {
        where = clause;
        args = strings(values);
        return this;
    }

    /** The selected rows in insertion order; a delete removes them and returns none. */
    public List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = Model.table(type);
        List<T> rows = new ArrayList<>();
        if (delete) {
            db.delete(table, where, args);
            return rows;
        }
        try (Cursor cursor = db.query(table, null, where, args, null, null, "Id")) {
            while (cursor.moveToNext()) rows.add(Model.load(type, cursor));
        }
        return rows;
    }

    static String[] strings(Object[] values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) out[i] = String.valueOf(values[i]);
        return out;
    }
}
