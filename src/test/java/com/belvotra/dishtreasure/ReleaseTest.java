/*
 * Drives the vehicle-release (车辆释放) screens end to end under Robolectric, asserting on rendered
 * row texts and on the backend's `ReleaseRoutes.orders`. Every test starts from `openList()`,
 * which logs in as dealer01 and opens the order list from its home tile. From there the tests move
 * through creating, detailing, adding vehicles, uploading a voucher, submitting, withdrawing,
 * voiding and viewing approval history. The static helpers find each screen's ListView by walking
 * the view tree and build rows through its adapter. `open()` and `back()` replay the phone's pause
 * and resume order, so the screen below reloads when a test returns to it. Loads are asynchronous,
 * so each step waits on a condition through `waitFor` instead of assuming the data has arrived.
 */
package com.belvotra.dishtreasure;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvotra.dishtreasure.pages.applycenter.view.CJ_ByRlesdWithVehiActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarReleaseActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CarReleaseProcessActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_ReleaseApplyActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_ReleaseVehiDetailActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.server.BackendServer;
import standin.server.ReleaseRoutes;

import static com.belvotra.dishtreasure.TestSupport.click;
import static com.belvotra.dishtreasure.TestSupport.latestDialog;
import static com.belvotra.dishtreasure.TestSupport.texts;
import static com.belvotra.dishtreasure.TestSupport.tip;
import static com.belvotra.dishtreasure.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26-J30: release orders (车辆释放) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    static ListView list(Activity screen) {
        // Takes the first ListView found in a depth-first walk from the content root; the other
        // helpers assume one exists and would fail on a null result.
        return find(screen.findViewById(android.R.id.content));
    }

    static int count(Activity screen) {
        // Answers 0 while no adapter is set, so `waitFor` conditions can poll a screen before its
        // first load without throwing.
        return list(screen).getAdapter() == null ? 0 : list(screen).getAdapter().getCount();
    }

    /** Row i as the list's adapter builds it (texts and buttons bound to that position). */
    static View row(Activity screen, int i) {
        // A null convertView makes the adapter inflate a fresh row on every call. Buttons found in
        // it carry the listeners bound for that position, so clicking them acts on that row's
        // data.
        return list(screen).getAdapter().getView(i, null, list(screen));
    }

    static String rows(Activity screen) {
        StringBuilder out = new StringBuilder();
        // `count(screen)` is re-read on each pass, and every row is rebuilt through the adapter
        // before its texts are appended.
        for (int i = 0; i < count(screen); i++) {
            out.append(texts(row(screen, i)));
        }
        return out.toString();
    }

    /** Waits until the loading tip shown last is gone (the screen's reload has landed). */
    static void loaded() {
        // Checks whichever dialog `latestDialog()` returns. It must therefore be called right
        // after the step whose reload showed the loading tip.
        waitFor(() -> !latestDialog().isShowing());
    }

    /** The VIN of row i (vehicle lists share the row layout item_releaseapply). */
    static String vin(Activity screen, int i) {
        return ((TextView) row(screen, i).findViewById(R.id.textView_releaseApplyList_vinNum)).getText().toString();
    }

    static void tick(Activity screen, int i) {
        // Clicks position i with the position also passed as the item id, as the screens' item
        // listeners receive it.
        list(screen).performItemClick(row(screen, i), i, i);
    }

    static ListView find(View view) {
        // Recursive depth-first search in child order; the result is null only when no ListView
        // exists anywhere under `view`.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Instrumentation in() {
        // Robolectric's activity thread supplies the Instrumentation, which `open()` and `back()`
        // use to drive onPause and onResume by hand.
        return ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    /** Opens the screen that `from` started; `from` pauses as on the phone. */
    static Activity open(Activity from) {
        // Pausing first keeps the phone's lifecycle order, so the later `callActivityOnResume` in
        // `back()` is a real resume that triggers the reload.
        in().callActivityOnPause(from);
        return TestSupport.next(from);
    }

    /** Taps the nav back button of `top` and comes back to `below`, which resumes (and reloads). */
    static void back(Activity top, Activity below) {
        click(top.findViewById(R.id.btn_navBack));
        // Confirms that the nav back tap finished `top` instead of opening another screen.
        assertTrue(top.isFinishing());
        // Resuming `below` makes it reload; callers follow this with `loaded()` before reading
        // rows.
        in().callActivityOnResume(below);
    }

    static CJ_CarReleaseActivity openList() {
        CJ_CarReleaseActivity list = (CJ_CarReleaseActivity) TestSupport.openTile(TestSupport.login("dealer01", "123456"), "车辆释放");
        // Waits for the first page of orders, so a test never reads an empty list.
        waitFor(() -> count(list) > 0);
        return list;
    }

    /** New order (J27): picks the first releasable vehicle and comes back to the list, where it is row 0; answers its VIN. */
    static String newDraft(CJ_CarReleaseActivity list) {
        click(list.findViewById(R.id.button_carRelease_newCreate));
        Activity apply = open(list);
        waitFor(() -> count(apply) > 0);
        // The VIN is read before ticking, because the row changes once the order exists.
        String vin = vin(apply, 0);
        tick(apply, 0);
        click(apply.findViewById(R.id.btn_navRight));
        // The ordered vehicle leaves the releasable list. Row 0 no longer showing its VIN is the
        // sign that the order was created.
        waitFor(() -> !texts(row(apply, 0)).contains(vin));
        back(apply, list);
        loaded();
        return vin;
    }

    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 50, moves to 100 and then to 400, and lifts at 400, all at x 100.
        // That 350 px downward pull is what fires the refresh view.
        float[] ys = {50, 100, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Event times are spaced 50 ms apart from one shared down time (0, 50, 100 and 150
            // ms), so the sequence reads as one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    static void pickDate(View button, int year, int month, int day) {
        click(button);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months are zero-based, so `(2024, 2, 1)` picks March 1, 2024.
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void listPagesRefreshesAndFilters() {
        CJ_CarReleaseActivity list = openList();
        // The expected total is counted straight from the backend's orders for unit U1001, the
        // unit whose orders dealer01's list shows.
        long total = ReleaseRoutes.orders.stream().filter(o -> o.getString("unit").equals("U1001")).count();
        assertEquals(10, count(list));
        // Selecting the last of the first 10 rows scrolls to the bottom, which triggers loading
        // the next page until all `total` orders are shown.
        list(list).setSelection(9); // 滚到底加载下一页
        waitFor(() -> count(list) == total);
        list(list).setSelection(0);
        // `canScrollList(-1)` turning false means the list is back at its top, where a downward
        // drag reaches the refresh view.
        waitFor(() -> !list(list).canScrollList(-1));
        pullDown(list.findViewById(R.id.refreshView_carReleaseList));
        // The pull-down reload starts over from the first page, so the count drops back to 10.
        waitFor(() -> count(list) == 10);

        click(list.findViewById(R.id.button_carRelease_choiceInfor));
        Dialog filter = latestDialog();
        ((TextView) filter.findViewById(R.id.editText_carReleaseChoice_agencyName)).setText("汽车销售");
        click(filter.findViewById(R.id.button_carReleaseChoice_approveStatus02)); // 生效
        click(filter.findViewById(R.id.button_carReleaseChoice_releaseType01)); // 释放
        // Months 2 here mean March: together with the next call, the approval time range is
        // 2024-03-01 to 2024-03-31.
        pickDate(filter.findViewById(R.id.button_carReleaseChoice_approveTimeStart), 2024, 2, 1);
        pickDate(filter.findViewById(R.id.button_carReleaseChoice_approveTimeEnd), 2024, 2, 31);
        click(filter.findViewById(R.id.button_carReleaseChoice_confirm));
        // The agency name, status, release type and date range together narrow the list to exactly
        // one order.
        waitFor(() -> count(list) == 1);
        String row = texts(row(list, 0));
        // The row must show status and type on adjacent lines, a vehicle count of 2, the amount in
        // 万 and the effective date inside the chosen range.
        assertTrue(row, row.contains("生效\n释放") && row.contains("2台") && row.contains("27.2万") && row.contains("生效时间：2024-03-05"));
    }

    @Test
    public void newOrderFromPickedVehicles() {
        CJ_CarReleaseActivity list = openList();
        click(list.findViewById(R.id.button_carRelease_newCreate));
        Activity apply = open(list);
        assertTrue(apply instanceof CJ_ReleaseApplyActivity);
        waitFor(() -> count(apply) > 0);
        click(apply.findViewById(R.id.btn_navRight));
        // Confirming with nothing ticked must be refused with a tip before any order is made.
        assertTrue(tip().contains("请选择释放车辆！"));

        // 一辆在途车和一辆在库车：两种释放类型，各成一单；搜索前的勾选不随搜索加入
        String vin = vin(apply, 0);
        tick(apply, 0);
        TestSupport.type(apply, R.id.editText_releaseApply_vinNum, "LSVAT");
        click(apply.findViewById(R.id.imageBtn_releaseApply_vinNumSearch));
        // The VIN search is done once row 0 shows an in-transit (在途) vehicle.
        waitFor(() -> texts(row(apply, 0)).contains("在途"));
        String transitVin = vin(apply, 0);
        tick(apply, 0);
        // Only the in-transit vehicle ticked after the search is ordered; the earlier tick does
        // not carry over.
        click(apply.findViewById(R.id.btn_navRight));
        // After that order the list reloads: the in-transit vehicle is gone and the first vehicle
        // is back at row 0, unticked, so it needs ticking again.
        waitFor(() -> !texts(row(apply, 0)).contains(transitVin) && texts(row(apply, 0)).contains(vin));
        tick(apply, 0);
        click(apply.findViewById(R.id.btn_navRight));
        waitFor(() -> !texts(row(apply, 0)).contains(vin));

        back(apply, list);
        loaded();
        // The two new orders sit at rows 0 and 1, one for each release type, and each still offers
        // a voucher upload.
        String rows = texts(row(list, 0)) + texts(row(list, 1));
        assertTrue(rows, rows.contains("新建\n释放") && rows.contains("新建\n在途释放") && rows.contains("上传回款凭证"));
    }

    @Test
    public void detailAddsAndDeletesVehicles() {
        CJ_CarReleaseActivity list = openList();
        String vin = newDraft(list);
        click(row(list, 0).findViewById(R.id.button_carReleaseList_releaseDetail));
        Activity detail = open(list);
        assertTrue(detail instanceof CJ_ReleaseVehiDetailActivity);
        // The new draft holds exactly the one vehicle that `newDraft()` picked.
        waitFor(() -> count(detail) == 1);
        assertTrue(texts(row(detail, 0)).contains(vin));
        // This tick is made before the add screen opens; the reload after adding clears it, which
        // the empty delete below checks.
        tick(detail, 0);

        click(detail.findViewById(R.id.button_releaseVehiDetail_newAdd));
        Activity add = open(detail);
        assertTrue(add instanceof CJ_ByRlesdWithVehiActivity);
        waitFor(() -> count(add) > 0);
        click(add.findViewById(R.id.btn_navRight));
        // Confirming on the add screen with nothing ticked answers with a toast rather than a tip
        // dialog.
        assertEquals("请选择释放车辆！", ShadowToast.getTextOfLatestToast());
        String added = vin(add, 0);
        tick(add, 0);
        click(add.findViewById(R.id.btn_navRight));
        // After a successful add the screen finishes itself; the detail screen is then resumed by
        // hand so it reloads.
        waitFor(add::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        in().callActivityOnResume(detail);
        waitFor(() -> count(detail) == 2);

        // 重新加载后没有行被选中：删除什么也不删
        click(detail.findViewById(R.id.button_releaseVehiDetail_delete));
        assertTrue(tip().contains("请选择释放车辆！"));
        tick(detail, 0);
        // Row 0 is the original vehicle here, so deleting it leaves only the added one.
        click(detail.findViewById(R.id.button_releaseVehiDetail_delete));
        waitFor(() -> count(detail) == 1);
        assertTrue(texts(row(detail, 0)).contains(added));
        back(detail, list);
        loaded();
        // The list row's vehicle count reflects the deletion after the list reloads.
        assertTrue(texts(row(list, 0)).contains("1台"));
    }

    @Test
    public void voucherIsNeededToSubmitThenWithdraw() throws Exception {
        CJ_CarReleaseActivity list = openList();
        newDraft(list);
        click(row(list, 0).findViewById(R.id.imageButton_carReleaseList_submitRelease));
        // Submitting without a voucher first asks for confirmation; confirming still lets the
        // backend refuse it.
        assertTrue(tip().contains("回款凭证未上传，确认是否提交？"));
        TestSupport.clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> tip().contains("请先上传回款凭证"));
        // The refresh shows that the refused submit left the order in 新建.
        pullDown(list.findViewById(R.id.refreshView_carReleaseList));
        loaded();
        assertTrue(texts(row(list, 0)).contains("新建\n释放"));

        // 上传回款凭证：相册选图
        click(row(list, 0).findViewById(R.id.button_carReleaseList_checkOrUploadReceiveMoney));
        TestSupport.clickText(latestDialog().getWindow().getDecorView(), "相册");
        // Tapping 相册 starts a picker for result. Its request intent is captured so the result can
        // be delivered against it.
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×40 PNG is written to memory to serve as the gallery picture's bytes.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver serves those bytes for the picked Uri, so the app's read of the
        // chosen image succeeds.
        shadowOf(list.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        // The picker's answer is delivered as a RESULT_OK intent whose data is the picture Uri,
        // the way a gallery app returns it.
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The button text changing to 查看回款凭证 shows that the upload finished and the row reloaded.
        waitFor(() -> texts(row(list, 0)).contains("查看回款凭证"));
        click(row(list, 0).findViewById(R.id.button_carReleaseList_checkOrUploadReceiveMoney));
        Intent[] look = new Intent[1];
        // Started intents are polled until one with an explicit component appears; each polled
        // intent is consumed from the queue.
        waitFor(() -> (look[0] = shadowOf(list).getNextStartedActivity()) != null && look[0].getComponent() != null);
        assertEquals(CJ_LookPicActivity.class.getName(), look[0].getComponent().getClassName());
        // The viewer gets a path under the backend's file base, that is, the uploaded file's
        // location.
        assertTrue(look[0].getStringExtra("LookPicPath").startsWith(BackendServer.FILE_BASE));

        click(row(list, 0).findViewById(R.id.imageButton_carReleaseList_submitRelease));
        TestSupport.clickText(latestDialog().getWindow().getDecorView(), "确定");
        // With the voucher uploaded, the same submit now puts the order into 审批中.
        waitFor(() -> texts(row(list, 0)).contains("审批中"));
        View pending = row(list, 0);
        // A pending order can no longer be submitted or deleted, so both buttons are hidden.
        assertEquals(View.GONE, pending.findViewById(R.id.imageButton_carReleaseList_submitRelease).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.imageButton_carReleaseList_deleteApply).getVisibility());

        click(pending.findViewById(R.id.button_carReleaseList_applyApprove));
        Activity history = open(list);
        waitFor(() -> rows(history).contains("资金方审批"));
        // The history lists the submit step with its approver before the funder's approval step.
        assertTrue(rows(history), rows(history).contains("提交申请\n审批人  陈一"));
        back(history, list);
        loaded();
        // Withdrawing a pending order returns it to 新建.
        click(row(list, 0).findViewById(R.id.imageButton_carReleaseList_backApply));
        waitFor(() -> texts(row(list, 0)).contains("新建"));
    }

    @Test
    public void voidDraftFreesItsVehicle() {
        CJ_CarReleaseActivity list = openList();
        String vin = newDraft(list);
        click(row(list, 0).findViewById(R.id.button_carReleaseList_applyApprove));
        // Asking for approval history before a submit yields a tip instead of opening the history
        // screen.
        assertTrue(tip().contains("流程暂未发起, 请提交申请！"));
        click(row(list, 0).findViewById(R.id.imageButton_carReleaseList_deleteApply));
        waitFor(() -> texts(row(list, 0)).contains("作废"));
        // A voided order cannot be deleted again.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imageButton_carReleaseList_deleteApply).getVisibility());

        // 作废后车辆可再次释放
        click(list.findViewById(R.id.button_carRelease_newCreate));
        Activity apply = open(list);
        waitFor(() -> count(apply) > 0);
        TestSupport.type(apply, R.id.editText_releaseApply_vinNum, vin);
        click(apply.findViewById(R.id.imageBtn_releaseApply_vinNumSearch));
        // Searching the voided draft's VIN finds exactly that vehicle, which shows voiding
        // released it for new orders.
        waitFor(() -> count(apply) == 1 && texts(row(apply, 0)).contains(vin));
    }

    @Test
    public void approvalHistoryOfApprovedAndRejectedOrders() {
        CJ_CarReleaseActivity list = openList();
        // Each case pairs an approval-status filter code with the history text expected for the
        // single order it leaves.
        String[][] cases = {{"02", "审批人  刘审批\n审批时间  2024-03-05 15:20:00\n备注: 同意释放"},
                {"04", "审批人  刘审批\n审批时间  2024-04-08 10:00:00\n备注: 回款凭证不清晰"}};
        for (String[] c : cases) {
            click(list.findViewById(R.id.button_carRelease_choiceInfor));
            Dialog filter = latestDialog();
            // Code 02 picks the approved-status button; any other code picks the 04 button.
            click(filter.findViewById(c[0].equals("02") ? R.id.button_carReleaseChoice_approveStatus02 : R.id.button_carReleaseChoice_approveStatus04));
            click(filter.findViewById(R.id.button_carReleaseChoice_confirm));
            waitFor(() -> count(list) == 1);
            click(row(list, 0).findViewById(R.id.button_carReleaseList_applyApprove));
            Activity history = open(list);
            assertTrue(history instanceof CJ_CarReleaseProcessActivity);
            waitFor(() -> rows(history).contains(c[1]));
            back(history, list);
            // After coming back, the test waits until the resumed list holds more than the one
            // filtered row before applying the next filter.
            waitFor(() -> count(list) > 1);
        }
    }
}
