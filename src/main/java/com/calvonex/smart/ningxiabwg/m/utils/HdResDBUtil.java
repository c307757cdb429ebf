/*
 * Keeps one SQLiteDatabase, opened from Constant.getDbFilePath(), behind a double-checked
 * singleton and turns SELECT results into MapBase, Exhibit and Exhibition objects. Every query
 * goes through base(), which reopens the database if needed, closes the previous cursor, runs
 * rawQuery inside a transaction and returns null for zero rows or an error. Only one cursor field
 * is kept, so a Cursor handed out by the loadCursor methods stays valid only until the next query
 * on this instance. Single-object lookups keep the last matching row.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibition;
import com.calvonex.smart.ningxiabwg.m.entity.MapBase;

import java.util.ArrayList;
import java.util.List;

public class HdResDBUtil {
    /**
     * volatile so the double-checked lock in getInstance never publishes a partly built instance
     * to another thread.
     */
    private volatile static HdResDBUtil mInstance;

    public static HdResDBUtil getInstance() {
        if (mInstance == null) {
            synchronized (HdResDBUtil.class) {
                if (mInstance == null) {
                    mInstance = new HdResDBUtil();
                }
            }
        }
        return mInstance;
    }

    private SQLiteDatabase db = null;
    /**
     * The one open result set; base() closes it before each new query, so callers must finish with
     * a returned Cursor before issuing another query.
     */
    private Cursor cursor = null;

    /**
     * If opening fails here, db stays null and base() retries on the next query.
     */
    private HdResDBUtil() {
        openDB(Constant.getDbFilePath());
    }


    /**
     * 打开数据库
     *
     * @param dbFilePath
     */
    private void openDB(String dbFilePath) {
        try {
            db = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases any half-open state so db is null and base() will try to open again.
            closeDB();
        }

    }


    /**
     * 关闭数据库
     */
    private void closeDB() {
        if (db != null) {
            db.close();
            db = null;
        }
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * 加载Map配置
     */
    public MapBase loadMapConfigs() {
        String sql = "SELECT * FROM MAP ";
        Cursor cursor = base(sql);
        MapBase m = new MapBase();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each row overwrites m, so with several rows the last one wins; with no rows a
                // fresh MapBase is returned rather than null.
                m = MapBase.cursor2model(cursor);
            }
        }
        return m;
    }

    /**
     * 根据UnitNo查询数据
     *
     * @param tableName 表名
     * @param UnitNo    UnitNo
     */
    public Cursor loadCursorByUnitNo(String tableName, int UnitNo) {
        // The int is written inside quotes, e.g. UnitNo 3 gives WHERE UnitNo ='3'; tableName is
        // concatenated as given.
        String sql = "SELECT * FROM " + tableName + " WHERE UnitNo ='" + UnitNo + "'";
        return base(sql);
    }

    /**
     * 根据楼层查询数据
     *
     * @param tableName 表名
     * @param floor     楼层
     */
    public Cursor loadCursorByUnitFloor(String tableName, int floor) {
        String sql = "SELECT * FROM " + tableName + " WHERE floor ='" + floor + "'";
        return base(sql);
    }


    /**
     * 根据主键查询展品
     */
    public Exhibit getExhibitByAutoNum(String tableName, String AutoNum) {
        // AutoNum is spliced in unquoted, e.g. "12" gives WHERE AutoNum =12; null is returned when
        // nothing matches.
        String sql = "SELECT * FROM " + tableName + " WHERE AutoNum =" + AutoNum;
        Cursor cursor = base(sql);
        Exhibit exhibit = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                exhibit = Exhibit.cursor2model(cursor);
            }
        }
        return exhibit;
    }

    /**
     * 根据主键和UnitNo查询展品
     */
    public Exhibit getExhibitByAutoNumAndUnitNo(String tableName, String AutoNum, String UnitNo) {
        String sql = "SELECT * FROM " + tableName + " WHERE AutoNum =" + AutoNum + " AND UnitNo =" + UnitNo;
        Cursor cursor = base(sql);
        Exhibit exhibit = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                exhibit = Exhibit.cursor2model(cursor);
            }
        }
        return exhibit;
    }

    /**
     * 根据UnitNo查询展区
     *
     * @param exhibitionTableName 展区表名前缀
     * @param UnitNo              UnitNo
     */
    public Exhibition getExhibitionByUnitNo(String exhibitionTableName, int UnitNo) {
        // The table name is the prefix plus "_EXHIBITION", e.g. prefix "A" queries A_EXHIBITION.
        String sql = "SELECT * FROM " + exhibitionTableName + "_EXHIBITION WHERE UnitNo ='" + UnitNo + "'";
        Cursor cursor = base(sql);
        Exhibition m = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                m = Exhibition.cursor2model(cursor);
            }
        }
        return m;
    }

    /**
     * 根据AutoNum查询展区
     *
     * @param exhibitionTableName 展区表名前缀
     * @param autoNum             表内id
     */
    public Exhibition getExhibitionByAutoNum(String exhibitionTableName, int autoNum) {
        String sql = "SELECT * FROM " + exhibitionTableName + "_EXHIBITION WHERE AutoNum ='" + autoNum + "'";
        Cursor cursor = base(sql);
        Exhibition unitinfo = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                unitinfo = Exhibition.cursor2model(cursor);
            }
        }
        return unitinfo;
    }

    /**
     * 根据条码信息查询展品
     *
     * @param tableName 展品表名
     * @param FileNo    条码信息
     */
    public Exhibit getExhibitByFileNum(String tableName, String FileNo) {
        // FileNo is bound as a query argument, so it needs no quoting.
        String sql = "SELECT * FROM " + tableName + " WHERE FileNo = ?";
        Cursor cursor = base(sql, FileNo);
        Exhibit exhibit = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                exhibit = Exhibit.cursor2model(cursor);
            }
        }
        return exhibit;
    }

    public List<Exhibit> getExhibitsByFileNum(String tableName, String FileNo) {
        String sql = "SELECT * FROM " + tableName + " WHERE FileNo like ?";
        // Wraps FileNo in % wildcards, so "12" matches "A123" as well as "12"; an empty list means
        // no match.
        Cursor cursor = base(sql, "%" + FileNo + "%");
        List<Exhibit> list = new ArrayList<Exhibit>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(Exhibit.cursor2model(cursor));
            }
        }
        return list;
    }

    /**
     * 获取展品表的所有展品 <父展品和子展品>
     */
    public List<Exhibit> getAllExhibit(String tableName) {
        String sql = "SELECT * FROM " + tableName;
        Cursor cursor = base(sql);
        List<Exhibit> list = new ArrayList<Exhibit>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(Exhibit.cursor2model(cursor));
            }
        }
        return list;
    }


    /**
     * 执行查询，关闭上一次的cursor；无结果时返回null
     *
     * @param sql
     * @param args 绑定参数
     */
    private Cursor base(String sql, String... args) {
        try {
            // Lazily reopening covers an open that failed in the constructor.
            if (db == null) {
                // 打开数据库
                openDB(Constant.getDbFilePath());
            }
            // Closing here invalidates any Cursor a caller still holds from an earlier call.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // If db is still null after the reopen attempt, this line throws, the catch runs and
            // null is returned.
            db.beginTransaction();
            cursor = db.rawQuery(sql, args);
            db.setTransactionSuccessful();
            // getCount forces the query to run; zero rows become null, so callers test for null
            // rather than for emptiness.
            if (cursor != null && cursor.getCount() <= 0) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure null is returned, as for no result.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        } finally {
            // Guarded because db stays null when opening failed, and the transaction begun above
            // must be ended.
            if (db != null) {
                db.endTransaction();
            }
        }
        return cursor;
    }

}
