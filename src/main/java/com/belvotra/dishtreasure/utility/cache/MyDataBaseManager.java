/*
 * Caches check-lib vehicle records for the signed-in user in a local SQLite table, so a
 * CJ_CheckLibModel can be written, moved to another countsId, deleted by vin, and read back as a
 * list per countsId. getInstance stores the application context in a static field and then builds
 * the single shared instance. Its constructor opens CarLibList.db through MyDatabaseHelper and
 * keeps one writable handle in a static field for every later call. Each insert, update,
 * delete-by-vin and query reads the user id stored under "id" through SPUtils and adds it to its
 * values or WHERE clause, so rows written under one id are not seen under another.
 * deleteAllTableData is the only operation that ignores the user id.
 */
package com.belvotra.dishtreasure.utility.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.prisatro.basefoundation.tools.SPUtils;

import java.util.ArrayList;

/**
 * All state lives in static fields, so every instance shares one context, helper and database
 * handle.
 */
public class MyDataBaseManager {

    /** 数据库管理类 */
    @SuppressLint("StaticFieldLeak")
    private static MyDataBaseManager myDataBaseManager;
    /** 我的数据库帮助类 */
    private static MyDatabaseHelper myDatabaseHelper;
    /** SQL执行者 */
    private static SQLiteDatabase sqLiteDatabase;
    /** 上下文对象 */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /** 构造器 */
    public MyDataBaseManager() {
        // Reads the static mContext, so it depends on getInstance having stored a context first;
        // version 1 is the number MyDatabaseHelper compares against to decide whether onUpgrade
        // runs.
        myDatabaseHelper = new MyDatabaseHelper(mContext, "CarLibList.db", null, 1);
        // Opening the writable database here creates the file and runs MyDatabaseHelper.onCreate
        // on first use, so the table exists before any method below runs.
        sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
    }

    /** 获取实例 */
    public static MyDataBaseManager getInstance(Context context) {
        // The context is replaced on every call, even after the instance exists; keeping the
        // application context means the static field holds no Activity.
        mContext = context.getApplicationContext();
        if (myDataBaseManager == null) {
            // The null check is repeated under the lock so two threads that both saw null on the
            // first check create only one instance.
            synchronized (MyDataBaseManager.class) {
                if (myDataBaseManager == null) {
                    myDataBaseManager = new MyDataBaseManager();
                }
            }
        }
        return myDataBaseManager;
    }

