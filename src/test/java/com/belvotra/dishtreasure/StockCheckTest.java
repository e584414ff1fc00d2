/*
 * Tests the stock-check (盘库) screens under Robolectric against the backend state in
 * `StockCheckRoutes` and `AccountRoutes`. The tests log in, open a warehouse or temporary-task
 * list and enter a check screen. There they scan VINs or file per-car feedback with photos or
 * video, then submit. Assertions cover both the rendered lists and the task, car and upload JSON
 * objects the backend changed. The step helpers chain: `warehouseList` answers the time prompt,
 * `checkOfTask` opens one task's check once all its cars are counted, and `takePhoto` and
 * `giveBack` relay camera and feedback results by hand. Expected counts are read live from the
 * backend collections, so they follow whatever state those collections hold at assertion time.
 */
package com.belvotra.dishtreasure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_CheckLibModel;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarFeedbackActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CheckCarActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CheckLibActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_TwoLibOrNetActivity;
import com.belvotra.dishtreasure.utility.cache.MyDataBaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.server.AccountRoutes;
import standin.server.StockCheckRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J16: stock-check task lists, checking a warehouse's cars, one car's feedback, the task views. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {

    @Before
    public void startServer() {
        // Runs before every test, so each one works against a server started by
        // `TestSupport.server()`.
        TestSupport.server();
    }

    /** The cache is a static singleton: each test ends it as the app's process would, so the next starts empty. */
    @After
    public void closeCache() throws Exception {
        // Both static fields of `MyDataBaseManager` are reached by reflection under these exact
        // names; renaming either field breaks this teardown.
        for (String name : new String[]{"sqLiteDatabase", "myDataBaseManager"}) {
            java.lang.reflect.Field field = MyDataBaseManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null field is not a SQLiteDatabase, so a cache that was never opened is only
            // nulled, never closed.
            if (field.get(null) instanceof SQLiteDatabase) {
                ((SQLiteDatabase) field.get(null)).close();
            }
            field.set(null, null);
        }
    }

    @Test
    public void taskListCreatesTheUsersTaskAndStartsTheCheck() {
        // dealer01's own flag-1 tasks for unit U1001 are unassigned first, so the list screen must
        // assign them again.
        for (JSONObject task : tasks("U1001", "1")) {
            if (task.getString("checkUser").equals("dealer01")) {
                task.put("checkUser", "");
            }
        }
        Activity warehouse = warehouseList("dealer01");
        RecyclerView list = warehouse.findViewById(R.id.recyclerview_warehouse);
        // Opening the list is what reassigned T1001 to dealer01 on the backend.
        assertEquals("dealer01", StockCheckRoutes.find(StockCheckRoutes.tasks, "id", "T1001").getString("checkUser"));
        String shown = TestSupport.texts(list);
        // `(?s)` lets `.*` span lines. The main warehouse must come first with two linked tasks
        // and a start button, followed by the second warehouse showing its 盘库情况 label.
        assertTrue(shown, shown.matches("(?s)示例汽车销售公司主库\n有2条关联任务\n.*开始盘库\n示例汽车销售公司二库\n.*盘库情况\n"));

        // The pull-down button toggles: the first tap shows the row's expanded detail and the
        // second hides it again.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.imageBtn_warehousePullDown));
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("示例商业银行北京分行朝阳支行"));
        TestSupport.click(list.getChildAt(0).findViewById(R.id.imageBtn_warehousePullDown));
        TestSupport.waitFor(() -> !TestSupport.texts(list).contains("示例商业银行北京分行朝阳支行"));

        TestSupport.click(list.getChildAt(0).findViewById(R.id.button_whStartCheckLib));
        CJ_CheckLibActivity check = TestSupport.next(warehouse, CJ_CheckLibActivity.class);
        // The toast is asserted once `next()` has answered the opened check screen.
        assertTrue(ShadowToast.showedToast("成功获取盘库数据！"));
        // Starting from the warehouse row passes both of its tasks, joined with commas in the same
        // order as their shop ids.
        assertEquals("T1001,T1002", check.getIntent().getStringExtra("CountsId"));
        assertEquals("PS101,PS102", check.getIntent().getStringExtra("PtlShopId"));
        int all = cars("T1001").size() + cars("T1002").size();
        // The 全部 tab counts the cars of both tasks together.
        TestSupport.waitFor(() -> button(check, R.id.button_checkLibAllCar).equals("全部(" + all + ")"));
        // The OCR button shows because this is the user's own task; another user's task hides it,
        // as the read-only test checks.
        assertEquals(View.VISIBLE, check.findViewById(R.id.imageBtn_checkLibOCR).getVisibility());
    }

    @Test
    public void emptyListAsksWhetherWarehousesAreSetUpThenCreatesTheTasks() {
        // Removing dealer02's flag-1 tasks for U1002 makes the warehouse list come up empty.
        StockCheckRoutes.tasks.removeAll(tasks("U1002", "1"));
        Activity warehouse = TestSupport.openTile(TestSupport.login("dealer02", "123456"), "盘库");
        answerTimePrompt();
        View empty = warehouse.findViewById(R.id.emptyview_warehouse);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.texts(empty).contains("没有数据，请点击获取"));

        TestSupport.click(warehouse.findViewById(R.id.emptyviewButton));
        assertTrue(TestSupport.tip().contains("后台人员是否已配置库房？"));
        TestSupport.clickText(TestSupport.latestDialog().getWindow().getDecorView(), "否");
        // Answering 否 stops with a toast and creates nothing; the next tap asks again.
        assertEquals("请联系后台人员配置库房！", ShadowToast.getTextOfLatestToast());
        TestSupport.click(warehouse.findViewById(R.id.emptyviewButton));
        TestSupport.clickText(TestSupport.latestDialog().getWindow().getDecorView(), "是");
        RecyclerView list = warehouse.findViewById(R.id.recyclerview_warehouse);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("开始盘库"));
        assertTrue(TestSupport.texts(list).contains("示例汽车租赁公司主库"));
        // Answering 是 creates the tasks and assigns them to the logged-in user.
        assertEquals("dealer02", tasks("U1002", "1").get(0).getString("checkUser"));
    }

    @Test
    public void temporaryTasksListUnfinishedOnesAndOpenTheCheck() {
        Activity temporary = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "临时任务");
        RecyclerView list = temporary.findViewById(R.id.recyclerview_temporaryTask);
        // Two rows appear; per the note below, the finished task is not listed.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        String shown = TestSupport.texts(list);
        // T1007 已盘完，不再列出；主库在前
        assertTrue(shown, shown.matches("(?s)示例汽车销售公司主库\n有1条关联任务\n.*示例汽车销售公司二库\n有1条关联任务\n.*"));

        TestSupport.click(list.getChildAt(1).findViewById(R.id.button_whStartCheckLib));
        CJ_CheckLibActivity check = TestSupport.next(temporary, CJ_CheckLibActivity.class);
        // A check opened from the temporary list carries flag "6" and only that task's shop id.
        assertEquals("6", check.getIntent().getStringExtra("CheckLibFlag"));
        assertEquals("PS103", check.getIntent().getStringExtra("PtlShopId"));
        // The second temporary row belongs to T1006, so the 全部 tab counts its cars.
        TestSupport.waitFor(() -> button(check, R.id.button_checkLibAllCar).equals("全部(" + cars("T1006").size() + ")"));
    }

    @Test
    public void scanningAListedCarQueuesItAndSubmitMarksItChecked() {
        CJ_CheckLibActivity check = checkOfTask(1);
        JSONObject car = unchecked("T1001").get(0);
        String vin = car.getString("vin");
        TestSupport.click(check.findViewById(R.id.button_checkLibSubmit));
        // Submitting before anything is queued answers with a toast only.
        assertEquals("请马上开始盘库！", ShadowToast.getTextOfLatestToast());

        // A location is set before scanning, as the scan flow needs one.
        TestSupport.locate(39.9151, 116.4042);
        TestSupport.click(check.findViewById(R.id.imageBtn_checkLibOCR));
        TestSupport.scan(check, vin);
        // The submit counter shows the scanned car as queued.
        TestSupport.waitFor(() -> button(check, R.id.textview_checkLibSubmitNum).equals("1台"));
        assertTrue(row(check, vin).contains("扫描已盘"));
        // The scan uploads two files under the car's id, with these two busiType values.
        assertTrue(uploaded(car.getString("id"), "1028152") && uploaded(car.getString("id"), "1028328"));

        // The expected prompt is computed before submitting, while the car still counts as
        // unchecked; this car alone leaving no other unchecked cars gives the completion message.
        String message = unchecked("T1001").size() > 1 ? "你还有未盘车辆，请按时完成盘库任务！" : "盘库任务完成，请确认提交！";
        TestSupport.click(check.findViewById(R.id.button_checkLibSubmit));
        assertTrue(TestSupport.tip().contains(message));
        TestSupport.clickText(TestSupport.latestDialog().getWindow().getDecorView(), "确认");
        // Submitting marks the car checked on the backend and empties the queue back to 0台.
        TestSupport.waitFor(() -> car.getIntValue("checkStatus") == 1 && button(check, R.id.textview_checkLibSubmitNum).equals("0台"));
        assertEquals("1120001", car.getString("resultUnit"));
        // The 已盘 tab equals total cars minus those still unchecked, read after the submit.
        assertEquals("已盘(" + (cars("T1001").size() - unchecked("T1001").size()) + ")", button(check, R.id.button_checkLibSuccess));
        tapRow(check, vin);
        // Tapping a car that is already checked only toasts.
        assertEquals("该车辆已经盘查！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCarOffTheListIsAddedToTheTaskOnSubmit() {
        CJ_CheckLibActivity check = checkOfTask(1);
        // A timestamp suffix gives a VIN that no task lists, so the scan creates an off-list row.
        String vin = "LDC9" + System.currentTimeMillis();
        TestSupport.locate(39.9151, 116.4042);
        TestSupport.click(check.findViewById(R.id.imageBtn_checkLibOCR));
        TestSupport.scan(check, vin);
        TestSupport.waitFor(() -> row(check, vin).contains("扫描已盘"));
        tapRow(check, vin);
        // Tapping the off-list row explains that it can be submitted directly instead of opening
        // feedback.
        assertTrue(TestSupport.tip().contains("该车为明细外车辆，已进行OCR盘点，可以直接提交！"));

        TestSupport.click(check.findViewById(R.id.button_checkLibSubmit));
        TestSupport.clickText(TestSupport.latestDialog().getWindow().getDecorView(), "确认");
        // The submit adds the car to the backend's details; the wait ends once it exists and the
        // queue is empty.
        TestSupport.waitFor(() -> StockCheckRoutes.find(StockCheckRoutes.details, "vin", vin) != null && button(check, R.id.textview_checkLibSubmitNum).equals("0台"));
        JSONObject added = StockCheckRoutes.find(StockCheckRoutes.details, "vin", vin);
        // The new detail is attached to the task the check screen was opened for.
        assertEquals("T1001", added.getJSONObject("vfsCountsTaskUnit").getString("id"));
        assertEquals("1120004", added.getString("resultUnit"));
        assertEquals(1, added.getIntValue("checkStatus"));
        // The 全部 count grows to include the added car once the screen reloads.
        TestSupport.waitFor(() -> button(check, R.id.button_checkLibAllCar).equals("全部(" + cars("T1001").size() + ")"));
    }

    @Test
    public void feedbackWithThreePhotosComesBackQueuedAndIsSubmitted() {
        CJ_CheckLibActivity check = checkOfTask(2);
        JSONObject car = unchecked("T1002").get(0);
        TestSupport.locate(39.9151, 116.4042);
        tapRow(check, car.getString("vin"));
        CJ_CarFeedbackActivity feedback = TestSupport.next(check, CJ_CarFeedbackActivity.class);
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackMakeSure));
        // Confirming without photos asks for the first photo slot before anything else.
        assertEquals("请上传车辆左前方45°照片", ShadowToast.getTextOfLatestToast());

        int[] slots = {R.id.imageBtn_carfeedbackLeftPhoto, R.id.imageBtn_carfeedbackVinNumPhoto, R.id.imageBtn_carfeedbackEnvironPhoto};
        // Each slot tap opens the camera, and `takePhoto` answers it and waits for that photo's
        // upload.
        for (int slot : slots) {
            TestSupport.click(feedback.findViewById(slot));
            takePhoto(feedback);
        }
        // Each of the three photos is uploaded under the car's id with its own busiType.
        assertTrue(uploaded(car.getString("id"), "1028149") && uploaded(car.getString("id"), "1028150") && uploaded(car.getString("id"), "1028151"));
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackAbnormal));
        TestSupport.type(feedback, R.id.edit_feedbackCarRemark, "左后门划痕");
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackMakeSure));
        CJ_CheckLibModel result = giveBack(check, feedback);
        // The returned model carries the crawl tag this photo feedback sets.
        assertEquals("1002", result.getIsCrawlTag());
        assertTrue(row(check, car.getString("vin")).contains("照片已盘"));
        // The feedback car is queued but not yet sent until the check screen submits.
        assertEquals("1台", button(check, R.id.textview_checkLibSubmitNum));

        TestSupport.click(check.findViewById(R.id.button_checkLibSubmit));
        TestSupport.clickText(TestSupport.latestDialog().getWindow().getDecorView(), "确认");
        TestSupport.waitFor(() -> car.getIntValue("checkStatus") == 1);
        assertEquals("1120002", car.getString("resultUnit"));
        assertEquals("左后门划痕", car.getString("remark"));
        // The backend stores the abnormal condition and the remark typed on the feedback screen.
        assertEquals(1, car.getIntValue("vehicleConditionUnit"));
    }

    @Test
    public void feedbackByVideoOrAsNotInTheWarehouse() {
        CJ_CheckLibActivity check = checkOfTask(2);
        List<JSONObject> open = unchecked("T1002");
        // A second location fix is set for this test's feedback.
        TestSupport.locate(39.95, 116.50);
        tapRow(check, open.get(0).getString("vin"));
        CJ_CarFeedbackActivity feedback = TestSupport.next(check, CJ_CarFeedbackActivity.class);
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackVideoCheckLib));
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackMakeSure));
        assertEquals("请上传视频！", ShadowToast.getTextOfLatestToast());
        TestSupport.click(feedback.findViewById(R.id.imageBtn_carfeedbackUploadVideo));
        // The recorder screen that the upload button started is answered here, and its result is
        // relayed back to the feedback screen by hand.
        Activity recorder = TestSupport.next(feedback);
        TestSupport.clickText(recorder.getWindow().getDecorView(), "录制并确认");
        shadowOf(feedback).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // The uploaded video is confirmed by the tip text and then by the upload record below.
        TestSupport.waitFor(() -> TestSupport.tip().contains("文件上传成功！"));
        assertTrue(uploaded(open.get(0).getString("id"), "1028153"));
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackMakeSure));
        CJ_CheckLibModel result = giveBack(check, feedback);
        assertEquals("1120005", result.getResultUnit());
        // Video feedback sets a different crawl tag from photo feedback.
        assertEquals("1001", result.getIsCrawlTag());

        tapRow(check, open.get(1).getString("vin"));
        feedback = TestSupport.next(check, CJ_CarFeedbackActivity.class);
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackNotCheckLib));
        TestSupport.click(feedback.findViewById(R.id.button_carfeedbackMakeSure));
        // The second car is filed as not in the warehouse with no upload at all.
        assertEquals("1120003", giveBack(check, feedback).getResultUnit());
        assertTrue(row(check, open.get(0).getString("vin")).contains("视频已盘"));
        assertTrue(row(check, open.get(1).getString("vin")).contains("不在库"));
        // Both feedback cars are queued together, awaiting one submit.
        assertEquals("2台", button(check, R.id.textview_checkLibSubmitNum));
    }

    @Test
    public void anotherUsersTaskOpensReadOnlyWithTabsAndSearch() {
        Activity warehouse = warehouseList("dealer01");
        RecyclerView list = warehouse.findViewById(R.id.recyclerview_warehouse);
        // Row 1 of dealer01's warehouse list is T1003, whose check opens in the read-only view.
        TestSupport.click(list.getChildAt(1).findViewById(R.id.button_whStartCheckLib));
        CJ_TwoLibOrNetActivity view = TestSupport.next(warehouse, CJ_TwoLibOrNetActivity.class);
        int all = cars("T1003").size();
        int checked = all - unchecked("T1003").size();
        TestSupport.waitFor(() -> button(view, R.id.button_checkLibAllCar).equals("全部(" + all + ")"));
        assertEquals("已盘(" + checked + ")", button(view, R.id.button_checkLibSuccess));
        // The read-only view hides OCR, so no scanning is possible there.
        assertEquals(View.GONE, view.findViewById(R.id.imageBtn_checkLibOCR).getVisibility());
        ListView cars = view.findViewById(R.id.listview_twolibornet);
        TestSupport.click(view.findViewById(R.id.button_checkLibSuccess));
        // The 已盘 tab's list holds one more entry than the checked-car count.
        assertEquals(checked + 1, cars.getAdapter().getCount());

        TestSupport.click(view.findViewById(R.id.imageBtn_checkLibSearch));
        // Searching with an empty box only toasts.
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        TestSupport.type(view, R.id.edit_checkLibCarNum, "0033");
        TestSupport.click(view.findViewById(R.id.imageBtn_checkLibSearch));
        // Searching "0033" leaves two entries, with the matching car at position 1.
        assertEquals(2, cars.getAdapter().getCount());
        assertTrue(TestSupport.texts(cars.getAdapter().getView(1, null, cars)).contains("LDC10020000000033"));
    }

    @Test
    public void aCheckWhoseTaskIsGoneShowsTheErrorAndSubmitStillAnswers() {
        TestSupport.login("dealer01", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJ_CheckLibActivity.class);
        intent.putExtra("IsWare", 2);
        intent.putExtra("CheckLibFlag", "1");
        intent.putExtra("UnitWarehId", "W1001");
        intent.putExtra("PtlShopId", "PS101");
        // T0000 names no task on the backend, so loading the check fails with 未找到盘库任务.
        intent.putExtra("CountsId", "T0000");
        intent.putExtra("WareHType", "3013001");
        CJ_CheckLibActivity check = Robolectric.buildActivity(CJ_CheckLibActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.tip().contains("未找到盘库任务"));
        TestSupport.click(check.findViewById(R.id.button_checkLibSubmit));
        // Submit still answers with a toast even though no task loaded.
        assertEquals("盘库任务已完成！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkedCarListShowsTheCarsItIsGiven() throws Exception {
        ArrayList<CJ_CheckLibModel> models = new ArrayList<>();
        for (JSONObject car : cars("T1003")) {
            // Each fastjson car is serialised and reparsed as an org.json object, because the
            // model factory takes that type.
            models.add(CJ_CheckLibModel.JSONObjectToCheckLibModel(new org.json.JSONObject(car.toJSONString())));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJ_CheckCarActivity.class);
        intent.putParcelableArrayListExtra("CheckLibList", models);
        CJ_CheckCarActivity screen = Robolectric.buildActivity(CJ_CheckCarActivity.class, intent).setup().get();
        // The header counts none selected out of all the passed cars.
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("可选车辆(0/" + models.size() + ")"));
        ListView list = screen.findViewById(R.id.listview_checkCar);
        assertEquals(models.size(), list.getAdapter().getCount());
        // The first car of T1003 renders as 扫描已盘.
        assertTrue(TestSupport.texts(list.getAdapter().getView(0, null, list)).contains("扫描已盘"));
    }

    // ---- steps ----

    /** Logs in, taps 盘库, answers the time-of-day prompt and waits for the user's task list. */
    private static Activity warehouseList(String user) {
        Activity warehouse = TestSupport.openTile(TestSupport.login(user, "123456"), "盘库");
        answerTimePrompt();
        RecyclerView list = warehouse.findViewById(R.id.recyclerview_warehouse);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("开始盘库"));
        return warehouse;
    }

    /** Before 15:30 the prompt only reminds (确认); after it asks whether to go on (是). */
    private static void answerTimePrompt() {
        // The reminder dialog is looked for first; the 是否继续 dialog is used only when there is no
        // reminder.
        Dialog before = TestSupport.dialogWith("15:30之前");
        View prompt = (before != null ? before : TestSupport.dialogWith("是否继续")).getWindow().getDecorView();
        TestSupport.clickText(prompt, before != null ? "确认" : "是");
    }

    /** The main warehouse's check through its task row (1: T1001, 2: T1002), loaded. */
    private static CJ_CheckLibActivity checkOfTask(int row) {
        Activity warehouse = warehouseList("dealer01");
        RecyclerView list = warehouse.findViewById(R.id.recyclerview_warehouse);
        // Expanding warehouse row 0 inserts its task rows after it, so `row` 1 and 2 are the first
        // and second task.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.imageBtn_warehousePullDown));
        TestSupport.waitFor(() -> list.getChildCount() > row);
        // The task row's own start button opens a check for that one task, which `CountsId` then
        // names.
        TestSupport.click(list.getChildAt(row).findViewById(R.id.button_agreestoreStartCheckLib));
        CJ_CheckLibActivity check = TestSupport.next(warehouse, CJ_CheckLibActivity.class);
        String countsId = check.getIntent().getStringExtra("CountsId");
        // The wait lasts until the 全部 tab matches the backend's car count, so callers get a fully
        // loaded list.
        TestSupport.waitFor(() -> button(check, R.id.button_checkLibAllCar).equals("全部(" + cars(countsId).size() + ")"));
        return check;
    }

    /** Answers the camera the PhotoFactory stand-in opened with a picture and waits for its upload. */
    private static void takePhoto(Activity feedback) {
        Intent[] capture = new Intent[1];
        // Started intents are drained until the image-capture one appears; any earlier intent
        // polled here is dropped.
        TestSupport.waitFor(() -> (capture[0] = shadowOf(feedback).getNextStartedActivity()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(capture[0].getAction()));
        // The app names the output file in EXTRA_OUTPUT, and the picture is written straight to
        // that path.
        Uri output = capture[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            // An 800×600 JPEG at quality 90 gives the app a real image file to read and upload.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // The result intent is empty because the picture is already at the output path.
        shadowOf(feedback).receiveResult(capture[0], Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> TestSupport.tip().contains("上传文件成功！"));
    }

    /** Hands the feedback screen's result back to the check screen; answers the model it returned. */
    private static CJ_CheckLibModel giveBack(CJ_CheckLibActivity check, CJ_CarFeedbackActivity feedback) {
        // Feedback screens finish with result code 1001, and this step fails if a different one is
        // set.
        assertEquals(1001, shadowOf(feedback).getResultCode());
        Intent result = shadowOf(feedback).getResultIntent();
        // The feedback screen's own start intent stands in as the request, so the check screen
        // handles the result as if its launch had returned.
        shadowOf(check).receiveResult(feedback.getIntent(), 1001, result);
        return result.getExtras().getParcelable("SubmitCheckLibModel");
    }

    /** Taps the list row of this VIN. */
    private static void tapRow(CJ_CheckLibActivity check, String vin) {
        ListView list = check.findViewById(R.id.listview_checklib);
        // Position 0 is skipped; the search starts at the first car row.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestSupport.texts(row).contains(vin)) {
                // Clearing toasts first means a later `getTextOfLatestToast()` reflects only this
                // tap.
                ShadowToast.reset();
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                TestSupport.waitFor(() -> true);
                return;
            }
        }
        // No row containing the VIN fails the test at once, instead of tapping nothing.
        throw new AssertionError("no row " + vin);
    }

    /** The texts of the list row of this VIN, "" when none. */
    private static String row(CJ_CheckLibActivity check, String vin) {
        ListView list = check.findViewById(R.id.listview_checklib);
        // Uses the same position-1 start as `tapRow`; answering "" makes `contains` checks fail
        // instead of throwing.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            String texts = TestSupport.texts(list.getAdapter().getView(i, null, list));
            if (texts.contains(vin)) {
                return texts;
            }
        }
        return "";
    }

    private static String button(Activity activity, int id) {
        // Reads any TextView, including tab buttons and the submit counter.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- the stand-in server's state ----

    private static List<JSONObject> tasks(String unit, String flag) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : StockCheckRoutes.tasks) {
            JSONObject task = (JSONObject) o;
            // Matches on both unit and flag strings.
            if (task.getString("unit").equals(unit) && task.getString("flag").equals(flag)) {
                list.add(task);
            }
        }
        return list;
    }

    private static List<JSONObject> cars(String countsId) {
        // Finds the task by id and lists its cars through the backend's own `carsOf`, so the
        // result tracks the backend's current data.
        return StockCheckRoutes.carsOf(StockCheckRoutes.find(StockCheckRoutes.tasks, "id", countsId));
    }

    private static List<JSONObject> unchecked(String countsId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject car : cars(countsId)) {
            // Keeps only cars whose `checkStatus` is 0; submits set it to 1, which drops a car
            // from this list.
            if (car.getIntValue("checkStatus") == 0) {
                list.add(car);
            }
        }
        return list;
    }

    private static boolean uploaded(String referId, String busiType) {
        for (JSONObject file : AccountRoutes.uploads.values()) {
            // Calling `referId.equals` on the argument avoids a null dereference for upload
            // records that lack a referId.
            if (referId.equals(file.getString("referId")) && busiType.equals(file.getString("busiType"))) {
                return true;
            }
        }
        return false;
    }
}
