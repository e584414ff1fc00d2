/*
 * Exercises the move-order screens for dealer01. These are the paged, filterable list with its
 * per-row actions (withdraw, delete, submit, upload and view the application file, open the
 * process), the creation of a new order, and adding, deleting and searching vehicles in an order's
 * detail. Tests find rows by their 申请时间 text through row, which scrolls the ListView so the wanted
 * row is laid out before it is read. They wait on toasts, labels and list counts because each
 * action is answered by the server after the tap. Each test opens a fresh list through login, and
 * the assertions depend on the server's seed orders, whose first page holds ten.
 */
package com.belvotra.dishtreasure;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarMoveActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarMoveAddVehicleActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarMoveApplyActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarMoveDetailActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarReleaseProcessActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_SelWarehActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31-J35: move orders (车辆移动) of dealer01 against the stand-in server; seed rows are told apart by their 申请时间. */
@RunWith(RobolectricTestRunner.class)
public class MoveTest {

    /**
     * Insert times of seed orders; row(list, time) puts the row label in front of them to find
     * each order.
     */
    static final String DRAFT = "2024-06-12 09:10:00";        // MV1001 新建, no file, two vehicles
    static final String DRAFT_FILED = "2024-06-11 15:20:00";  // MV1002 新建 with file
    static final String DRAFT_UPLOAD = "2024-06-11 10:00:00"; // MV1013 新建, no file
    static final String PENDING = "2024-06-10 11:00:00";      // MV1003 审批中
    static final String APPROVED = "2024-06-05 09:00:00";     // MV1006 生效

