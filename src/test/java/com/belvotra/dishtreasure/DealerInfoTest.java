/*
 * Drives the dealer onboarding and certification screens end to end under Robolectric. Each test
 * logs in through TestSupport, taps and types into real views, and builds each started screen
 * through TestSupport.next. Where a child screen returns a result, the test hands it back by hand
 * with answer, because Robolectric does not start activities or deliver their results on its own.
 * The private helpers wrap recurring gestures: picking brands, tapping an action-sheet row by its
 * label, and answering the album picker with a generated JPEG. Assertions read both the screens
 * and the server's stored unit records and uploads, so the tests depend on its seeded accounts,
 * brands and units U1004 and U1002.
 */
package com.belvotra.dishtreasure;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_IdentityAuthModel;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_InforCollectionModel;
import com.belvotra.dishtreasure.pages.login.view.CJ_InforCollectionActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_UploadCertActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_BrandListActivity;
import com.belvotra.dishtreasure.pages.main.view.CJ_LookPicActivity;
import com.belvotra.dishtreasure.pages.main.view.MainActivity;
import com.belvotra.dishtreasure.pages.servicecenter.CJ_IdentityAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** J4, J5, J10: dealer info collection, certificate photos and dealer certification. */
@RunWith(RobolectricTestRunner.class)
public class DealerInfoTest {

    /** J4 + J5: collect01 fills the unit info, uploads the door photo, views and deletes it, submits; home opens, and stays home on the next login. */
    @Test
    public void collectInfoUploadPhotoAndSubmit() throws IOException {
        // Fixes the device position before login, so any location read during the flow sees these
        // coordinates.
        TestSupport.locate(31.230416, 121.473701);
        // login returns whatever screen the app opens after signing in; for collect01 this must be
        // info collection, and the same account's last login at the end of this test must land on
        // home instead.
        Activity infor = TestSupport.login("collect01", "123456");
        assertTrue(infor instanceof CJ_InforCollectionActivity);
        TextView brand = infor.findViewById(R.id.text_inforCollBrandBusiness);
        // The brand text arrives from the server after the screen opens, so the test waits for it
        // before comparing.
        TestSupport.waitFor(() -> brand.length() > 0);
        assertEquals("示例品牌", brand.getText().toString());
        assertEquals("", text(infor, R.id.edit_inforCollAgencyName)); // the unit name is prefilled for positName "1" only
        // Taps rows 2 and then 0; the assertion below expects both names joined by a comma, with
        // row 2's name first.
        pickBrands(infor, 2, 0);
        assertEquals("示例品牌三,示例品牌", brand.getText().toString());
        // The business pattern is chosen from an action sheet, not typed.
        TestSupport.click(infor.findViewById(R.id.text_inforCollPatternBusiness));
        tapSheet("4S店直营");
        TestSupport.type(infor, R.id.edit_inforCollAgencyName, "周四二手车行");
        TestSupport.type(infor, R.id.edit_inforCollOperatorName, "周四");
        TestSupport.type(infor, R.id.edit_inforCollOperatorTel, "13900000004");
        TestSupport.type(infor, R.id.edit_inforCollMainDistance, "12");
        // Every field is valid here, so next step proceeds; infoCollectionChecksEachField covers
        // each failing case.
        TestSupport.click(infor.findViewById(R.id.button_inforCollNextStep));

        // upload is built from the intent the info screen started, so it carries the collected
        // model.
        CJ_UploadCertActivity upload = TestSupport.next(infor, CJ_UploadCertActivity.class);
        // Visibility is listed in uploadSlots' id order; collect01's kind shows the first, fourth,
        // fifth and sixth slots.
        assertEquals(Arrays.asList(true, false, false, true, true, true), uploadSlots(upload));
        View door = upload.findViewById(R.id.imageBtn_uploadCertFirstDoor);
        // pickPhoto returns only after the success tip, so the upload is complete before the
        // server's records are checked.
        pickPhoto(upload, door, "上传门头照片成功！");
        // The server must hold a .jpg upload bound to unit U1004 under busiType 1028166.
        assertTrue(uploaded("U1004", "1028166"));

        // the filled slot opens the viewer (the cropped, scaled photo); delete empties the slot, so a tap asks for a photo again
        TestSupport.click(door);
        // A filled slot starts the viewer instead of showing the photo sheet.
        CJ_LookPicActivity look = TestSupport.next(upload, CJ_LookPicActivity.class);
        byte[] shown = look.getIntent().getByteArrayExtra("LookPicBytes");
        Bitmap photo = BitmapFactory.decodeByteArray(shown, 0, shown.length);
        // The 600x800 picture made in pickPhoto reaches the viewer as 400x400.
        assertEquals("400x400", photo.getWidth() + "x" + photo.getHeight());
        TestSupport.click(look.findViewById(R.id.button_lookPicDelete));
        // The viewer's result must reach upload for the slot to be emptied.
        answer(upload, look);
        TestSupport.click(door);
        // Cancelling the sheet must start nothing, so no picker intent is left in the queue.
        tapSheet("取消");
        assertNull(shadowOf(upload).getNextStartedActivity());

        TestSupport.click(upload.findViewById(R.id.button_uploadCertSubmit));
        TestSupport.next(upload, MainActivity.class);
        // Reads the saved unit straight from the server's store to check what submit sent.
        JSONObject unit = TestSupport.server().store.units.get("U1004");
        // All seven values are compared as one joined string, so a mismatch shows every field at
        // once; the last, isAuth, must be 1 after this submit.
        assertEquals("周四二手车行|示例品牌三,示例品牌|4S店直营|周四|13900000004|12|1", unit.getString("unitName") + "|" + unit.getString("busiBrands")
                + "|" + unit.getString("manageModel") + "|" + unit.getString("leaderMgrName") + "|" + unit.getString("leaderMgrTel")
                + "|" + unit.getString("mainDistance") + "|" + unit.getString("isAuth"));
        // The same account now lands on home, because its unit has been filled in.
        assertTrue(TestSupport.login("collect01", "123456") instanceof MainActivity);
    }

