/*
 * Drives the used-car screens in Robolectric as a user would: each test logs in against
 * BackendServer, builds or follows activities, types and taps, answers scanner and camera intents,
 * then checks both what the screens show and what the server recorded in UsedCarRoutes. The
 * helpers at the bottom compose these steps; filledForm chains login, evaluation, typePerson,
 * scanVin, the price-book picker with returnResult, the date dialog and the choice dialogs. shoot
 * answers a camera intent by writing a JPEG where the intent asked for it. rowOf, rowAfterLoad and
 * tapRow find list rows by rendering each adapter view and reading its texts. Every wait goes
 * through TestSupport.waitFor, which idles the main looper until a condition holds, so
 * asynchronous server replies are seen before any assertion.
 */
package com.belvotra.dishtreasure;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarAssessDetailActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarCreditActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvalWebActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvaluationActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvaluationPicThreeActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvaluationResultActivity;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarRecordListActivity;
import com.prisatro.basefoundation.tools.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.server.BackendServer;
import standin.server.UsedCarRoutes;

import static android.os.Looper.getMainLooper;
import static com.belvotra.dishtreasure.TestSupport.click;
import static com.belvotra.dishtreasure.TestSupport.next;
import static com.belvotra.dishtreasure.TestSupport.texts;
import static com.belvotra.dishtreasure.TestSupport.type;
import static com.belvotra.dishtreasure.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36-J43: used-car evaluation (form, price-book picker, photos), records, result, report, assessment detail, credit. */
@RunWith(RobolectricTestRunner.class)
public class UsedCarTest {

    /**
     * Runs before every test; the photo steps expect the camera intent to be the screen's next
     * started activity, which shoot asserts.
     */
    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void smartEvaluationIsPricedFromThePriceBookAndListed() {
        // Type tag 1 fills the form and submits it straight away; the first-licence date chosen
        // inside filledForm is what the result page later shows as 2019-06-15.
        CJ_UsedCarEvaluationActivity form = filledForm(1, "LSVNV4183K2009001");
        click(form.findViewById(R.id.button_usedCarEvaluation_nextStepTwo));
        // This overload of next asserts the started class, so the test fails here if any other
        // screen follows the submit.
        Activity records = next(form, CJ_UsedCarRecordListActivity.class);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        ListView rows = records.findViewById(R.id.listview_usedCarRecordList);
        // tapRow waits for the row with this VIN, taps it and returns its index; that row's
        // adapter view is then rendered again so its texts can be read.
        String row = texts(rows.getAdapter().getView(tapRow(rows, "LSVNV4183K2009001"), null, rows));
        assertTrue(row, row.contains("状态:评估完成") && row.contains("评估城市:江苏省南京市") && row.contains("评估方式: 智能"));
        // The row tap above started the result screen, and this next call opens it.
        String result = texts(next(records, CJ_UsedCarEvaluationResultActivity.class).getWindow().getDecorView());
        // The displayed prices are compared with the server's stored responseJson under its own
        // keys, so the check follows whatever the server priced rather than fixed figures.
        JSONObject price = JSON.parseObject(record("LSVNV4183K2009001").getString("responseJson"));
        assertTrue(result, result.contains("2019款 帕萨特 330TSI 精英版") && result.contains("上牌日期:2019-06-15")
                && result.contains(price.getString("buypirce") + "万") && result.contains(price.getString("sellprice") + "万"));
        assertTrue(Double.parseDouble(price.getString("sellprice")) < 21.99);
    }

    /**
     * Each tap on next shows only the toast of the first failing check, so filling one field at a
     * time walks the order: assessor, then VIN, then car type.
     */
    @Test
    public void evaluationFormChecksItsFieldsInOrder() {
        TestSupport.login("dealer01", "123456");
        CJ_UsedCarEvaluationActivity form = evaluation(1);
        click(form.findViewById(R.id.button_usedCarEvaluation_nextStepTwo));
        assertEquals("评估人不能为空！", ShadowToast.getTextOfLatestToast());
        typePerson(form);
        click(form.findViewById(R.id.button_usedCarEvaluation_nextStepTwo));
        assertEquals("请扫描车架号！", ShadowToast.getTextOfLatestToast());
        scanVin(form, R.id.button_usedCarEvaluation_scanVinTwo, "LSVNV4183K2009009");
        click(form.findViewById(R.id.button_usedCarEvaluation_nextStepTwo));
        assertEquals("请选择车型！", ShadowToast.getTextOfLatestToast());
        // A null record shows that the incomplete form sent nothing to the server.
        assertNull(record("LSVNV4183K2009009"));
    }

