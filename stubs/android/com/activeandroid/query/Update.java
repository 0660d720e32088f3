// Part of the ActiveAndroid stand-in (see com.activeandroid.ActiveAndroid).
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Update {
    private final Class<? extends Model> type;
    private String set, where = "";
    private final List<String> args = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String clause, Object... values) {
        set = clause;
        args.addAll(Arrays.asList(From.strings(values)));
        return this;
    }

    public Update where(String clause, Object... values) {
        where = " WHERE " + clause;
        args.addAll(Arrays.asList(From.strings(values)));
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().execSQL("UPDATE " + Model.table(type) + " SET " + set + where, args.toArray());
    }
}