    @Test
    public void listPagesFiltersAndRefreshes() {
        // openList returns only once the first page of ten rows has loaded.
        CJ_CarMoveActivity list = openList();
        ListView rows = list.findViewById(R.id.listView_carMoveList);
        assertEquals(10, rows.getAdapter().getCount());
        row(list, "2024-03-10 09:00:00"); // scrolling to the end loads page 2, which holds the oldest order

        // The filter dialog takes the 03 approve status and the 03 use type; confirm reloads the
        // list with both.
        TestSupport.click(list.findViewById(R.id.button_carMove_choiceInfor));
        Dialog filter = ShadowDialog.getLatestDialog();
        TestSupport.click(filter.findViewById(R.id.button_carMoveChoice_approveStatus03));
        TestSupport.click(filter.findViewById(R.id.button_carMoveChoice_moveUseType03));
        TestSupport.click(filter.findViewById(R.id.button_carMoveChoice_confirm));
        // Only one seed order matches both choices.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        String shown = TestSupport.texts(rows);
        assertTrue(shown, shown.contains("审批中") && shown.contains("车展") && shown.contains("移动位置: 杭州国际博览中心"));

        // lastRefreshTime is static, so its value before the pull is kept to detect that a new
        // load happened.
        long refreshed = CJ_CarMoveActivity.lastRefreshTime;
        pullDown(list.findViewById(R.id.refreshView_carMoveList));
        TestSupport.waitFor(() -> CJ_CarMoveActivity.lastRefreshTime != refreshed); // the pull reloaded, keeping the filter
        assertEquals(1, rows.getAdapter().getCount());

        TestSupport.click(list.findViewById(R.id.button_carMove_choiceInfor));
        // Reset clears the filter, and the full first page comes back.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_carMoveChoice_reset));
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 10);
    }

    @Test
    public void withdrawThenDeleteFromTheRow() {
        CJ_CarMoveActivity list = openList();
        View row = row(list, PENDING);
        assertTrue(TestSupport.texts(row).contains("审批中"));
        // The withdraw button is on a row that is 审批中.
        TestSupport.click(row.findViewById(R.id.imageButton_carMoveList_backApply));
        TestSupport.waitFor(() -> "撤销移动申请！".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again because the reload may rebind the old view to another order.
        TestSupport.waitFor(() -> TestSupport.texts(row(list, PENDING)).contains("新建"));

        // Once withdrawn, the order is a draft again and can be deleted.
        TestSupport.click(row(list, PENDING).findViewById(R.id.imageButton_carMoveList_deleteApply));
        TestSupport.waitFor(() -> "删除移动申请！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> TestSupport.texts(row(list, PENDING)).contains("作废"));
        // A deleted order is 作废 and no longer offers delete.
        assertEquals(View.GONE, row(list, PENDING).findViewById(R.id.imageButton_carMoveList_deleteApply).getVisibility());
    }

    @Test
    public void submitNeedsTheApplicationFileThenShowsTheProcess() {
        CJ_CarMoveActivity list = openList();
        // The process button on a draft answers at once with a toast and opens no screen.
        TestSupport.click(row(list, DRAFT).findViewById(R.id.button_carMoveList_applyApprove));
        assertEquals("流程暂未发起, 请提交申请！", ShadowToast.getTextOfLatestToast());

        // Submitting a draft without a file first asks for confirmation with the missing-file
        // wording; confirming then fails and the row stays 新建.
        TestSupport.click(row(list, DRAFT).findViewById(R.id.imageButton_carMoveList_submitMove));
        assertTrue(TestSupport.tip().contains("申请书未上传，确认是否提交？"));
        tapDialog("确定");
        TestSupport.waitFor(() -> "请先上传申请书".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.texts(row(list, DRAFT)).contains("新建"));

        // A draft with a file gets the plain confirmation and moves to 审批中.
        TestSupport.click(row(list, DRAFT_FILED).findViewById(R.id.imageButton_carMoveList_submitMove));
        assertTrue(TestSupport.tip().contains("点击确定将提交本次移动申请流程是否提交？"));
        tapDialog("确定");
        TestSupport.waitFor(() -> "提交移动申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> TestSupport.texts(row(list, DRAFT_FILED)).contains("审批中"));

        TestSupport.click(row(list, DRAFT_FILED).findViewById(R.id.button_carMoveList_applyApprove));
        // The process screen lists the steps, from 提交申请 to 监管审批.
        Activity process = TestSupport.next(list, CJ_CarReleaseProcessActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(process.getWindow().getDecorView()).contains("监管审批"));
        assertTrue(TestSupport.texts(process.getWindow().getDecorView()).contains("提交申请"));
    }

    @Test
    public void uploadApplicationFileThenViewIt() throws Exception {
        CJ_CarMoveActivity list = openList();
        // Without a file, this button offers the photo sheet; once a file is uploaded, the same
        // button reads 查看申请书 and opens the viewer.
        TestSupport.click(row(list, DRAFT_UPLOAD).findViewById(R.id.button_carMoveList_checkOrUploadApplyFile));
        tapDialog("相册");
        // Removes the album intent from the queue so that it can be answered.
        Intent pick = shadowOf(list).getNextStartedActivity();
        // A 600x800 grey picture written as JPEG into the cache dir is what the album hands back.
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "move.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSupport.waitFor(() -> TestSupport.texts(row(list, DRAFT_UPLOAD)).contains("查看申请书"));

        TestSupport.click(row(list, DRAFT_UPLOAD).findViewById(R.id.button_carMoveList_checkOrUploadApplyFile));
        Intent look = shadowOf(list).getNextStartedActivity();
        assertEquals(CJ_LookPicActivity.class.getName(), look.getComponent().getClassName());
        // The viewer gets an http address, not the local file's URI.
        assertTrue(look.getStringExtra("LookPicPath").startsWith("http://"));
    }

    @Test
    public void newMoveChecksEachChoiceThenCreatesTheOrder() {
        // main is kept so that the list can be opened a second time at the end.
        Activity main = TestSupport.login("dealer01", "123456");
        CJ_CarMoveActivity list = (CJ_CarMoveActivity) TestSupport.openTile(main, "车辆移动");
        TestSupport.click(list.findViewById(R.id.button_carMove_newCreate));
        CJ_CarMoveApplyActivity apply = TestSupport.next(list, CJ_CarMoveApplyActivity.class);
        ListView vehicles = apply.findViewById(R.id.listView_carMoveApply);
        // Ten vehicles are offered for a new order.
        TestSupport.waitFor(() -> vehicles.getAdapter().getCount() == 10);
        // The nav-right button adds the order; each tap made before all choices are set shows the
        // next missing choice: warehouse, then use, then return date, then vehicles.
        View add = apply.findViewById(R.id.btn_navRight);

        TestSupport.click(add);
        assertEquals("请选择目的库房！", ShadowToast.getTextOfLatestToast());
        TestSupport.click(apply.findViewById(R.id.button_carMoveApply_selWareh));
        CJ_SelWarehActivity wareh = TestSupport.next(apply, CJ_SelWarehActivity.class);
        ListView warehs = wareh.findViewById(R.id.listView_selWareh);
        // Four warehouses are expected once the list has loaded.
        TestSupport.waitFor(() -> warehs.getAdapter().getCount() == 4);
        tap(warehs, row(warehs, "杭州市萧山区市心路66号"));
        // The warehouse screen's result is handed back by hand so that the apply screen shows the
        // chosen address.
        shadowOf(apply).receiveResult(wareh.getIntent(), shadowOf(wareh).getResultCode(), shadowOf(wareh).getResultIntent());
        assertEquals("杭州市萧山区市心路66号", ((TextView) apply.findViewById(R.id.button_carMoveApply_selWareh)).getText().toString());

        TestSupport.click(add);
        assertEquals("请选择移动用途！", ShadowToast.getTextOfLatestToast());
        TestSupport.click(apply.findViewById(R.id.button_carMoveApply_selMoveUse));
        tapDialog("销售");
        TestSupport.click(add);
        assertEquals("请选择移回时间！", ShadowToast.getTextOfLatestToast());
        TestSupport.click(apply.findViewById(R.id.button_carMoveApply_selMoveBackTime));
        // The latest dialog is the date picker; updateDate takes a zero-based month, so 0 gives
        // January and the label reads 2030-01-15.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper before the label is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("2030-01-15", ((TextView) apply.findViewById(R.id.button_carMoveApply_selMoveBackTime)).getText().toString());
        TestSupport.click(add);
        assertEquals("请选择移动车辆！", ShadowToast.getTextOfLatestToast());

        // The first row whose text contains LSV; its VIN is kept to check that it leaves the list.
        View first = row(vehicles, "LSV");
        String vin = vin(first);
        tap(vehicles, first);
        TestSupport.click(add);
        TestSupport.waitFor(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A vehicle added to an order is no longer offered.
        TestSupport.waitFor(() -> !TestSupport.texts(vehicles).contains(vin));

        CJ_CarMoveActivity again = (CJ_CarMoveActivity) TestSupport.openTile(main, "车辆移动");
        // row scans from the top, so the bare label matches the first row, which must be the new
        // order with one vehicle.
        String top = TestSupport.texts(row((ListView) again.findViewById(R.id.listView_carMoveList), "申请时间"));
        assertTrue(top, top.contains("新建") && top.contains("销售") && top.contains("移动位置: 杭州市萧山区市心路66号") && top.contains("1台"));
    }

    @Test
    public void draftDetailAddsAndDeletesVehicles() {
        CJ_CarMoveActivity list = openList();
        TestSupport.click(row(list, DRAFT).findViewById(R.id.button_carMoveList_moveDetail));
        // open keeps the detail's controller so the test can pause it while the add screen is on
        // top and resume it afterwards.
        ActivityController<CJ_CarMoveDetailActivity> detail = open(list, CJ_CarMoveDetailActivity.class);
        ListView vehicles = detail.get().findViewById(R.id.listView_carMoveDetail);
        TestSupport.waitFor(() -> vehicles.getAdapter().getCount() == 2);
        assertTrue(TestSupport.texts(vehicles).contains("LSVAM4187E2101001"));
        // Delete with no vehicle selected only shows a toast.
        TestSupport.click(detail.get().findViewById(R.id.button_carMoveDetail_delete));
        assertEquals("未选择要删除车辆！", ShadowToast.getTextOfLatestToast());

        // This selection is made before the add screen opens; after resume it must be gone.
        tap(vehicles, row(vehicles, "LSVAM4187E2101001"));
        TestSupport.click(detail.get().findViewById(R.id.button_carMoveDetail_newAdd));
        detail.pause();
        CJ_CarMoveAddVehicleActivity add = TestSupport.next(detail.get(), CJ_CarMoveAddVehicleActivity.class);
        ListView candidates = add.findViewById(R.id.listView_carMoveAddVehicle);
        TestSupport.waitFor(() -> candidates.getAdapter().getCount() > 0);
        // Vehicles already in the order are not offered.
        assertFalse(TestSupport.texts(candidates).contains("LSVAM4187E2101001"));
        // Confirm with nothing picked only shows a toast.
        TestSupport.click(add.findViewById(R.id.btn_navRight));
        assertEquals("未选择添加车辆！", ShadowToast.getTextOfLatestToast());
        View candidate = row(candidates, "LSV");
        String vin = vin(candidate);
        tap(candidates, candidate);
        TestSupport.click(add.findViewById(R.id.btn_navRight));
        TestSupport.waitFor(() -> "添加车辆成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The add screen finishes itself after a successful add.
        assertTrue(add.isFinishing());

        // Resuming reloads the detail, which now holds three vehicles.
        detail.resume();
        TestSupport.waitFor(() -> vehicles.getAdapter().getCount() == 3);
        TestSupport.click(detail.get().findViewById(R.id.button_carMoveDetail_delete));
        assertEquals("未选择要删除车辆！", ShadowToast.getTextOfLatestToast()); // the reload dropped the old selection
        // Deletes the vehicle that was just added, found again by its VIN.
        tap(vehicles, row(vehicles, vin));
        TestSupport.click(detail.get().findViewById(R.id.button_carMoveDetail_delete));
        TestSupport.waitFor(() -> "删除车辆成功！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> vehicles.getAdapter().getCount() == 2 && !TestSupport.texts(vehicles).contains(vin));
    }

    @Test
    public void approvedDetailIsReadOnlyAndFiltersByVin() {
        CJ_CarMoveActivity list = openList();
        TestSupport.click(row(list, APPROVED).findViewById(R.id.button_carMoveList_moveDetail));
        CJ_CarMoveDetailActivity detail = TestSupport.next(list, CJ_CarMoveDetailActivity.class);
        ListView vehicles = detail.findViewById(R.id.listView_carMoveDetail);
        // The approved order holds one vehicle.
        TestSupport.waitFor(() -> vehicles.getAdapter().getCount() == 1);
        // The bottom bar with add and delete is hidden, so the approved order cannot be edited.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_carMoveDetail_bottom).getVisibility());
        TestSupport.click(detail.findViewById(R.id.imageBtn_carMoveDetail_vinNumSearch));
        // An empty VIN search only shows a toast.
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        TestSupport.type(detail, R.id.editText_carMoveDetail_vinNum, "NOSUCHVIN");
        TestSupport.click(detail.findViewById(R.id.imageBtn_carMoveDetail_vinNumSearch));
        // A VIN with no match shows the empty view.
        TestSupport.waitFor(() -> detail.findViewById(R.id.emptyview_carMoveDetail).getVisibility() == View.VISIBLE);
    }

    private static CJ_CarMoveActivity openList() {
        // Logs in fresh each time and opens the list from the home tile.
        CJ_CarMoveActivity list = (CJ_CarMoveActivity) TestSupport.openTile(TestSupport.login("dealer01", "123456"), "车辆移动");
        TestSupport.waitFor(() -> ((ListView) list.findViewById(R.id.listView_carMoveList)).getAdapter().getCount() == 10);
        return list;
    }

    /** Opens the screen that `from` started and keeps its controller (to pause and resume it). */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the intent it polls, which matters because
        // getNextStartedActivity removes each intent as it returns it.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup runs the lifecycle up to resume and returns the controller instead of the
        // activity.
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Scrolls the list row by row until a row shows the text (waiting for loads); answers that row. */
    private static View row(ListView list, String text) {
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            // setSelection brings row i into view and idle lays it out; a ListView has children
            // only for visible rows, so the child index is the position minus the first visible
            // position.
            for (int i = 0; i < list.getAdapter().getCount() && found[0] == null; i++) {
                list.setSelection(i);
                shadowOf(getMainLooper()).idle();
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                // A row that does not match sets found back to null, so the scan goes on; when the
                // whole list fails, waitFor repeats the scan after later loads.
                found[0] = TestSupport.texts(row).contains(text) ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View row(CJ_CarMoveActivity list, String insertTime) {
        // For example PENDING becomes "申请时间: 2024-06-10 11:00:00".
        return row((ListView) list.findViewById(R.id.listView_carMoveList), "申请时间: " + insertTime);
    }

    private static void tap(ListView list, View row) {
        // The position comes from the row view itself, and its adapter id goes to the click as the
        // list's listener would receive it.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Lets any updates the click posted finish before the caller reads the list.
        shadowOf(getMainLooper()).idle();
    }

    private static String vin(View row) {
        // The same VIN id is read from rows of both the apply list and the add-vehicle list.
        return ((TextView) row.findViewById(R.id.textView_carMoveApplyList_vinNum)).getText().toString();
    }

    /** Taps the button or row with this label on the dialog that shows it. */
    private static void tapDialog(String label) {
        // dialogWith finds the dialog showing the label, and clickText taps the view that carries
        // it.
        TestSupport.clickText(TestSupport.dialogWith(label).getWindow().getDecorView(), label);
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View refreshView) {
        // Every event shares the down time t, and their own times rise by 50 ms.
        long t = SystemClock.uptimeMillis();
        // Down at y=20, moves to 120 and then 300, up at 300: a 280-pixel downward drag, all at
        // x=100.
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        // Runs the refresh work that the gesture posted.
        shadowOf(getMainLooper()).idle();
    }
}
