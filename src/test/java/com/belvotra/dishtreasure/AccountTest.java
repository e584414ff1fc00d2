/*
 * Robolectric tests that drive the login and account screens through their views. They cover
 * refused logins, a forced password change, home tiles per account, the advert dialog, the version
 * offer and APK install, settings and logout, a password change from account management, the help
 * pages and the offline demo account. Activities are built with Robolectric or reached through
 * TestSupport helpers, typed into and clicked. Each outcome is awaited with waitFor before the
 * test asserts on tips, dialogs, adapters or the intents the shadows record. Served answers depend
 * on the account used, and the version test alters AccountRoutes.appVersion and puts it back.
 */
package com.belvotra.dishtreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvotra.dishtreasure.pages.applycenter.model.CJ_MainModel;
import com.belvotra.dishtreasure.pages.applycenter.view.CJ_UsedCarEvalWebActivity;
import com.belvotra.dishtreasure.pages.homepage.view.CJ_CheckLibProcessActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_ChangePwdActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_InforCollectionActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_LoginActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_TestVehicleActivity;
import com.belvotra.dishtreasure.pages.login.view.CJ_TestWarehActivity;
import com.belvotra.dishtreasure.pages.main.view.MainActivity;
import com.belvotra.dishtreasure.pages.servicecenter.CJ_AccountChangePwdActivity;
import com.belvotra.dishtreasure.pages.servicecenter.CJ_AccountManageActivity;
import com.belvotra.dishtreasure.pages.servicecenter.CJ_SettingActivity;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.belvotra.dishtreasure.utility.constant.MainReqObject;
import com.belvotra.dishtreasure.utility.network.ITRequestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, J3, J6-J9, J49: login, forced password change, home and advert, settings, account, help, offline demo. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Collects the home grid's icon names in adapter order; tests compare the whole list, so both
     * order and count matter.
     */
    static List<String> tiles(Activity main) {
        GridView grid = main.findViewById(R.id.gridview_main);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((CJ_MainModel) grid.getAdapter().getItem(i)).getIconName());
        }
        return labels;
    }

    /**
     * Both fields are overwritten on each call, so repeated calls on one login screen start fresh;
     * the tip is waited for rather than checked once.
     */
    static void tapLogin(CJ_LoginActivity login, String user, String password, String expectedTip) {
        TestSupport.type(login, R.id.edit_loginAccount, user);
        TestSupport.type(login, R.id.edit_loginPwd, password);
        TestSupport.click(login.findViewById(R.id.button_login));
        TestSupport.waitFor(() -> TestSupport.tip().contains(expectedTip));
    }

    @Test
    public void loginRefusesMissingInputUnacceptedPolicyAndWrongPassword() {
        TestSupport.server();
        CJ_LoginActivity login = Robolectric.buildActivity(CJ_LoginActivity.class).setup().get();
        // The first three attempts each fill one more field, exposing the tips in turn: empty
        // user, empty password, policy not accepted.
        tapLogin(login, "", "", "用户名不能为空!");
        tapLogin(login, "dealer01", "", "密码不能为空!");
        tapLogin(login, "dealer01", "123456", "请先同意隐私政策和服务协议!");
        // Accepting the policy lets the next attempts reach the password check.
        TestSupport.click(login.findViewById(R.id.imageBtn_login_selPolicy));
        tapLogin(login, "dealer01", "wrong", "用户名或密码错误");
        // the built-in account is checked by the server as well
        tapLogin(login, "ACCOUNT_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "用户名或密码错误");
        // None of the refused attempts may open another screen.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void forcedPasswordChangeLeadsToInfoCollectionAndTheNewPasswordLogsIn() {
        Activity changePwd = TestSupport.login("newuser02", "123456");
        assertTrue(changePwd instanceof CJ_ChangePwdActivity);
        // Each row is the old password, the new one, the confirmation and the expected tip: new
        // equal to old, a confirmation mismatch, then a wrong old password.
        String[][] tries = {{"123456", "123456", "123456", "新密码和原始密码不能一致！"},
                {"123456", "abc123", "abc124", "新密码和确认密码不一致！"},
                {"654321", "abc123", "abc123", "原密码错误"}};
        for (String[] t : tries) {
            TestSupport.type(changePwd, R.id.edit_changeOldPwd, t[0]);
            TestSupport.type(changePwd, R.id.edit_changeNewOnePwd, t[1]);
            TestSupport.type(changePwd, R.id.edit_changeNewTwoPwd, t[2]);
            TestSupport.click(changePwd.findViewById(R.id.button_changePwd));
            TestSupport.waitFor(() -> TestSupport.tip().contains(t[3]));
        }
        // Only the old password is retyped; the new and confirm fields still hold abc123 from the
        // last row, which is why the next login uses abc123.
        TestSupport.type(changePwd, R.id.edit_changeOldPwd, "123456");
        TestSupport.click(changePwd.findViewById(R.id.button_changePwd));
        // the unit information is not collected yet (loginType 2)
        assertTrue(TestSupport.next(changePwd) instanceof CJ_InforCollectionActivity);
        // A later login with the new password still lands on information collection.
        assertTrue(TestSupport.login("newuser02", "abc123") instanceof CJ_InforCollectionActivity);
    }

    @Test
    public void homeTilesFollowTheDealerKindAndOpenTheirScreens() {
        Activity main = TestSupport.login("dealer01", "123456");
        // dealer01 sees all nine tiles, and screens[i] names the activity that tile i opens.
        assertEquals(Arrays.asList("盘库", "临时任务", "二网收车", "库房信息维护", "二库二网申请", "车辆释放", "车辆移动", "操作流程", "设置"), tiles(main));
        String[] screens = {"CJ_WarehouseActivity", "CJ_TemporaryTaskActivity", "CJ_TwoNetReceiveCarActivity", "CJ_WarehDefendActivity",
                "CJ_TwoNetApplyActivity", "CJ_CarReleaseActivity", "CJ_CarMoveActivity", "CJ_ProcessListActivity", "CJ_SettingActivity"};
        GridView grid = main.findViewById(R.id.gridview_main);
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            // Matching the end of the class name avoids importing every screen; each click's
            // intent is consumed by getNextStartedActivity.
            assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
        // dealer02 keeps five of the nine tiles, in the same order.
        assertEquals(Arrays.asList("盘库", "临时任务", "二网收车", "操作流程", "设置"), tiles(TestSupport.login("dealer02", "123456")));
    }

    @Test
    public void advertShowsTheServedPictureAndOpensItsPage() {
        TestSupport.server();
        CJ_LoginActivity login = Robolectric.buildActivity(CJ_LoginActivity.class).setup().get();
        TestSupport.click(login.findViewById(R.id.imageBtn_login_selPolicy));
        tapLogin(login, "dealer01", "123456", "登录成功！");
        // The advert dialog is looked for on the main screen started after login.
        Activity main = TestSupport.next(login, MainActivity.class);
        final ImageButton[] picture = new ImageButton[1];
        // Polls every shown dialog for the advert button and keeps the last one found; a drawable
        // on it means the picture has arrived.
        TestSupport.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                picture[0] = dialog.findViewById(R.id.imageBtn_adverUrl) != null ? dialog.findViewById(R.id.imageBtn_adverUrl) : picture[0];
            }
            return picture[0] != null && picture[0].getDrawable() != null;
        });
        TestSupport.click(picture[0]);
        // Tapping the picture opens the web screen with the advert page passed as BaseWebUrl.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CJ_UsedCarEvalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://vfs-app.dealer.example:8080/pages/advert.html", page.getStringExtra("BaseWebUrl"));
    }

    @Test
    public void versionCheckOffersANewerVersion() {
        // The served version is swapped for this test and restored in finally, so other tests see
        // the original.
        JSONObject current = AccountRoutes.appVersion;
        try {
            // Version 32 with mandatoryUpdate 0 is an offer, not a forced update.
            AccountRoutes.appVersion = JSONObject.parseObject("{\"version\":\"32\",\"mandatoryUpdate\":\"0\"}");
            // as on a phone, external storage stays where the app's folder constant was first taken
            ShadowEnvironment.setExternalStorageDirectory(new File(DishConstant.JiuCheTong_path).getParentFile().toPath());
            TestSupport.server();
            Robolectric.buildActivity(CJ_LoginActivity.class).setup();
            // login prompts only for a mandatory update
            TestSupport.waitFor(() -> "当前APP为最新版本！！！".equals(ShadowToast.getTextOfLatestToast()));
            Activity setting = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "设置");
            // The manual check in Settings does offer the newer version.
            TestSupport.click(setting.findViewById(R.id.button_settingCurrentVersion));
            TestSupport.waitFor(() -> TestSupport.tip().contains("APP已更新"));
            // Kept to tell this dialog apart from the one the next login shows.
            Dialog offered = TestSupport.dialogWith("APP已更新");

            // Changes the object assigned above, so the next login sees a mandatory update.
            AccountRoutes.appVersion.put("mandatoryUpdate", "1");
            CJ_LoginActivity login = Robolectric.buildActivity(CJ_LoginActivity.class).setup().get();
            // the login's own prompt, not the one Settings left showing
            TestSupport.waitFor(() -> TestSupport.dialogWith("APP已更新") != offered);
            // 确定 downloads the package and hands it to the installer
            TestSupport.clickText(TestSupport.dialogWith("APP已更新").getWindow().getDecorView(), "确定");
            final Intent[] install = new Intent[1];
            // Waits past any other started intent until an ACTION_VIEW one, the install request,
            // appears.
            TestSupport.waitFor(() -> (install[0] = shadowOf(login).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
            // The file is named after version 32.
            assertTrue(install[0].getData().getPath().endsWith("JiuCheTong_32.apk"));
            // handed over through the FileProvider, which the installer may read
            assertEquals("content", install[0].getData().getScheme());
            // Without the read grant the installer could not open the content URI.
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            AccountRoutes.appVersion = current;
        }
    }

    @Test
    public void settingsShowsThePersonAndLogoutEndsTheSession() {
        Activity setting = TestSupport.openTile(TestSupport.login("dealer01", "123456"), "设置");
        // E0001 appearing shows that the person info has loaded before the rest is checked.
        TestSupport.waitFor(() -> TestSupport.texts(setting.getWindow().getDecorView()).contains("E0001"));
        String shown = TestSupport.texts(setting.getWindow().getDecorView());
        assertTrue(shown.contains("示例汽车销售公司") && shown.contains("已认证") && shown.contains("Version 2.3.6"));

        // Logout returns to the login screen; afterwards a person-info reload must be refused with
        // the expired-session message.
        TestSupport.click(setting.findViewById(R.id.button_settingLoginOut));
        assertTrue(TestSupport.next(setting) instanceof CJ_LoginActivity);
        final String[] answer = new String[1];
        MainReqObject.reloadPersonInfo(setting, new ITRequestResult() {
            public void onSuccessful(String result) {
                answer[0] = "ok";
            }

            public void onError(int code, String msg) {
                answer[0] = msg;
            }

            public void onFailure(String msg) {
                answer[0] = msg;
            }
        });
        // Either error callback may carry the message; the wait ends on whichever answers first.
        TestSupport.waitFor(() -> answer[0] != null);
        assertEquals("登录已过期，请重新登录", answer[0]);
    }

    @Test
    public void accountPasswordChangeChecksThenChangesThePassword() {
        Activity setting = TestSupport.openTile(TestSupport.login("dealer03", "123456"), "设置");
        TestSupport.click(setting.findViewById(R.id.button_setting_accountManager));
        Activity manage = TestSupport.next(setting, CJ_AccountManageActivity.class);
        TestSupport.click(manage.findViewById(R.id.button_accountManage_changePwd));
        Activity change = TestSupport.next(manage, CJ_AccountChangePwdActivity.class);
        // The first attempt reuses 123456 as the new password and must be refused.
        TestSupport.type(change, R.id.edit_accountChangePwd_oldPwd, "123456");
        TestSupport.type(change, R.id.edit_accountChangePwd_onePwd, "123456");
        TestSupport.type(change, R.id.edit_accountChangePwd_twoPwd, "123456");
        TestSupport.click(change.findViewById(R.id.button_accountChangePwd));
        TestSupport.waitFor(() -> TestSupport.tip().contains("新密码和原始密码不能一致！"));
        // Only the new and confirm fields change; the old field still holds 123456.
        TestSupport.type(change, R.id.edit_accountChangePwd_onePwd, "777777");
        TestSupport.type(change, R.id.edit_accountChangePwd_twoPwd, "777777");
        TestSupport.click(change.findViewById(R.id.button_accountChangePwd));
        // The screen finishing signals a successful change; logging in with 777777 then reaches
        // the main screen.
        TestSupport.waitFor(change::isFinishing);
        assertTrue(TestSupport.login("dealer03", "777777") instanceof MainActivity);
    }

    @Test
    public void helpListsTheStepsAndOpensTheirPictures() {
        Activity list = TestSupport.openTile(TestSupport.login("dealer02", "123456"), "操作流程");
        ListView rows = list.findViewById(R.id.listview_processList);
        // The help list has eleven steps.
        assertEquals(11, rows.getAdapter().getCount());
        rows.performItemClick(null, 2, rows.getAdapter().getItemId(2));
        Intent started = shadowOf(list).getNextStartedActivity();
        // The chosen position travels as CheckLibProcess; the -1 default would expose a missing
        // extra.
        assertEquals(2, started.getIntExtra("CheckLibProcess", -1));
        // Building the process screen from that intent must give its pager at least one page.
        Activity steps = Robolectric.buildActivity(CJ_CheckLibProcessActivity.class, started).setup().get();
        assertTrue(((ViewPager) steps.findViewById(R.id.viewPager_checkLibProcess)).getAdapter().getCount() > 0);
    }

    @Test
    public void demoAccountBrowsesTheOfflineInventory() {
        Activity main = TestSupport.login("testuser01", "123456");
        // The demo account has four tiles, and its stocktaking tile opens the offline warehouse
        // screen.
        assertEquals(Arrays.asList("盘库", "临时任务", "操作流程", "设置"), tiles(main));
        Activity wareh = TestSupport.openTile(main, "盘库");
        assertTrue(wareh instanceof CJ_TestWarehActivity);
        RecyclerView groups = wareh.findViewById(R.id.recyclerview_testWarehouse);
        // Two group headers show before any expansion.
        assertEquals(2, groups.getAdapter().getItemCount());
        // the second group (two rows) expands under its header
        TestSupport.click(groups.getChildAt(1).findViewById(R.id.imageBtn_warehousePullDown));
        // Measuring and laying out makes the RecyclerView create views for the new rows, so
        // getChildAt(2) finds the first row under the second header.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 4000);
        // Two headers plus the two rows of the opened group give four items.
        assertEquals(4, groups.getAdapter().getItemCount());
        TestSupport.click(groups.getChildAt(2).findViewById(R.id.button_agreestoreStartCheckLib));
        Activity vehicles = TestSupport.next(wareh, CJ_TestVehicleActivity.class);
        ListView cars = vehicles.findViewById(R.id.listview_testVehicle);
        // That row's vehicle list holds three cars, and searching 100002 narrows it to one.
        assertEquals(3, cars.getAdapter().getCount());
        TestSupport.type(vehicles, R.id.edit_testVehicleCarNum, "100002");
        TestSupport.click(vehicles.findViewById(R.id.imageBtn_testVehicleSearch));
        assertEquals(1, cars.getAdapter().getCount());
        // a scanned listed car is marked checked on the phone, after a location fix
        TestSupport.locate(39.9151, 116.4042);
        TestSupport.click(vehicles.findViewById(R.id.imageBtn_testVehicleOCR));
        TestSupport.scan(vehicles, "LSVAA4187E2100001");
        // After a listed car is scanned, all three cars return and the first row reads 扫描已盘.
        TestSupport.waitFor(() -> cars.getAdapter().getCount() == 3
                && TestSupport.texts(cars.getAdapter().getView(0, null, cars)).contains("扫描已盘"));
    }
}