    @Test
    public void priceBookPickerStepsBrandSeriesAndBack() {
        TestSupport.login("dealer01", "123456");
        CJ_UsedCarEvaluationActivity form = evaluation(1);
        click(form.findViewById(R.id.button_usedCarEvaluation_carTypeNameTwo));
        // The untyped next opens whatever the car-type button started, here the price-book brand
        // list.
        Activity picker = next(form);
        ListView list = picker.findViewById(R.id.listview_blueBookBrandList);
        // A brand without series keeps the brand list in place and shows a toast; waitFor polls
        // until that toast arrives.
        tapRow(list, "红旗");
        waitFor(() -> "该品牌下没有车系！".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(list, "大众");
        // The same ListView is reused for the series level, so one series row appearing shows that
        // the adapter switched from brands to series.
        waitFor(() -> rowOf(list, "高尔夫") >= 0);
        assertTrue(rowOf(list, "帕萨特") >= 0 && rowOf(list, "奥迪") < 0);
        // Back steps from series to brands inside the same activity instead of finishing it, as
        // the two asserts after it check.
        click(picker.findViewById(R.id.btn_navBack));
        assertTrue(rowOf(list, "奥迪") >= 0 && rowOf(list, "高尔夫") < 0);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void manualEvaluationUploadsEachPhotoAndSubmits() throws IOException {
        CJ_UsedCarEvaluationActivity form = filledForm(4, "LFV2A21K8J4009002");
        click(form.findViewById(R.id.button_usedCarEvaluation_nextStepTwo));
        // Type tag 4 leads to the photo page rather than straight to the record list.
        Activity pics = next(form, CJ_UsedCarEvaluationPicThreeActivity.class);
        click(pics.findViewById(R.id.button_usedCarEvaluation_submitThree));
        assertEquals("请上传行驶证照片！", ShadowToast.getTextOfLatestToast());

        List<ImageButton> slots = new ArrayList<>();
        // collectSlots picks the fixed slots by their resource entry names; exactly 20 are
        // expected.
        collectSlots(pics.getWindow().getDecorView(), slots);
        assertEquals(20, slots.size());
        for (ImageButton slot : slots) {
            // Each slot is tapped and answered with a photo, and the wait lasts until getDrawable
            // returns a different object from the one held before the tap.
            Drawable before = slot.getDrawable();
            click(slot);
            shoot(pics);
            waitFor(() -> slot.getDrawable() != before);
        }
        GridView extra = pics.findViewById(R.id.gridview_usedCarEveluatePicThree);
        // The grid starts with one cell; this first tap grows it to two cells, and the second tap
        // on cell 0 is the one answered with a photo.
        click(extra.getAdapter().getView(0, null, extra).findViewById(R.id.imageBtn_usedCarEveluate_otherPic));
        assertEquals(2, extra.getAdapter().getCount());
        click(extra.getAdapter().getView(0, null, extra).findViewById(R.id.imageBtn_usedCarEveluate_otherPic));
        shoot(pics);
        waitFor(() -> ((ImageButton) extra.getAdapter().getView(0, null, extra).findViewById(R.id.imageBtn_usedCarEveluate_otherPic)).getDrawable() != null);
        // Cell 1 is tapped twice the same way before shooting; rendering with a null convertView
        // rebuilds each cell from the adapter's current data.
        click(extra.getAdapter().getView(1, null, extra).findViewById(R.id.imageBtn_usedCarEveluate_otherPic));
        click(extra.getAdapter().getView(1, null, extra).findViewById(R.id.imageBtn_usedCarEveluate_otherPic));
        shoot(pics);
        waitFor(() -> ((ImageButton) extra.getAdapter().getView(1, null, extra).findViewById(R.id.imageBtn_usedCarEveluate_otherPic)).getDrawable() != null);

        type(pics, R.id.editText_usedCarEveluatePicThree_remark, "左后门有划痕");
        click(pics.findViewById(R.id.button_usedCarEvaluation_submitThree));
        // Submitting from the photo page opens the record list and finishes both the form and the
        // photo page.
        Activity records = next(pics, CJ_UsedCarRecordListActivity.class);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing() && pics.isFinishing());
        ListView rows = records.findViewById(R.id.listview_usedCarRecordList);
        // rowAfterLoad only waits for the row and returns its index; nothing is tapped here.
        String row = texts(rows.getAdapter().getView(rowAfterLoad(rows, "LFV2A21K8J4009002"), null, rows));
        assertTrue(row, row.contains("状态:评估中") && row.contains("评估方式: 人工"));
        List<JSONObject> photos = record("LFV2A21K8J4009002").getJSONArray("photos").toJavaList(JSONObject.class);
        assertEquals("左后门有划痕", record("LFV2A21K8J4009002").getString("remark"));
        // 20 fixed slots plus 2 extra photos give 22 entries, with the extras last at indices 20
        // and 21.
        assertEquals(22, photos.size());
        assertEquals("附加照片", photos.get(20).getString("photoTypeName"));
        assertEquals("附加照片", photos.get(21).getString("photoTypeName"));
        for (JSONObject photo : photos) {
            // Every photo URL sent with the record must start with BackendServer.FILE_BASE.
            assertTrue(photo.getString("photoUrl").startsWith(BackendServer.FILE_BASE));
        }
    }

    @Test
    public void recordRowsOpenReportResultOrDetail() {
        TestSupport.login("dealer01", "123456");
        Activity records = Robolectric.buildActivity(CJ_UsedCarRecordListActivity.class).setup().get();
        ListView rows = records.findViewById(R.id.listview_usedCarRecordList);

        // Each tapped row decides its own next screen: this one opens the web report, with title
        // and URL passed as intent extras.
        tapRow(rows, "LFV3A28W0K3000303");
        Activity web = next(records, CJ_UsedCarEvalWebActivity.class);
        assertEquals("评估报告", web.getIntent().getStringExtra("BaseWebTitle"));
        assertEquals("http://vfs-app.dealer.example:8080/reports/A1003.html", web.getIntent().getStringExtra("BaseWebUrl"));

        tapRow(rows, "LSVNV4183K2000202");
        String result = texts(next(records, CJ_UsedCarEvaluationResultActivity.class).getWindow().getDecorView());
        assertTrue(result, result.contains("12.60万") && result.contains("13.85万"));

        tapRow(rows, "LFV2A21K8J4000101");
        Activity detail = next(records, CJ_UsedCarAssessDetailActivity.class);
        GridView grid = detail.findViewById(R.id.gridview_usedCarAssessDetail);
        // The detail grid fills asynchronously, so the test waits until it holds three photo
        // entries.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("评估中"));
        assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("行驶证(通过)"));
        // For this record the update button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.button_usedCarAssessDetail_submitUpdate).getVisibility());
    }

