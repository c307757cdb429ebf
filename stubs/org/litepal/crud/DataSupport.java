// Stands in for LitePal's DataSupport: models that persist their own fields in one SQLite table per class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.*;
import java.util.*;

public class DataSupport {

    /** All rows of the model's table in insert order, each as a new instance (no-arg constructor). */
    public static <T> List<T> findAll(Class<T> modelClass) {
        SQLiteDatabase db = table(modelClass);
        List<Field> fields = fields(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T row = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) read(f, row, c, i);
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    /**
     * conditions[0] is a where clause, the rest its arguments: updates the matching rows with this object's
     * fields, or inserts it when none matched (or when no condition is given).
     */
    public boolean saveOrUpdate(String... conditions) {
        Class<?> cls = getClass();
        SQLiteDatabase db = table(cls);
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(cls)) put(values, f.getName(), f.get(this));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = cls.getSimpleName();
        if (conditions != null && conditions.length > 0 && conditions[0] != null) {
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            if (db.update(table, values, conditions[0], args.length == 0 ? null : args) > 0) return true;
        }
        return db.insert(table, null, values) != -1;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getName().equalsIgnoreCase("id")) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class
                || t == Boolean.class) return "INTEGER";
        return t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "TEXT";
    }

    /** Creates the model's table on first use and returns the database. */
    private static SQLiteDatabase table(Class<?> cls) {
        SQLiteDatabase db = Connector.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(cls)) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static void put(ContentValues v, String k, Object o) {
        if (o == null) v.putNull(k);
        else if (o instanceof Boolean) v.put(k, (Boolean) o ? 1 : 0);
        else if (o instanceof Integer || o instanceof Long) v.put(k, ((Number) o).longValue());
        else if (o instanceof Float || o instanceof Double) v.put(k, ((Number) o).doubleValue());
        else v.put(k, o.toString());
    }

    private static void read(Field f, Object row, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == String.class) f.set(row, c.getString(i));
        else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
        else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
        else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
        // fields of other types are stored as text and keep their default when read back
    }
}
