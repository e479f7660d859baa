/*
 * Stand-in for LitePal's LitePalSupport (LitePal is not served on Maven Central): a model whose
 * fields are the columns of a table named after its class in the app's SQLite database; save
 * inserts or updates the row, delete removes it. Values go in as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    private static SQLiteDatabase database;
    private long baseObjId;

    /** The database of the current application (opened again when the application changes). */
    public static synchronized SQLiteDatabase db() {
        String path = LitePalApplication.getContext().getDatabasePath("litepal.db").getPath();
        if (database == null || !database.isOpen() || !path.equals(database.getPath())) {
            database = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", 0, null);
        }
        return database;
    }

    public static String tableOf(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    public static void ensureTable(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableOf(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            Class<?> t = f.getType();
            String type = t == String.class ? "TEXT" : (t == double.class || t == float.class ? "REAL" : "INTEGER");
            sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(type);
        }
        db().execSQL(sql.append(')').toString());
    }

    public boolean save() {
        Class<?> modelClass = getClass();
        ensureTable(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(modelClass)) {
                Object v = f.get(this);
                String name = f.getName().toLowerCase();
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (baseObjId > 0) {
            return db().update(tableOf(modelClass), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db().insert(tableOf(modelClass), null, values);
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int n = db().delete(tableOf(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }
}
