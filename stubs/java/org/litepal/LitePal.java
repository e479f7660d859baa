/*
 * Stand-in for LitePal's query entry (LitePal is not served on Maven Central): reads the rows of a
 * model's table from the app's SQLite database, one object per row, its fields filled by name.
 */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        List<T> rows = new ArrayList<>();
        String table = LitePalSupport.tableOf(modelClass);
        LitePalSupport.ensureTable(modelClass);
        try (Cursor c = LitePalSupport.db().query(table, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndexOrThrow("id"));
                if (ids.length > 0 && !contains(ids, id)) continue;
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : LitePalSupport.columns(modelClass)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
                }
                ((LitePalSupport) row).assignBaseObjId(id);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static boolean contains(long[] ids, long id) {
        for (long i : ids) if (i == id) return true;
        return false;
    }
}
