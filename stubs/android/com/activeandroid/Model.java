// Part of the ActiveAndroid stand-in (see ActiveAndroid): a row of the table that the subclass's
// @Table names, with one column for each @Column field. The table is created on first use.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                // Every value is stored as its toString() text, unlike ActiveAndroid, which stores
                // a Boolean as 0 or 1 and a related model as its Id.
                values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = table(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table, null, values);
            if (mId == -1) mId = null;
        } else if (ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{mId.toString()}) == 0) {
            return -1L;
        }
        return mId == null ? -1L : mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(table(getClass()), "Id = ?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The model's table name; creates the table the first time the model is used. */
    public static String table(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        if (ActiveAndroid.created.add(type)) {
            // Tables are made on first use, unlike ActiveAndroid, which creates every model's
            // table when its database is first created.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> t = field.getType();
                String kind = t == String.class ? "TEXT" : (t == Double.class || t == double.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(kind);
            }
            ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
        }
        return name;
    }

    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                if (cursor.isNull(index)) continue;
                Class<?> t = field.getType();
                field.set(model, t == String.class ? cursor.getString(index)
                        : (t == Double.class || t == double.class) ? (Object) cursor.getDouble(index)
                        : (t == Long.class || t == long.class) ? (Object) cursor.getLong(index)
                        : (Object) cursor.getInt(index));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