    /** J4 checks, in order, each with its message; positName "1" gets the unit name prefilled. */
    @Test
    public void infoCollectionChecksEachField() {
        // The login sets up dealer01's session; the collection screen is then built directly with
        // PositName "1", the kind whose unit name is prefilled.
        TestSupport.login("dealer01", "123456");
        Activity infor = Robolectric.buildActivity(CJ_InforCollectionActivity.class, new Intent().putExtra("PositName", "1")).setup().get();
        // Waits for the prefilled name first, so the empty-name check below runs on a field that
        // was filled and then cleared.
        TestSupport.waitFor(() -> text(infor, R.id.edit_inforCollAgencyName).equals("示例汽车销售公司"));
        int next = R.id.button_inforCollNextStep;
        // Each step from here makes the previous failing field valid and expects the next field's
        // message, which pins the order of the checks.
        TestSupport.type(infor, R.id.edit_inforCollAgencyName, "");
        says(infor, next, "经销商名称不能为空!");
        TestSupport.type(infor, R.id.edit_inforCollAgencyName, "示例车行");
        // No rows tapped confirms an empty brand selection.
        pickBrands(infor);
        says(infor, next, "经营品牌不能为空！");
        // Row 1 is the brand the next screen later receives as 示例品牌二.
        pickBrands(infor, 1);
        says(infor, next, "经营模式不能为空！");
        TestSupport.click(infor.findViewById(R.id.text_inforCollPatternBusiness));
        tapSheet("独立经营");
        says(infor, next, "经营者姓名不能为空！");
        // Latin letters break the rule of 2 to 4 CJK characters.
        TestSupport.type(infor, R.id.edit_inforCollOperatorName, "Tom");
        says(infor, next, "经营者姓名请输入2~4位汉字！");
        TestSupport.type(infor, R.id.edit_inforCollOperatorName, "王五");
        says(infor, next, "经营者电话不能为空！");
        // 0123456 is rejected while 8123456 below passes, so a leading 0 alone decides this case.
        TestSupport.type(infor, R.id.edit_inforCollOperatorTel, "0123456");
        says(infor, next, "经营者电话格式不正确！");
        TestSupport.type(infor, R.id.edit_inforCollOperatorTel, "8123456");
        says(infor, next, "请填写距主库距离！");
        TestSupport.type(infor, R.id.edit_inforCollMainDistance, "3");
        TestSupport.click(infor.findViewById(next));
        CJ_UploadCertActivity upload = TestSupport.next(infor, CJ_UploadCertActivity.class);
        // The sheet choice travels as an int; 独立经营 must arrive as 1.
        assertEquals(1, upload.getIntent().getIntExtra("PatternBusiness", 0));
        assertEquals("示例品牌二", ((CJ_InforCollectionModel) upload.getIntent().getParcelableExtra("InforCollectionModel")).getBrandBusinessStr());
    }

