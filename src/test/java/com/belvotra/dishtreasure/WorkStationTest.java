/*
 * Robolectric tests that drive the work-station task screens from the task list through the detail
 * page, approval history, signature and rating, checking both what is shown and what reached the
 * server-side records in WorkStationRoutes.tasks. openTasks logs in, grants location access,
 * enables GPS and optionally feeds a fix before building the list activity, because the list's
 * requests depend on the phone's coordinates. The list helpers read rows by building each adapter
 * view directly, and rowButton and openDetail use that to click a row's button and open the detail
 * page. Each test follows the same order: open the list, wait for the adapter to fill, open a
 * detail, then sign or rate, and finally read the changed record back with task().
 */
package com.belvotra.dishtreasure;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WorkStationEvaluateActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WorkStationSignatureActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WorkStationTaskActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WorkStationTaskApplyActivity;
import com.belvotra.dishtreasure.pages.main.view.ApprProcHisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import standin.server.WorkStationRoutes;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44-J48: work-station task list, detail with approval history, signature, rating. */
@RunWith(RobolectricTestRunner.class)
public class WorkStationTest {

    /** Logs in, sets the phone's location (unless null) and opens the task list as MainActivity's tile 112 would. */
    static CJ_WorkStationTaskActivity openTasks(String user, Location location) {
        // The returned activity is only used as the context of the Intent that starts the task
        // list.
        Activity main = TestSupport.login(user, "123456");
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app)._initWithConfigApplication();
        // Fine location is granted before the list activity is built, so its location request can
        // succeed when setup() creates it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null location leaves GPS enabled but with no fix, which is the case
        // withoutALocationNothingLoads relies on.
        if (location != null) {
            shadowOf(manager).simulateLocation(location);
        }
        // setup() runs create, start and resume, so the list's first location and network requests
        // begin here and the tests must wait for the adapter to fill.
        return Robolectric.buildActivity(CJ_WorkStationTaskActivity.class, new Intent(main, CJ_WorkStationTaskActivity.class)).setup().get();
    }

    /**
     * A fixed position near 31.23°N, 121.47°E stamped with the current time; the expected
     * distances in the assertions, such as 0.28km for the first row, are measured from this point.
     */
    static Location here() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static String text(Activity activity, int id) {
        // The cast throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.listview_workStationTaskList);
    }

    /** The rows' texts, one row a line. */
    static String rows(ListView list) {
        // Every row, including ones scrolled off screen, is built with a null convertView, so the
        // result covers all loaded items and does not depend on scrolling or view reuse.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Line breaks inside a row become '|', so each row is one line and assertions can
            // match pieces such as "RW209|车辆台数: |3台|".
            out.append(TestSupport.texts(list.getAdapter().getView(i, null, list)).replace('\n', '|')).append('\n');
        }
        return out.toString();
    }

    /** A button of the row that shows this text. */
    static View rowButton(ListView list, String text, int buttonId) {
        // Rows are matched by substring and the first match wins, so the text must be unique
        // enough, for example a shop name such as "城东店".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (TestSupport.texts(row).contains(text)) {
                // The button comes from a freshly built row view, not the one on screen; clicking
                // it still runs whatever listener the adapter attached.
                return row.findViewById(buttonId);
            }
        }
        // On no match, the message lists every row so a failing test shows what the list held.
        throw new AssertionError("no row " + text + " in\n" + rows(list));
    }

    static JSONObject task(String id) {
        // A linear search over the records the server side keeps; a record without "id" would
        // throw NullPointerException, because fastjson's getString gives null for a missing key.
        for (JSONObject task : WorkStationRoutes.tasks) {
            if (task.getString("id").equals(id)) {
                return task;
            }
        }
        throw new AssertionError(id);
    }

    /** Opens the task detail from the row's button, as the list does. */
    static CJ_WorkStationTaskApplyActivity openDetail(CJ_WorkStationTaskActivity tasks, String shop, int buttonId) {
        TestSupport.click(rowButton(list(tasks), shop, buttonId));
        CJ_WorkStationTaskApplyActivity detail = TestSupport.next(tasks, CJ_WorkStationTaskApplyActivity.class);
        // The detail page loads its vehicles asynchronously, so callers get it only once its list
        // holds at least one row.
        TestSupport.waitFor(() -> ((ListView) detail.findViewById(R.id.listview_workStationTaskApplyList)).getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void listShowsBothCountsDistanceAndPages() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer02", here());
        // The first page holds 10 rows, while the tab labels show the server's totals, 12 waiting
        // for confirmation and 2 waiting for evaluation.
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() == 10);
        assertEquals("待确认(12)", text(tasks, R.id.button_workStationTaskList_waitConfirm));
        assertEquals("待评价(2)", text(tasks, R.id.button_workStationTaskList_waitEvaluate));
        // 由近到远：第一行离当前位置 0.003° 经度
        assertTrue(rows(list(tasks)), rows(list(tasks)).startsWith("林二汽车 东区店|派|完成待确认|示例银行/大众|释放|主库|释放|0.28km|东区店仓库|任务编号: |RW201|"));

        // Selecting row 9 of 10 brings the last item into view after the list has left its top,
        // which is the condition under which XRefreshView's scroll listener asks for the next
        // page.
        list(tasks).setSelection(9);
        // The second page adds the remaining 2 tasks, giving 12 rows and a row RW212.
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() == 12);
        assertTrue(rows(list(tasks)).contains("RW212"));

        // Switching tabs replaces the rows with the 2 tasks waiting for evaluation, while the
        // other tab's count stays at 12.
        TestSupport.click(tasks.findViewById(R.id.button_workStationTaskList_waitEvaluate));
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() == 2);
        assertTrue(rows(list(tasks)).contains("确认完成|"));
        assertEquals("待确认(12)", text(tasks, R.id.button_workStationTaskList_waitConfirm));
    }

    @Test
    public void filterDialogOffersTheServedDictionary() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer02", here());
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() == 10);
        // the dictionary arrives on its own request
        TestSupport.waitFor(() -> ((List<?>) ReflectionHelpers.getField(tasks, "busiNoArr")).size() == 3);
        TestSupport.click(tasks.findViewById(R.id.button_workStationTaskList_screen));
        Dialog dialog = TestSupport.latestDialog();
        RadioGroup types = dialog.findViewById(R.id.radioGroup_workStationChoice_busiType);
        assertEquals("全部\n释放\n在途释放\n", TestSupport.texts(types));

        ((TextView) dialog.findViewById(R.id.editText_workStationChoice_shopName)).setText("西区");
        // Child 2 is the third option, 在途释放, since child 0 is 全部.
        types.check(types.getChildAt(2).getId());
        ((TextView) dialog.findViewById(R.id.editText_workStationChoice_singleVolumeMin)).setText("2");
        // With shop name 西区, type 在途释放 and a minimum volume of 2, only RW209 with 3 vehicles is
        // left.
        TestSupport.click(dialog.findViewById(R.id.button_workStationChoice_confirm));
        // Both the row count and the tab label are awaited, since they update from the same answer
        // and checking only one could pass on the old state.
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() == 1 && text(tasks, R.id.button_workStationTaskList_waitConfirm).equals("待确认(1)"));
        assertEquals("在途释放", text(tasks, R.id.textView_workStationTaskList_busiType));
        // The evaluation counter follows the filter too, dropping from 2 to 0.
        assertEquals("待评价(0)", text(tasks, R.id.button_workStationTaskList_waitEvaluate));
        assertTrue(rows(list(tasks)), rows(list(tasks)).contains("RW209|车辆台数: |3台|"));
    }

    @Test
    public void detailShowsTheVehiclesAndTheApprovalHistory() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer01", here());
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() > 0);
        // dealer01's 城东店 task is opened through its confirmation button.
        CJ_WorkStationTaskApplyActivity detail = openDetail(tasks, "城东店", R.id.button_workStationTask_receiConfirm);
        String shown = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("陈一汽车 城东店\n抢\n完成待确认\n示例银行/大众\n释放\n主库\n0.95km\n"));
        // The header total of 418000 for 2 vehicles, with the first vehicle at 189000, means the
        // second accounts for 229000.
        assertTrue(shown, shown.contains("2台\n金额: \n418000\n"));
        assertTrue(shown, shown.contains("LSVAA4180N2000101\n帕萨特\n在库\n车辆金额: 189000\n融资编号: LN0101\n合格证编号: HG0101\n"));
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview_workStationTaskApplyList)).getAdapter().getCount());

        // The approval history is a separate activity started from the detail page and loads its
        // entries asynchronously, hence the wait for the last approver's name.
        TestSupport.click(detail.findViewById(R.id.button_workStationTaskApplyList_approveHistory));
        ApprProcHisActivity history = TestSupport.next(detail, ApprProcHisActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(history.getWindow().getDecorView()).contains("钱复核"));
        // An empty remark still shows its label, as "备注:" followed directly by the line break.
        assertTrue(TestSupport.texts(history.getWindow().getDecorView())
                .contains("王审批\n审批意见:同意\n审批时间:2024-05-01 10:00\n备注:资料齐全\n钱复核\n审批意见:同意\n审批时间:2024-05-01 11:30\n备注:\n"));
    }

    @Test
    public void drawnSignatureConfirmsTheTask() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer01", here());
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() > 0);
        CJ_WorkStationTaskApplyActivity detail = openDetail(tasks, "城南店", R.id.button_workStationTask_receiConfirm);
        TestSupport.click(detail.findViewById(R.id.button_workStationTaskApplyList_receiveConfirmation));
        CJ_WorkStationSignatureActivity sign = TestSupport.next(detail, CJ_WorkStationSignatureActivity.class);

        View pad = sign.findViewById(R.id.view_workStationTask_signature);
        // Down at (20,20), move to (80,60), up at (120,40), spaced 10 ms apart, draw one stroke so
        // the pad is not empty.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 40, 0));
        // Saving is expected to close both the signature page and the detail page once the server
        // confirms.
        TestSupport.click(sign.findViewById(R.id.button_workStationSignature_save));
        TestSupport.waitFor(() -> sign.isFinishing());
        assertTrue(TestSupport.tip().endsWith("确认成功！\n"));
        assertTrue(detail.isFinishing());
        assertEquals("6069007", task("W102").getString("status"));
        assertTrue(task("W102").getString("signature").startsWith("http://"));
        assertEquals("1028311", task("W102").getString("signBusiType"));

        // The confirmed task then appears under the evaluation tab as 确认完成 with its evaluate
        // button visible.
        TestSupport.click(tasks.findViewById(R.id.button_workStationTaskList_waitEvaluate));
        TestSupport.waitFor(() -> rows(list(tasks)).contains("陈一汽车 城南店|派|确认完成|"));
        assertTrue(rowButton(list(tasks), "城南店", R.id.button_workStationTask_evaluate).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ratingSendsStarsAndRemarkAndLeavesTheList() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer01", here());
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() > 0);
        TestSupport.click(tasks.findViewById(R.id.button_workStationTaskList_waitEvaluate));
        TestSupport.waitFor(() -> rows(list(tasks)).contains("城北店"));
        // The label is captured first because dealer01's evaluation count is only known at run
        // time.
        String before = text(tasks, R.id.button_workStationTaskList_waitEvaluate);
        CJ_WorkStationTaskApplyActivity detail = openDetail(tasks, "城北店", R.id.button_workStationTask_evaluate);
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("确认完成"));
        TestSupport.click(detail.findViewById(R.id.button_workStationTaskApplyList_evaluate));
        CJ_WorkStationEvaluateActivity rate = TestSupport.next(detail, CJ_WorkStationEvaluateActivity.class);

        // Choosing the fourth star is sent as score 80.
        TestSupport.click(rate.findViewById(R.id.imageBtn_workStationEvaluate_star04));
        TestSupport.type(rate, R.id.editText_workStationEvaluate_comment, "按时完成");
        TestSupport.click(rate.findViewById(R.id.button_workStationEvaluate_submit));
        TestSupport.waitFor(() -> rate.isFinishing());
        assertTrue(TestSupport.tip().endsWith("评价成功！\n"));
        assertEquals("80", task("W104").getString("score"));
        assertEquals("按时完成", task("W104").getString("comment"));

        TestSupport.click(tasks.findViewById(R.id.button_workStationTaskList_waitEvaluate));
        // The tab reload is asynchronous, so the test waits until the label differs from the
        // captured one.
        TestSupport.waitFor(() -> !text(tasks, R.id.button_workStationTaskList_waitEvaluate).equals(before));
        // Stripping every non-digit turns a label such as "待评价(2)" into 2, and the expected label
        // is then "待评价(1)".
        int count = Integer.parseInt(before.replaceAll("\\D", ""));
        assertEquals("待评价(" + (count - 1) + ")", text(tasks, R.id.button_workStationTaskList_waitEvaluate));
        assertFalse(rows(list(tasks)).contains("城北店"));
    }

    @Test
    public void emptySignatureAndZeroScoreWithoutReasonAreRefused() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer01", here());
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() > 0);
        CJ_WorkStationTaskApplyActivity detail = openDetail(tasks, "城东店", R.id.button_workStationTask_receiConfirm);
        TestSupport.click(detail.findViewById(R.id.button_workStationTaskApplyList_receiveConfirmation));
        CJ_WorkStationSignatureActivity sign = TestSupport.next(detail, CJ_WorkStationSignatureActivity.class);
        // Saving with no touch on the pad is refused locally, so the toast can be checked at once
        // without waiting.
        TestSupport.click(sign.findViewById(R.id.button_workStationSignature_save));
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isFinishing());

        // The rating page is built directly with the detail page's extras, the same task data the
        // detail page would pass.
        CJ_WorkStationEvaluateActivity rate = Robolectric.buildActivity(CJ_WorkStationEvaluateActivity.class,
                new Intent(detail, CJ_WorkStationEvaluateActivity.class).putExtras(detail.getIntent())).setup().get();
        // Submitting with no star chosen and no comment counts as a score of 0 without a reason
        // and is refused before any request.
        TestSupport.click(rate.findViewById(R.id.button_workStationEvaluate_submit));
        assertEquals("请填写评分0分原因！", ShadowToast.getTextOfLatestToast());
        // W101 keeps its earlier status, showing that neither refused action reached the server.
        assertEquals("6069006", task("W101").getString("status"));
    }

    @Test
    public void operationsOutOfOrderAreRefused() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer01", here());
        TestSupport.waitFor(() -> list(tasks).getAdapter().getCount() > 0);
        CJ_WorkStationTaskApplyActivity detail = openDetail(tasks, "城西店", R.id.button_workStationTask_receiConfirm);
        // The detail page's extras are copied once so every page below is built from the same
        // snapshot of W103.
        Intent withTask = new Intent().putExtras(detail.getIntent());

        // 未确认的任务不能评价
        CJ_WorkStationEvaluateActivity rate = Robolectric.buildActivity(CJ_WorkStationEvaluateActivity.class,
                new Intent(withTask).setClass(detail, CJ_WorkStationEvaluateActivity.class)).setup().get();
        // Five stars are chosen so that the refusal comes from the server's status check and not
        // from the local 0-score check.
        TestSupport.click(rate.findViewById(R.id.imageBtn_workStationEvaluate_star05));
        TestSupport.click(rate.findViewById(R.id.button_workStationEvaluate_submit));
        TestSupport.waitFor(() -> TestSupport.tip().contains("任务尚未确认，不能评价"));
        // A refused rating leaves no score on the record.
        assertNull(task("W103").get("score"));

        // 已确认的任务不能再签收（第二个签字页拿的是旧的任务）
        for (int i = 0; i < 2; i++) {
            // Both signature pages get the same snapshot taken before the first confirmation, so
            // the second passes the page's own checks and only the server refuses it.
            CJ_WorkStationSignatureActivity sign = Robolectric.buildActivity(CJ_WorkStationSignatureActivity.class,
                    new Intent(withTask).setClass(detail, CJ_WorkStationSignatureActivity.class)).setup().get();
            View pad = sign.findViewById(R.id.view_workStationTask_signature);
            // A single touch-down is enough for the pad to count as signed.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
            TestSupport.click(sign.findViewById(R.id.button_workStationSignature_save));
            // Each round waits until the tip no longer shows the loading text, so the assertion
            // reads the server's answer.
            TestSupport.waitFor(() -> !TestSupport.tip().contains("加载"));
            assertTrue(TestSupport.tip().endsWith(i == 0 ? "确认成功！\n" : "该任务已确认\n"));
        }
        assertEquals("6069007", task("W103").getString("status"));
    }

    @Test
    public void withoutALocationNothingLoads() {
        CJ_WorkStationTaskActivity tasks = openTasks("dealer01", null);
        // With no fix, the list shows this tip instead of loading anything.
        TestSupport.waitFor(() -> TestSupport.tip().contains("请检查网络，未获取到定位！"));
        TestSupport.click(tasks.findViewById(R.id.button_workStationTaskList_waitEvaluate));
        // Switching tabs without coordinates is refused at once with a toast, and the list stays
        // empty.
        assertEquals("未获取到经纬度！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(tasks).getAdapter().getCount());
    }
}
