/*
 * Turns plain entity classes into SQLite tables by reflection: createSql derives one column per
 * instance field, and replace and query copy values between an object and a row by matching field
 * names to column names. Each method obtains the field list from columns, so storage, schema and
 * reads agree on names. getInstance hands out one shared helper per application context, and
 * replace and query are synchronized on it.
 */
package com.welvidor.framework.db.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 框架本地数据库：每个实体一张表，列与实体的字段（int/long/float/String）同名
 */
class FrameDBHelper extends SQLiteOpenHelper {

    static final String TABLE_USER = "user_detail";
    static final String TABLE_VIDEO = "video_info";

    private static FrameDBHelper mInstance;

    /**
     * Application context the helper was built with; getInstance compares against it by identity.
     */
    private final Context mContext;

    /** 应用（Context）换了时重新打开数据库 */
    static synchronized FrameDBHelper getInstance(Context ctx) {
        Context app = ctx.getApplicationContext();
        if (mInstance == null || mInstance.mContext != app) {
            mInstance = new FrameDBHelper(app);
        }
        return mInstance;
    }

    private FrameDBHelper(Context ctx) {
        super(ctx, "welvidor_frame.db", null, 1);
        mContext = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql(TABLE_USER, com.welvidor.framework.db.entity.UserDetailBean.class, "user_id"));
        db.execSQL(createSql(TABLE_VIDEO, com.welvidor.framework.db.entity.VideoBean.class, "video_id"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 实体中参与存储的字段（非 static、非 transient） */
    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        // getDeclaredFields excludes inherited fields, so only fields declared on the entity class
        // itself become columns.
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                // Makes private fields readable and writable for replace and query.
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String createSql(String table, Class<?> cls, String key) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        List<Field> fields = columns(cls);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            Class<?> t = f.getType();
            // Type mapping: String to TEXT, float to REAL, anything else to INTEGER; e.g.
            // UserDetailBean yields user_id INTEGER PRIMARY KEY, nickname TEXT, balance REAL.
            sb.append(i > 0 ? ", " : "").append(f.getName())
                    .append(t == String.class ? " TEXT" : t == float.class ? " REAL" : " INTEGER");
            // If no field carries the key name, the table gets no primary key.
            if (f.getName().equals(key)) {
                sb.append(" PRIMARY KEY");
            }
        }
        return sb.append(")").toString();
    }

    /** 按主键插入或替换一行 */
    synchronized void replace(String table, Class<?> cls, Object bean) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(cls)) {
                Object v = f.get(bean);
                // Only String fields can be null here; Field.get boxes primitives into non-null
                // values.
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof String) {
                    cv.put(f.getName(), (String) v);
                } else if (v instanceof Float) {
                    cv.put(f.getName(), (Float) v);
                } else {
                    // int and long values are stored through longValue, e.g. an int 7 becomes 7L.
                    cv.put(f.getName(), ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // CONFLICT_REPLACE deletes a row with the same primary key before inserting, so saving an
        // existing id updates it.
        getWritableDatabase().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized <T> List<T> query(String table, Class<T> cls, String selection, String[] args) {
        List<T> list = new ArrayList<>();
        // A null selection with null args returns every row of the table.
        Cursor c = getReadableDatabase().query(table, null, selection, args, null, null, null);
        try {
            List<Field> fields = columns(cls);
            while (c.moveToNext()) {
                // Each row needs a fresh entity made through its no-arg constructor.
                T bean = cls.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    // Fields without a column keep their Java default value.
                    if (i < 0) {
                        continue;
                    }
                    // Values are read according to the field's type; fields of other types are
                    // left unset.
                    if (t == String.class) {
                        f.set(bean, c.getString(i));
                    } else if (t == int.class) {
                        f.setInt(bean, c.getInt(i));
                    } else if (t == long.class) {
                        f.setLong(bean, c.getLong(i));
                    } else if (t == float.class) {
                        f.setFloat(bean, c.getFloat(i));
                    }
                }
                list.add(bean);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when creating or filling an entity throws.
            c.close();
        }
        return list;
    }
}
