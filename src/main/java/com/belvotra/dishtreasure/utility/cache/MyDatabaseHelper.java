/*
 * Creates the SQLite table CARLIBLIST used by MyDataBaseManager and recreates it on a version
 * change; its 27 text columns match the column lists in the manager's insert and query.
 */
package com.belvotra.dishtreasure.utility.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    private Context mycontent;
    /**
     * The spaces around the name let it be concatenated straight between SQL keywords and a
     * following "(" without adding spacing.
     */
    public static final String ONETABLENAME = " CARLIBLIST ";
    private static final String CREATE_CARLIBLIST =
            "CREATE TABLE " + ONETABLENAME + "" +
                    // 用户id、仓库id、站点id、盘库id、车辆id、盘库植入任务表id、车型、品牌编号、品牌名称、颜色、车架号、质押状态、质押状态名称、状态、状态名称、备注、
                    // 是否操作盘库、车辆状况、盘库状态、盘库结果本地缓存、盘库结果、获取车辆信息时间、扫描操作时间、经度、纬度、盘库地址，是否网络采集
                    "( userId text, unitWarehId text, ptlShopId text, countsId  text, " +
                    "carId text, warehTaskId text, vehicleId text," +
                    " brandId text, brandName text, color text, vin text, pledgeStatus text, pledgeStatusName text," +
                    " status text, statusName text, remark text, isScan text, vehicleConditionUnit text, checkStatus text," +
                    " localCacheResult text, resultUnit text, latestTime text, scanTimeUnit text, longitude text, latitude text," +
                    " address text, isCrawlTag text)";

    public MyDatabaseHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mycontent = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CARLIBLIST);
        // Shown only when the table is first created, using the context kept by the constructor.
        Toast.makeText(mycontent, "数据库创建成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table and all cached rows before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + ONETABLENAME + "");
        onCreate(db);
    }
}