    /** J5 slots for the other dealer kinds: "1" licence + door, "2" lease agreement only. */
    @Test
    public void uploadSlotsFollowPositName() {
        // Each pair holds a PositName and the expected visibility list in its toString form; "1"
        // shows the first and last slots, "2" only the third.
        for (String[] kind : new String[][] {{"1", "[true, false, false, false, false, true]"}, {"2", "[false, false, true, false, false, false]"}}) {
            // An empty model is enough, since only the slot layout for each PositName is checked.
            Intent intent = new Intent().putExtra("InforCollectionModel", new CJ_InforCollectionModel()).putExtra("PositName", kind[0]);
            CJ_UploadCertActivity upload = Robolectric.buildActivity(CJ_UploadCertActivity.class, intent).setup().get();
            assertEquals(kind[1], uploadSlots(upload).toString());
        }
    }

    /** J10: dealer02 (not certified) uploads the lease agreement from Settings and saves; Settings then shows 已认证. */
    @Test
    public void dealerCertifiesFromSettings() throws IOException {
        // dealer02's unit is U1002, which starts uncertified; Settings is opened from its home
        // tile.
        Activity setting = TestSupport.openTile(TestSupport.login("dealer02", "123456"), "设置");
        Button auth = setting.findViewById(R.id.button_settingIdentityAuth);
        // The button label comes from the server, so the test waits for the uncertified state
        // before tapping.
        TestSupport.waitFor(() -> auth.getText().toString().equals("未认证"));
        TestSupport.click(auth);
        CJ_IdentityAuthActivity identity = TestSupport.next(setting, CJ_IdentityAuthActivity.class);
        // The finance name is prefilled from the unit record.
        assertEquals("李会计", text(identity, R.id.edit_identityAuthFinanceName));
        pickPhoto(identity, identity.findViewById(R.id.imageBtn_identityAuthWarehouseLeaseAgree), "上传库房租赁协议成功！");
        // The lease agreement must be stored for U1002 under busiType 1028168.
        assertTrue(uploaded("U1002", "1028168"));
        TestSupport.type(identity, R.id.edit_identityAuthAuthorName, "钱授权");
        TestSupport.click(identity.findViewById(R.id.button_identityAuthSubmitInfor));
        // Waiting until the screen finishes means its result is set before answer hands it to
        // Settings.
        TestSupport.waitFor(identity::isFinishing);
        answer(setting, identity);
        TestSupport.waitFor(() -> auth.getText().toString().equals("已认证"));
        assertFalse(auth.isEnabled());
        JSONObject unit = TestSupport.server().store.units.get("U1002");
        // After the save, isAuth must be 1 and the authorizer must be the name typed above.
        assertEquals("1|钱授权", unit.getString("isAuth") + "|" + unit.getString("authorizer"));
    }

