/*
 * Drives the dealer app's second-network receiving screen, its warehouse-record list and detail,
 * and its application list, detail and creation screens under Robolectric. Each test checks both
 * what the screens show and what ends up in the WarehRoutes fixture collections. A shadowed
 * Geocoder answers every lookup by name or by point with one fixed place, so fields derived from
 * location are predictable. Static helpers find rows by item id, find views inside grid adapters,
 * tap text by its label, and simulate drags, camera captures and returned results. Tests chain
 * them as login, open a tile, act, hand results back with back(), then assert; tests that need a
 * position call TestSupport.locate before opening the screen.
 */
package com.belvotra.dishtreasure;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_CreateTwoNetActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_TwoNetApplyDetailActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_WarehDefendDetailActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_AreaListActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_FinanceBankActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_MapViewActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_TwoNetApplyBrandListActivity;
import com.etop.activity.EtopScanVinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import standin.server.WarehRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J25, J50, J52: second-network receipt, warehouse records, applications and a new application. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WarehouseEntryTest.ShadowPlaceGeocoder.class)
public class WarehouseEntryTest {

    /** The phone's geocoder knows one place: every lookup by name or by point answers it. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * One shared Address, filled by the static block before any lookup can reach it. Its
         * coordinates equal those the tests pass to TestSupport.locate, so a longitude asserted as
         * 118.767413 holds whether the screen took it from the fix or from geocoding.
         */
        static final Address PLACE = new Address(Locale.CHINA);

        static {
            PLACE.setLatitude(32.041544);
            PLACE.setLongitude(118.767413);
            PLACE.setAddressLine(0, "江苏省南京市建邺区示例路88号");
        }