    /**
     * 插入数据
     */
    public void addCheckLibModelData(CJ_CheckLibModel cjCheckLibModel) {
        // The stored "id" value, read with a default of "", becomes the userId column of the new
        // row.
        String userId = SPUtils.getValue(mContext, "id", "").toString();
        // Array order must match the 27-name column list in the insert below: index 0 goes to
        // userId, index 4 (the model's getId) to carId, and index 26 to isCrawlTag.
        String[] valueObj = new String[27];
        valueObj[0] = userId;
        valueObj[1] = cjCheckLibModel.getUnitWarehId();
        valueObj[2] = cjCheckLibModel.getPtlShopId();
        valueObj[3] = cjCheckLibModel.getCountsId();
        valueObj[4] = cjCheckLibModel.getId();
        valueObj[5] = cjCheckLibModel.getWarehTaskId();
        valueObj[6] = cjCheckLibModel.getVehicleId();
        valueObj[7] = cjCheckLibModel.getBrandId();
        valueObj[8] = cjCheckLibModel.getBrandName();
        valueObj[9] = cjCheckLibModel.getColor();
        valueObj[10] = cjCheckLibModel.getVin();
        valueObj[11] = cjCheckLibModel.getPledgeStatus();
        valueObj[12] = cjCheckLibModel.getPledgeStatusName();
        valueObj[13] = cjCheckLibModel.getStatus();
        valueObj[14] = cjCheckLibModel.getStatusName();
        valueObj[15] = cjCheckLibModel.getRemark();
        valueObj[16] = cjCheckLibModel.getIsScan();
        valueObj[17] = cjCheckLibModel.getVehicleConditionUnit();
        valueObj[18] = cjCheckLibModel.getCheckStatus();
        valueObj[19] = cjCheckLibModel.getLocalCacheResult();
        valueObj[20] = cjCheckLibModel.getResultUnit();
        valueObj[21] = cjCheckLibModel.getLatestTime();
        valueObj[22] = cjCheckLibModel.getScanTimeUnit();
        valueObj[23] = cjCheckLibModel.getLongitude();
        valueObj[24] = cjCheckLibModel.getLatitude();
        valueObj[25] = cjCheckLibModel.getAddress();
        valueObj[26] = cjCheckLibModel.getIsCrawlTag();

        // A new row is added on every call with no duplicate check, so inserting the same car
        // twice leaves two rows; the 27 placeholders bind valueObj in order.
        sqLiteDatabase.execSQL(
                "insert into " + MyDatabaseHelper.ONETABLENAME + "" +
                        "(userId, unitWarehId, ptlShopId, countsId, carId, warehTaskId, vehicleId, " +
                        "brandId, brandName, color, vin, pledgeStatus, pledgeStatusName," +
                        "status, statusName, remark, isScan, vehicleConditionUnit, checkStatus, " +
                        "localCacheResult, resultUnit, latestTime, scanTimeUnit, longitude, latitude, address, isCrawlTag)" +
                        " values" +
                        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", valueObj);
    }

    /**
     * 更新数据
     */
    public void updateCheckLibModelData(CJ_CheckLibModel cjCheckLibModel) {
        String userId = SPUtils.getValue(mContext, "id", "").toString();
        String countsId = cjCheckLibModel.getCountsId();
        String warehouseId = cjCheckLibModel.getUnitWarehId();
        String carId = cjCheckLibModel.getId();
        // Argument order follows the ? marks: the first binds the SET value, the other three bind
        // the WHERE clause.
        String[] myWhereArgs = new String[4];
        myWhereArgs[0] = countsId;
        myWhereArgs[1] = userId;
        myWhereArgs[2] = warehouseId;
        myWhereArgs[3] = carId;
        // Every row of this user with the model's unitWarehId and carId takes the model's
        // countsId, e.g. a car cached under countsId A moves to B when the model carries B;
        // nothing changes and no row is added if none matches.
        sqLiteDatabase.execSQL("update " + MyDatabaseHelper.ONETABLENAME + "" +
                " set countsId = ?" +
                " where userId = ? and unitWarehId = ? and carId = ?", myWhereArgs);
    }

    /**
     * 删除数据
     */
    public void deleteCheckLibModelWithVinData(CJ_CheckLibModel cjCheckLibModel) {
        String userId = SPUtils.getValue(mContext, "id", "").toString();
        String vin = cjCheckLibModel.getVin();
        // Matches on userId and vin only, so every cached row with that vin for this user is
        // removed, including duplicates from repeated inserts and rows under other countsId
        // values.
        String[] myWhereArgs = new String[2];
        myWhereArgs[0] = userId;
        myWhereArgs[1] = vin;
        sqLiteDatabase.execSQL("delete from " + MyDatabaseHelper.ONETABLENAME + " where " +
                "userId = ? and vin = ?", myWhereArgs);
    }


    /**
     * 查询当前盘库所有的车辆数据
     */
    @SuppressLint("Recycle")
    public ArrayList<CJ_CheckLibModel> getAgreeStoreAllCheckLibData(String countsId) {
        String userId = SPUtils.getValue(mContext, "id", "").toString();
        ArrayList<CJ_CheckLibModel> checkLibModelArrayList = new ArrayList<>();
        String[] arrObj = new String[2];
        arrObj[0] = userId;
        arrObj[1] = countsId;
        // Rows are filtered by both the stored user id and the given countsId; an unmatched
        // countsId yields an empty list, not null.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + MyDatabaseHelper.ONETABLENAME + "" +
                " where userId = ? and countsId = ?", arrObj);
        // Columns are looked up by name, so the column order of select * does not matter; userId
        // is not copied into the model, and carId is read back through setId to mirror the insert.
        while (cursor.moveToNext()) {
            CJ_CheckLibModel tmpModel = new CJ_CheckLibModel();
            tmpModel.setUnitWarehId(cursor.getString(cursor.getColumnIndex("unitWarehId")));
            tmpModel.setPtlShopId(cursor.getString(cursor.getColumnIndex("ptlShopId")));
            tmpModel.setCountsId(cursor.getString(cursor.getColumnIndex("countsId")));
            tmpModel.setId(cursor.getString(cursor.getColumnIndex("carId")));
            tmpModel.setWarehTaskId(cursor.getString(cursor.getColumnIndex("warehTaskId")));
            tmpModel.setVehicleId(cursor.getString(cursor.getColumnIndex("vehicleId")));
            tmpModel.setBrandId(cursor.getString(cursor.getColumnIndex("brandId")));
            tmpModel.setBrandName(cursor.getString(cursor.getColumnIndex("brandName")));
            tmpModel.setColor(cursor.getString(cursor.getColumnIndex("color")));
            tmpModel.setVin(cursor.getString(cursor.getColumnIndex("vin")));
            tmpModel.setPledgeStatus(cursor.getString(cursor.getColumnIndex("pledgeStatus")));
            tmpModel.setPledgeStatusName(cursor.getString(cursor.getColumnIndex("pledgeStatusName")));
            tmpModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            tmpModel.setStatusName(cursor.getString(cursor.getColumnIndex("statusName")));
            tmpModel.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            tmpModel.setIsScan(cursor.getString(cursor.getColumnIndex("isScan")));
            tmpModel.setVehicleConditionUnit(cursor.getString(cursor.getColumnIndex("vehicleConditionUnit")));
            tmpModel.setCheckStatus(cursor.getString(cursor.getColumnIndex("checkStatus")));
            tmpModel.setResultUnit(cursor.getString(cursor.getColumnIndex("resultUnit")));
            tmpModel.setLocalCacheResult(cursor.getString(cursor.getColumnIndex("localCacheResult")));
            tmpModel.setLatestTime(cursor.getString(cursor.getColumnIndex("latestTime")));
            tmpModel.setScanTimeUnit(cursor.getString(cursor.getColumnIndex("scanTimeUnit")));
            tmpModel.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            tmpModel.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            tmpModel.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            tmpModel.setIsCrawlTag(cursor.getString(cursor.getColumnIndex("isCrawlTag")));
            checkLibModelArrayList.add(tmpModel);
        }
        // Closing here releases the cursor before the list is returned.
        cursor.close();
        return checkLibModelArrayList;
    }

    /**
     * 删除数据库所有的数据
     */
    public void deleteAllTableData() {
        // Removes every row for all users and all countsId values; the table itself stays.
        sqLiteDatabase.execSQL("delete from " + MyDatabaseHelper.ONETABLENAME + " ");
    }

}