    /** J10 checks: a missing photo of the dealer kind, names of 2-4 CJK chars, phone formats. */
    @Test
    public void certificationChecksContactsAndPhotos() {
        TestSupport.login("dealer02", "123456");
        // fastjson maps the stored unit's fields by name onto the model the screen expects.
        CJ_IdentityAuthModel model = TestSupport.server().store.units.get("U1002").toJavaObject(CJ_IdentityAuthModel.class);
        Activity identity = Robolectric.buildActivity(CJ_IdentityAuthActivity.class, new Intent().putExtra("IdentityAuthModel", model)).setup().get();
        int submit = R.id.button_identityAuthSubmitInfor;
        // The stored contacts all pass, so the missing lease agreement is the first failure; the
        // later steps fail on contacts while the photo is still missing, so each contact check
        // runs before the photo check.
        says(identity, submit, "请上传库房租赁协议！");
        // Latin letters break the 2-to-4 CJK rule for the finance name.
        TestSupport.type(identity, R.id.edit_identityAuthFinanceName, "Li");
        says(identity, submit, "财务姓名请输入2~4位汉字！");
        TestSupport.type(identity, R.id.edit_identityAuthFinanceName, "李会计");
        // A number starting with 0 fails the phone format check.
        TestSupport.type(identity, R.id.edit_identityAuthLibManagerTel, "0123456");
        says(identity, submit, "库管电话格式不正确！");
        TestSupport.type(identity, R.id.edit_identityAuthLibManagerTel, "13800003333");
        // Clearing the authorizer's phone reaches its empty check.
        TestSupport.type(identity, R.id.edit_identityAuthAuthorTel, "");
        says(identity, submit, "授权人电话不能为空！");
    }

    /**
     * Works for EditText ids too, since EditText extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button once the last tip has faded, and checks the tip it shows. */
    private static void says(Activity screen, int button, String message) {
        // Two seconds of main-looper time pass first; without them tip() could still report the
        // earlier message.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.click(screen.findViewById(button));
        // The tip is also the failure message, so a wrong tip shows what was displayed.
        assertTrue(TestSupport.tip(), TestSupport.tip().contains(message));
    }

    /** Opens the brand list from the info screen, taps the rows given and confirms. */
    private static void pickBrands(Activity infor, int... rows) {
        TestSupport.click(infor.findViewById(R.id.text_inforCollBrandBusiness));
        CJ_BrandListActivity brands = TestSupport.next(infor, CJ_BrandListActivity.class);
        ListView list = brands.findViewById(R.id.listview_brandList);
        // The list loads from the server; three rows are expected, so the row indexes passed in
        // must be 0 to 2.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        for (int row : rows) {
            // Clicks by index with a null view; the list's listener gets the index as both
            // position and id.
            list.performItemClick(null, row, row);
        }
        // The nav-right button confirms the chosen brands.
        TestSupport.click(brands.findViewById(R.id.btn_navRight));
        answer(infor, brands);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void answer(Activity from, Activity child) {
        // The child's own start intent identifies the request, so from must have started that
        // exact intent for a result.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the row with this label on the action sheet once it shows. */
    private static void tapSheet(String label) {
        // The sheet may appear late and an older dialog may still be the latest, so wait until the
        // latest dialog is showing and contains the label.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(label));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.click(find(sheet.getWindow().getDecorView(), label));
    }

    /**
     * Depth-first search for the first TextView whose text equals label exactly; buttons match too
     * because they extend TextView; returns null if nothing matches.
     */
    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps an empty photo slot, chooses 相册 and answers the album with a picture; waits for the upload's message. */
    private static void pickPhoto(Activity screen, View slot, String done) throws IOException {
        TestSupport.click(slot);
        tapSheet("相册");
        // getNextStartedActivity removes the pick intent from the queue, so later checks see only
        // newer starts.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 600x800 grey picture written as JPEG into the cache dir is what the album hands back.
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file's URI as the picker's data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestSupport.waitFor(() -> TestSupport.tip().contains(done));
    }

    /**
     * True when some upload recorded by AccountRoutes is bound to referId under busiType and has a
     * path ending in .jpg.
     */
    private static boolean uploaded(String referId, String busiType) {
        return AccountRoutes.uploads.values().stream().anyMatch(f -> referId.equals(f.getString("referId"))
                && busiType.equals(f.getString("busiType")) && f.getString("path").endsWith(".jpg"));
    }

    /**
     * Reads the six slots in a fixed order; every expected list in these tests follows it.
     */
    private static List<Boolean> uploadSlots(Activity upload) {
        List<Boolean> shown = new ArrayList<>();
        for (int id : new int[] {R.id.view_uploadCertBusinessCert, R.id.view_uploadCertOrganCode, R.id.view_uploadCertWarehouseLeaseAgree,
                R.id.view_uploadCertTwoNetworkContract, R.id.view_uploadCertSecurityCredent, R.id.view_uploadCertFirstDoor}) {
            shown.add(upload.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return shown;
    }
}