        /**
         * Reporting the geocoder as present lets app code that checks availability go on to
         * geocode.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Only the listener forms are shadowed here, and each answers synchronously, ignoring the
         * name and max, so the result is delivered before the call returns.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.singletonList(PLACE));
        }

        /**
         * The reverse lookup returns the same place for any point, so addresses saved from any
         * coordinates match PLACE's address line.
         */
        @Implementation
        protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(Collections.singletonList(PLACE));
        }
    }

    /**
     * All text in the window as one string, as TestSupport.texts collects it, so contains checks
     * do not depend on which view holds a value.
     */
    static String texts(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Answers 0 while no adapter is set, so a waitFor condition on a list that has not loaded yet
     * stays false instead of throwing.
     */
    static int count(AdapterView<?> view) {
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    /** The cells of a grid less its header, footer and fillers. */
    static int cells(AdapterView<?> grid) {
        int cells = 0;
        for (int p = 0; p < count(grid); p++) {
            cells += grid.getAdapter().getItemId(p) >= 0 ? 1 : 0;
        }
        return cells;
    }

    /** Taps the row (or the grid cell) whose item id is this index. */
    static void tapItem(AdapterView<?> view, int index) {
        for (int p = 0; p < view.getAdapter().getCount(); p++) {
            if (view.getAdapter().getItemId(p) == index) {
                view.performItemClick(null, p, index);
                return;
            }
        }
        throw new AssertionError("no item " + index);
    }

    /** A view of a grid's header, cells or footer, laid out or not. */
    static View inGrid(AdapterView<?> grid, int id) {
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            View found = grid.getAdapter().getView(p, null, (ViewGroup) grid).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id);
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the label exactly, buttons
     * included, not only the first one found.
     */
    static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(text(root))) {
            TestSupport.click(root);
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** A finger moving over the view from one point to another. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void back(Activity caller, Activity started) {
        assertTrue(started.isFinishing());
        ShadowActivity shadow = shadowOf(started);
        shadowOf(caller).receiveResult(started.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The camera the app opened takes a picture into the file it asked for. */
    static void takePhoto(Activity activity) {
        Intent[] camera = new Intent[1];
        TestSupport.waitFor(() -> (camera[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera[0].getAction());
        Uri output = camera[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(activity).receiveResult(camera[0], Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search by vin that returns the fixture's own object, so fields the server sets after
     * a submit are visible. Throws with the vin when no vehicle matches.
     */
    static JSONObject vehicle(String vin) {
        for (int i = 0; i < WarehRoutes.vehicles.size(); i++) {
            if (WarehRoutes.vehicles.getJSONObject(i).getString("vin").equals(vin)) {
                return WarehRoutes.vehicles.getJSONObject(i);
            }
        }
        throw new AssertionError(vin);
    }

    @Test
    public void receiveCarByScan() {
        // The position is set before the screen opens so it is available when the receipt is
        // submitted.
        TestSupport.locate(32.041544, 118.767413);
        Activity receive = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "二网收车");
        TestSupport.click(receive.findViewById(R.id.imageBtn_twoNetReceiveCarVinNumber));
        Activity scanner = TestSupport.next(receive, EtopScanVinActivity.class);
        ((EditText) scanner.getWindow().getDecorView().findViewWithTag("vinEditText")).setText("LSVAM4187C2000101");
        TestSupport.click(scanner.getWindow().getDecorView().findViewWithTag("vinConfirmButton"));
        // The scanner's result carries the typed vin back into the receive screen's label.
        back(receive, scanner);
        assertEquals("LSVAM4187C2000101", text(receive.findViewById(R.id.textView_twoNetReceiveCarVinNumber)));

        TestSupport.click(receive.findViewById(R.id.btn_navRight));
        TestSupport.waitFor(() -> TestSupport.tip().contains("收车成功！"));
        // The server record now holds the received flag, the geocoded address and the longitude of
        // the fix.
        JSONObject car = vehicle("LSVAM4187C2000101");
        assertEquals("1", car.getString("received"));
        assertEquals("江苏省南京市建邺区示例路88号", car.getString("address"));
        assertEquals("118.767413", car.getString("longitude"));
        // After a successful receipt the label is reset to its placeholder.
        assertEquals("扫描显示车架号", text(receive.findViewById(R.id.textView_twoNetReceiveCarVinNumber)));
    }

    @Test
    public void receiveCarByHandChecksVinPhotoAndTheCar() {
        TestSupport.locate(32.041544, 118.767413);
        Activity receive = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "二网收车");
        View submit = receive.findViewById(R.id.btn_navRight);
        TestSupport.click(submit);
        assertEquals("请扫描或输入车架号", ShadowToast.getTextOfLatestToast());

        // Switches to typing the vin; the success path at the end hides this field again.
        TestSupport.click(receive.findViewById(R.id.button_twoNetReceiveCar_vinAction));
        TestSupport.type(receive, R.id.editText_twoNetReceiveCarVinNumber, "LSVAM4187C2000201");
        TestSupport.click(submit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());

        TestSupport.click(receive.findViewById(R.id.imageBtn_twoNetReceiveCarVinPhoto));
        takePhoto(receive);
        TestSupport.click(submit);
        TestSupport.waitFor(() -> TestSupport.tip().contains("未找到该车辆"));
        // The rejected vin leaves its vehicle record without a received key.
        assertFalse(vehicle("LSVAM4187C2000201").containsKey("received"));

        TestSupport.type(receive, R.id.editText_twoNetReceiveCarVinNumber, "LSVAM4187C2000102");
        TestSupport.click(submit);
        TestSupport.waitFor(() -> TestSupport.tip().contains("收车成功！"));
        assertEquals("1", vehicle("LSVAM4187C2000102").getString("received"));
        assertEquals(View.GONE, receive.findViewById(R.id.editText_twoNetReceiveCarVinNumber).getVisibility());
    }

    @Test
    public void warehouseRecordsCountersPagingAndFilter() {
        Activity records = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "库房信息维护");
        ListView list = records.findViewById(R.id.listview_warehDefendList);
        // The first page holds 10 rows while the header counter reports 12 in total.
        TestSupport.waitFor(() -> count(list) == 10);
        TestSupport.waitFor(() -> "12".equals(text(records.findViewById(R.id.textView_warehDefend_warehNum))));
        int[] counters = {R.id.textView_warehDefend_twoLibNum, R.id.textView_warehDefend_twoNetNum,
                R.id.textView_warehDefend_tempTwoNetNum, R.id.textView_warehDefend_tempTwoLibNum};
        for (int i = 0; i < 4; i++) {
            // Each counter is compared with one digit of the string in turn, so they read 4, 4, 2
            // and 1.
            assertEquals("4421".substring(i, i + 1), text(records.findViewById(counters[i])));
        }

        // Selecting the last row asks for the next page, adding the remaining 2 rows for 12.
        list.setSelection(9);
        TestSupport.waitFor(() -> count(list) == 12);

        TestSupport.click(records.findViewById(R.id.button_warehDefend_choiceWareh));
        Dialog filter = TestSupport.latestDialog();
        tapText(filter.getWindow().getDecorView(), "二网");
        tapText(filter.getWindow().getDecorView(), "生效");
        TestSupport.click(filter.findViewById(R.id.button_warehDefendChoice_confirm));
        // the short page lands with the list still scrolled, so it asks for the next page too; both land before the reset
        TestSupport.waitFor(() -> count(list) == 2 && !texts(records).contains("正在加载"));
        assertTrue(texts(records).contains("城东二网展厅"));
        assertTrue(texts(records).contains("仙林二网门店"));

        // 重置后从第1页重新加载，加载更多取第2页，不重复
        TestSupport.click(records.findViewById(R.id.button_warehDefend_choiceWareh));
        // After the reset the first page must give 10 and the next page 12; a repeated first page
        // would give 20 instead.
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.button_warehDefendChoice_reset));
        TestSupport.waitFor(() -> count(list) == 10);
        list.setSelection(9);
        TestSupport.waitFor(() -> count(list) == 12);
    }

    @Test
    public void warehouseRecordDetailWithPhotosApprovalsAndMap() {
        Activity records = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "库房信息维护");
        ListView list = records.findViewById(R.id.listview_warehDefendList);
        TestSupport.waitFor(() -> count(list) == 10);
        // Opens the record whose item id is 1, which the picture check below ties to warehouses
        // index 1.
        tapItem(list, 1);
        Activity detail = TestSupport.next(records, CJ_WarehDefendDetailActivity.class);
        AdapterView<?> grid = detail.findViewById(R.id.gridview_warehDefendDetail);
        TestSupport.waitFor(() -> texts(detail).contains("城西停车库"));
        assertEquals("二库", text(detail.findViewById(R.id.textView_warehDefendDetail_warehStatus)));
        // The address and approval history sit in the grid's header, so they are found through the
        // adapter.
        assertEquals("南京市鼓楼区示例路8号", text(inGrid(grid, R.id.textView_twoNetApplyDetail_addressDetail)));
        String approvals = TestSupport.texts(inGrid(grid, R.id.view_twonetapplyDetail_approveInfor));
        assertTrue(approvals, approvals.contains("审批通过") && approvals.contains("2024-01-15 11:00:00") && approvals.contains("审批员甲"));

        // The grid cell with id 1 opens the second file of that record's gFiles list, and its path
        // is passed to the viewer.
        tapItem(grid, 1);
        Activity picture = TestSupport.next(detail, CJ_LookPicActivity.class);
        assertEquals(WarehRoutes.warehouses.getJSONObject(1).getJSONArray("gFiles").getJSONObject(1).getString("path"),
                picture.getIntent().getStringExtra("LookPicPath"));
        ImageView image = picture.findViewById(R.id.imageview_lookPicCheck);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // Pictures opened from a saved record cannot be deleted.
        assertEquals(View.GONE, picture.findViewById(R.id.button_lookPicDelete).getVisibility());

        // The map opens at the stored longitude, with its save and relocate controls hidden
        // because the position is only shown.
        TestSupport.click(inGrid(grid, R.id.button_twoNetApplyDetail_warehLocation));
        Activity map = TestSupport.next(detail, CJ_MapViewActivity.class);
        assertEquals("118.778074", map.getIntent().getStringExtra("Longitude"));
        assertEquals(View.GONE, map.findViewById(R.id.button_mapNavSave).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.imageView_mapLocation).getVisibility());
    }

    @Test
    public void applicationsPagingFilterAndDetail() {
        Activity list = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "二库二网申请");
        ListView listView = list.findViewById(R.id.listview_twoNetApplyList);
        TestSupport.waitFor(() -> count(listView) == 10);
        listView.setSelection(9);
        // The expected total is derived from the fixture: only applications whose unit is U1001
        // are listed for this login.
        long own = WarehRoutes.applications.stream().filter(a -> ((JSONObject) a).getString("unit").equals("U1001")).count();
        TestSupport.waitFor(() -> count(listView) == own);

        TestSupport.click(list.findViewById(R.id.button_twoNetApply_choiceInfor));
        Dialog filter = TestSupport.latestDialog();
        TestSupport.click(filter.findViewById(R.id.button_applyChoice_approveStatus01));
        TestSupport.click(filter.findViewById(R.id.button_applyChoice_warehType03));
        TestSupport.click(filter.findViewById(R.id.button_applyChoice_submitTimeStart));
        DatePickerDialog picker = (DatePickerDialog) TestSupport.latestDialog();
        // DatePicker months are zero-based, so 2 selects the third month as the start of the
        // submit-time range.
        picker.updateDate(2024, 2, 1);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.click(filter.findViewById(R.id.button_applyChoice_confirm));
        // Status, warehouse type and start time together leave a single application.
        TestSupport.waitFor(() -> count(listView) == 1);
        assertTrue(texts(list).contains("鼓楼二网门店"));

        tapItem(listView, 0);
        Activity detail = TestSupport.next(list, CJ_TwoNetApplyDetailActivity.class);
        AdapterView<?> grid = detail.findViewById(R.id.gridview_twoLibOrNet_applyDetail);
        TestSupport.waitFor(() -> texts(detail).contains("鼓楼二网门店"));
        assertEquals("已通过", text(inGrid(grid, R.id.textView_twoNetApplyDetail_approveStatus)));
        String approvals = TestSupport.texts(inGrid(grid, R.id.view_twonetapplyDetail_approveInfor));
        assertTrue(approvals, approvals.contains("提交申请") && approvals.contains("审批通过") && approvals.contains("2024-03-12 15:00:00"));
        // The detail grid shows two picture cells for this application.
        TestSupport.waitFor(() -> cells(grid) == 2);
    }

    @Test
    public void newApplicationWithPickersMapAndPhotoIsListed() {
        TestSupport.locate(32.041544, 118.767413);
        Activity list = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "二库二网申请");
        ListView listView = list.findViewById(R.id.listview_twoNetApplyList);
        TestSupport.waitFor(() -> count(listView) == 10);
        TestSupport.click(list.findViewById(R.id.button_twoNetApply_newCreate));
        Activity create = TestSupport.next(list, CJ_CreateTwoNetActivity.class);
        AdapterView<?> grid = create.findViewById(R.id.gridview_twoLibOrNet_newCreate);
        ((EditText) inGrid(grid, R.id.editText_newCreateTwoNet_warehName)).setText("建邺二网新店");

        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_countryName));
        Activity area = TestSupport.next(create, CJ_AreaListActivity.class);
        AdapterView<?> areas = area.findViewById(R.id.listview_areaList);
        // The area picker lists 3 entries at the first level; tapping id 1 replaces them with its
        // 2 children.
        TestSupport.waitFor(() -> count(areas) == 3);
        tapItem(areas, 1);
        TestSupport.waitFor(() -> count(areas) == 2);
        tapItem(areas, 0);
        // The chosen region comes back as a single label combining both levels.
        back(create, area);
        assertEquals("江苏省南京市", text(inGrid(grid, R.id.textView_newCreateTwoNet_countryName)));

        ((EditText) inGrid(grid, R.id.editText_newCreateTwoNet_detailAddress)).setText("建邺区示例路88号");
        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_warehLocation));
        Activity map = TestSupport.next(create, CJ_MapViewActivity.class);
        // The map opens at the current fix because no position has been picked yet.
        assertEquals("118.767413", map.getIntent().getStringExtra("Longitude"));
        // Dragging the content 40 px right and 30 px down moves the center west, so the saved
        // longitude must be smaller than the start.
        drag(map.findViewById(R.id.mapView_dishTreasure), 100, 100, 140, 130);
        TestSupport.click(map.findViewById(R.id.button_mapNavSave));
        back(create, map);
        String longitude = shadowOf(map).getResultIntent().getStringExtra("BaiduMapLongitude");
        assertTrue(longitude, Double.parseDouble(longitude) < 118.767413);

        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_warehFinancer));
        Activity bank = TestSupport.next(create, CJ_FinanceBankActivity.class);
        AdapterView<?> banks = bank.findViewById(R.id.listview_areaList);
        TestSupport.waitFor(() -> count(banks) == 2);
        tapItem(banks, 0);
        back(create, bank);
        TextView distance = (TextView) inGrid(grid, R.id.textView_newCreateTwoNet_mainLibDistance);
        // The distance to the main warehouse is computed on tap from the picked position and the
        // chosen financer.
        TestSupport.click(distance);
        assertTrue(text(distance), Double.parseDouble(text(distance)) > 1000);

        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_warehDeposit));
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "二网销售");
        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_warehValidity));
        DatePickerDialog validity = (DatePickerDialog) TestSupport.latestDialog();
        // Month index 11 is the twelfth month, which the saved validity string carries as 12.
        validity.updateDate(2029, 11, 31);
        TestSupport.click(validity.getButton(DialogInterface.BUTTON_POSITIVE));
        // The brand picker opens only after a financer is chosen.
        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_twoNetBrand));
        Activity brand = TestSupport.next(create, CJ_TwoNetApplyBrandListActivity.class);
        AdapterView<?> brands = brand.findViewById(R.id.listview_brandList);
        TestSupport.waitFor(() -> count(brands) == 2);
        tapItem(brands, 1);
        back(create, brand);

        tapItem(grid, 0);
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "拍照");
        takePhoto(create);
        TestSupport.waitFor(() -> TestSupport.tip().contains("图片上传成功"));
        // 预览中删除后重拍：只提交留下的那张
        tapItem(grid, 0);
        // Answers the preview with result code 1003 and no data without running that screen. The
        // detail below shows only one picture cell afterwards.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 1003, null);
        // Moving the clock on clears the earlier upload tip; otherwise the next waitFor would pass
        // on the old tip rather than the new upload.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        TestSupport.waitFor(() -> !TestSupport.tip().contains("图片上传成功"));
        tapItem(grid, 0);
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "拍照");
        takePhoto(create);
        TestSupport.waitFor(() -> TestSupport.tip().contains("图片上传成功"));
        int[] contacts = {R.id.editText_newCreateTwoNet_legalName, R.id.editText_newCreateTwoNet_legalTel, R.id.editText_newCreateTwoNet_financeName,
                R.id.editText_newCreateTwoNet_financeTel, R.id.editText_newCreateTwoNet_libManagerName, R.id.editText_newCreateTwoNet_libManagerTel};
        // Each contact field gets its own view id appended, so all six values differ.
        for (int id : contacts) {
            ((EditText) inGrid(grid, id)).setText("联系人" + id);
        }
        TestSupport.click(create.findViewById(R.id.btn_navRight));
        // Submitting closes the screen and appends the application as the fixture's last entry.
        TestSupport.waitFor(create::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("建邺二网新店", WarehRoutes.applications.getJSONObject(WarehRoutes.applications.size() - 1).getString("name"));
        JSONObject saved = WarehRoutes.applications.getJSONObject(WarehRoutes.applications.size() - 1);
        // The city id saved is that of the region picked in the area list.
        assertEquals("320000", saved.getString("cityId"));
        assertEquals("2029-12-31", saved.getString("effectEndate"));
        assertEquals("示例品牌二", saved.getString("brandName"));

        // A downward pull on the refresh view reloads the list; the new application appears with
        // item id 0.
        drag(list.findViewById(R.id.refreshView_twoNetApplyList), 100, 50, 100, 500);
        TestSupport.waitFor(() -> texts(list).contains("建邺二网新店"));
        tapItem(listView, 0);
        Activity detail = TestSupport.next(list, CJ_TwoNetApplyDetailActivity.class);
        AdapterView<?> detailGrid = detail.findViewById(R.id.gridview_twoLibOrNet_applyDetail);
        TestSupport.waitFor(() -> texts(detail).contains("建邺二网新店"));
        assertEquals("新建", text(inGrid(detailGrid, R.id.textView_twoNetApplyDetail_approveStatus)));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("江苏省南京市") && shown.contains("示例银行南京分行") && shown.contains("2029-12-31"));
        // Only the photo kept after the retake is listed in the detail.
        assertEquals(1, cells(detailGrid));
    }

    @Test
    public void newApplicationChecksInOrderAndPickersGoBack() {
        Activity records = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "库房信息维护");
        TestSupport.click(records.findViewById(R.id.button_warehDefend_twoNetApply));
        Activity create = TestSupport.next(records, CJ_CreateTwoNetActivity.class);
        AdapterView<?> grid = create.findViewById(R.id.gridview_twoLibOrNet_newCreate);
        View submit = create.findViewById(R.id.btn_navRight);
        TestSupport.click(submit);
        assertTrue(TestSupport.tip().contains("请输入库房/公司名称"));
        ((EditText) inGrid(grid, R.id.editText_newCreateTwoNet_warehName)).setText("名称");
        TestSupport.click(submit);
        assertTrue(TestSupport.tip().contains("请选择所在地区"));
        TestSupport.click(inGrid(grid, R.id.textView_newCreateTwoNet_mainLibDistance));
        assertTrue(TestSupport.tip().contains("请点击选择库房定位"));
        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_twoNetBrand));
        assertTrue(TestSupport.tip().contains("请先选择融资方！"));

        // 城市一级按返回键回到省份，再按一次关闭
        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_countryName));
        Activity area = TestSupport.next(create, CJ_AreaListActivity.class);
        AdapterView<?> areas = area.findViewById(R.id.listview_areaList);
        TestSupport.waitFor(() -> count(areas) == 3);
        tapItem(areas, 2);
        TestSupport.waitFor(() -> count(areas) == 2);
        // At the second level, back returns to the 3 first-level entries and keeps the screen
        // open; a second back closes it.
        area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, count(areas));
        assertFalse(area.isFinishing());
        area.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(area.isFinishing());

        TestSupport.click(inGrid(grid, R.id.button_newCreateTwoNet_warehFinancer));
        Activity bank = TestSupport.next(create, CJ_FinanceBankActivity.class);
        // The bank picker closes on the first back, having no inner level.
        bank.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(bank.isFinishing());
    }
}