    @Test
    public void recordsAreThoseOfTheDealersOwnUnit() {
        TestSupport.login("dealer02", "123456");
        Activity records = Robolectric.buildActivity(CJ_UsedCarRecordListActivity.class).setup().get();
        ListView rows = records.findViewById(R.id.listview_usedCarRecordList);
        // Waiting for the dealer's own row first keeps the -1 check below from passing merely
        // because the list had not loaded yet.
        rowAfterLoad(rows, "LGBH52E09J5000505");
        assertEquals(-1, rowOf(rows, "LFV2A21K8J4000101"));
    }

    @Test
    public void rejectedAssessmentRetakesItsPhotosAndResubmits() throws IOException {
        TestSupport.login("dealer01", "123456");
        Activity records = Robolectric.buildActivity(CJ_UsedCarRecordListActivity.class).setup().get();
        ListView rows = records.findViewById(R.id.listview_usedCarRecordList);
        tapRow(rows, "LBV5S3102J4000404");
        Activity detail = next(records, CJ_UsedCarAssessDetailActivity.class);
        GridView grid = detail.findViewById(R.id.gridview_usedCarAssessDetail);
        // One grid cell per photo to retake or add, two in all.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("车型与铭牌不符。左前45度照片模糊，请重拍；缺少车身铭牌照片。"));
        // texts emits one line per visible text, so comparing the concatenation exactly checks
        // both labels and that nothing else shows in either cell.
        assertEquals("左前45度(重拍)\n车身铭牌(补拍)\n", texts(grid.getAdapter().getView(0, null, grid)) + texts(grid.getAdapter().getView(1, null, grid)));

        View submit = detail.findViewById(R.id.button_usedCarAssessDetail_submitUpdate);
        // Submitting checks usage nature before the rejected photos.
        click(submit);
        assertEquals("请选择使用性质", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.button_usedCarAssessDetail_useNature));
        // tapText clicks every TextView in the dialog whose text equals this one exactly.
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "营运");
        click(submit);
        assertEquals("请上传驳回照片！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // at is a final copy of i, because the lambda passed to waitFor cannot capture the
            // changing loop variable.
            final int at = i;
            click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageBtn_usedCarAssessDetail_uploadPic));
            shoot(detail);
            waitFor(() -> ((ImageButton) grid.getAdapter().getView(at, null, grid).findViewById(R.id.imageBtn_usedCarAssessDetail_uploadPic)).getDrawable() != null);
        }
        click(submit);
        // The toast comes only after server replies are handled on the main looper, so the test
        // polls for it instead of asserting right away.
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());

        JSONObject record = record("LBV5S3102J4000404");
        // After resubmission the server record must hold status "1" and useType "2".
        assertEquals("1", record.getString("status"));
        assertEquals("2", record.getString("useType"));
        for (Object photo : record.getJSONArray("photos")) {
            assertTrue(((JSONObject) photo).getString("photoUrl").startsWith(BackendServer.FILE_BASE));
        }
        // A freshly built list screen reloads from the server, so its row shows the status the
        // server now holds.
        Activity again = Robolectric.buildActivity(CJ_UsedCarRecordListActivity.class).setup().get();
        ListView list = again.findViewById(R.id.listview_usedCarRecordList);
        assertTrue(texts(list.getAdapter().getView(rowAfterLoad(list, "LBV5S3102J4000404"), null, list)).contains("状态:评估中"));
    }

    @Test
    public void creditApplicationIsSubmittedWithItsPhoto() throws IOException {
        TestSupport.login("dealer01", "123456");
        Activity credit = Robolectric.buildActivity(CJ_UsedCarCreditActivity.class).setup().get();
        typeOwner(credit);
        click(credit.findViewById(R.id.button_usedCarCredit_vinAction));
        type(credit, R.id.editText_usedCarCreditVinNumber, "LSVAU2180N2009003");
        click(credit.findViewById(R.id.imageBtn_usedCarCreditIdCard));
        // Item 0 of the ID-card choice dialog must lead to the camera, because shoot asserts a
        // capture intent next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shoot(credit);

        // credits gains an entry per submission; saving the size first picks out this test's
        // request even when earlier tests have added others.
        int before = UsedCarRoutes.credits.size();
        click(credit.findViewById(R.id.button_usedCarCreditMakeSure));
        waitFor(() -> TestSupport.tip().contains("提交成功！"));
        assertTrue(credit.isFinishing());
        JSONObject sent = UsedCarRoutes.credits.get(before);
        assertEquals("LSVAU2180N2009003", sent.getString("vin"));
        // The unit sent is U1001; the next test shows the screen reads it from the SPUtils key
        // officeAddress.
        assertEquals("U1001", sent.getString("officeAddress"));
        assertTrue(sent.getString("idCardPic").startsWith(BackendServer.FILE_BASE));
        // No bank-card photo was taken, so that field goes out as an empty string.
        assertEquals("", sent.getString("bankCardPic"));
    }

    @Test
    public void creditChecksOwnerVinAndUnit() {
        TestSupport.login("dealer01", "123456");
        Activity credit = Robolectric.buildActivity(CJ_UsedCarCreditActivity.class).setup().get();
        View submit = credit.findViewById(R.id.button_usedCarCreditMakeSure);
        click(submit);
        // These messages appear in a dialog rather than a toast, so they are read through
        // TestSupport.tip.
        assertTrue(TestSupport.tip().contains("车主姓名不能为空！"));
        typeOwner(credit);
        click(submit);
        assertTrue(TestSupport.tip().contains("车架号不能为空！"));
        // Emptying the stored officeAddress makes the last check fail, and the tip must then
        // contain its message.
        SPUtils.putValue(RuntimeEnvironment.getApplication(), "officeAddress", "");
        click(submit);
        assertTrue(TestSupport.tip().contains("未获取到物理库id"));
    }

    // ---- steps ----

    static CJ_UsedCarEvaluationActivity evaluation(int typeTag) {
        // The extra UsedCarEvaluateTypeTag picks the form's mode; these tests use 1, which submits
        // at once, and 4, which leads to the photo page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJ_UsedCarEvaluationActivity.class);
        intent.putExtra("UsedCarEvaluateTypeTag", typeTag);
        return Robolectric.buildActivity(CJ_UsedCarEvaluationActivity.class, intent).setup().get();
    }

    static void typePerson(Activity form) {
        // Fills the four assessor fields that the form checks first.
        type(form, R.id.editText_usedCarEvaluation_assessManTwo, "陈一");
        type(form, R.id.editText_usedCarEvaluation_assessProvinceTwo, "江苏省");
        type(form, R.id.editText_usedCarEvaluation_assessCityTwo, "南京市");
        type(form, R.id.editText_usedCarEvaluation_assessTelTwo, "13800000001");
    }

    /** Logs in, opens the form with this tag and fills every field as a user does (car type from the price book). */
    static CJ_UsedCarEvaluationActivity filledForm(int typeTag, String vin) {
        TestSupport.login("dealer01", "123456");
        CJ_UsedCarEvaluationActivity form = evaluation(typeTag);
        typePerson(form);
        scanVin(form, R.id.button_usedCarEvaluation_scanVinTwo, vin);
        click(form.findViewById(R.id.button_usedCarEvaluation_carTypeNameTwo));
        // The picker is the price-book list, stepped through brand, series and model on one
        // ListView before its result is handed back.
        Activity picker = next(form);
        ListView list = picker.findViewById(R.id.listview_blueBookBrandList);
        tapRow(list, "大众");
        tapRow(list, "帕萨特");
        tapRow(list, "330TSI");
        returnResult(form, picker);
        click(form.findViewById(R.id.button_usedCarEvaluation_firstLicenceDateTwo));
        DatePickerDialog date = (DatePickerDialog) TestSupport.latestDialog();
        // DatePicker months start at zero, so 5 means June and the form shows 2019-06-15.
        date.updateDate(2019, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form.findViewById(R.id.button_usedCarEvaluation_useNatureTwo));
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "非营运");
        click(form.findViewById(R.id.button_usedCarEvaluation_carColorTwo));
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "白色");
        type(form, R.id.editText_usedCarEvaluation_licensePlateTwo, "苏A00001");
        type(form, R.id.editText_usedCarEvaluation_runMileTwo, "3.5");
        return form;
    }

    static void typeOwner(Activity credit) {
        type(credit, R.id.editText_usedCarCreditOwnerName, "王五");
        type(credit, R.id.editText_usedCarCreditOwnerIdCardNumber, "320102199001011234");
        type(credit, R.id.editText_usedCarCreditOwnerBankCardNumber, "6222020200112233445");
    }

    static void scanVin(Activity from, int button, String vin) {
        // Tapping the scan button starts the scanner screen; TestSupport.scan opens it, types the
        // VIN and hands its result back to the form.
        click(from.findViewById(button));
        TestSupport.scan(from, vin);
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void returnResult(Activity caller, Activity finished) {
        // Failing here first means a picker that never finished cannot pass its result on.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** Answers the camera the screen just opened with a photo written where it asked for it. */
    static void shoot(Activity activity) throws IOException {
        // Robolectric removes the intent it returns from the pending queue, so each shoot consumes
        // the oldest started activity not yet taken.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a blank 80x60 RGB JPEG to the file path of the EXTRA_OUTPUT URI, where the screen
        // expects the photo.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // The result intent is empty because the photo has already been written to the requested
        // URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(getMainLooper()).idle();
    }

    static int rowOf(ListView list, String text) {
        // A null adapter, as before the list loads, yields -1 instead of a NullPointerException.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Matching is by substring and the first matching row wins, so a text contained in an
            // earlier row's text selects that earlier row.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static int rowAfterLoad(ListView list, String text) {
        // A one-element array lets the lambda store the index it found for return after the wait.
        final int[] at = {-1};
        waitFor(() -> (at[0] = rowOf(list, text)) >= 0);
        return at[0];
    }

    /** Waits for the row showing this text, taps it and answers its position. */
    static int tapRow(ListView list, String text) {
        int at = rowAfterLoad(list, text);
        // The position is passed as the item id as well.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        shadowOf(getMainLooper()).idle();
        return at;
    }

    static void tapText(View root, String text) {
        // Unlike TestSupport.findText there is no visibility check and the walk does not stop at
        // the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The fixed photo slots of the photo page (every slot button but the extra-photo grid's). */
    static void collectSlots(View view, List<ImageButton> slots) {
        // Matches names such as imageBtn_usedCarEveluate_xThree or with a trailing digit;
        // imageBtn_usedCarEveluate_otherPic in the extra grid does not end in Three and is left
        // out.
        if (view instanceof ImageButton && view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId())
                .matches("imageBtn_usedCarEveluate_\\w+Three\\d?")) {
            slots.add((ImageButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSlots(((ViewGroup) view).getChildAt(i), slots);
            }
        }
    }

    static JSONObject record(String vin) {
        // Linear search over the server's assessments; the first record with this VIN is returned,
        // or null when none exists.
        for (JSONObject a : UsedCarRoutes.assessments) {
            if (a.getString("vin").equals(vin)) {
                return a;
            }
        }
        return null;
    }
}
