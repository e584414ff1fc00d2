package com.belvotra.dishtreasure;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import com.belvotra.dishtreasure.pages.applycenter.model.CJ_MainModel;
import com.belvotra.dishtreasure.pages.login.view.CJ_LoginActivity;
import com.belvotra.dishtreasure.pages.main.view.MainActivity;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.prisatro.basefoundation.tools.SPUtils;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import standin.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Shared steps of the tests and the start: the stand-in server, waiting for callbacks, following screens. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in backend in this JVM, with the HTTP proxy setting pointed at it. */
    public static BackendServer server() {
        try {
            return BackendServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (network callbacks arrive on it). It returns as soon as the
     * condition holds; the limit of a minute is only there for a slow machine (a cold first run), not a pace.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time; last tip: " + tip() + " last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the activity starts another one and opens it as the phone would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Taps a view as a user does (time moves on, so a second tap is not taken for a double tap). */
    public static void click(View view) {
        assertNotNull(view);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and opens that as the phone would. */
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        // permission requests are answered by the system, not opened as screens
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in on the login screen (ticking the policy unless a login already stored the tick) and opens the
     * screen that login starts; home is left once it has loaded, with its advert closed.
     */
    public static Activity login(String user, String password) {
        server();
        CJ_LoginActivity login = Robolectric.buildActivity(CJ_LoginActivity.class).setup().get();
        type(login, R.id.edit_loginAccount, user);
        type(login, R.id.edit_loginPwd, password);
        if ("1".equals(String.valueOf(SPUtils.getValue(login, DishConstant.LoginSelPrivatePolicy, "1")))) {
            click(login.findViewById(R.id.imageBtn_login_selPolicy));
        }
        click(login.findViewById(R.id.button_login));
        Activity next = next(login);
        if (next instanceof MainActivity && !"testuser01".equals(user)) {
            // as a user does: wait until home has loaded the person and the advert, then close the advert
            final View[] close = new View[1];
            waitFor(() -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    close[0] = dialog.isShowing() && dialog.findViewById(R.id.imageBtn_closeAdver) != null
                            ? dialog.findViewById(R.id.imageBtn_closeAdver) : close[0];
                }
                return close[0] != null && tip().contains("个人信息获取成功！");
            });
            click(close[0]);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            shadowOf(getMainLooper()).idle();
        }
        return next;
    }

    /**
     * As the phone's user allows: camera, audio, storage and location granted, GPS on with a fix at this place
     * (read by the location stand-in), and the location service started (BaseApplication after consent).
     */
    public static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ((BaseApplication) app)._initWithConfigApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Types the VIN into the scanner stand-in that the screen opened, and hands its result back. */
    public static void scan(Activity from, String vin) {
        Activity scanner = next(from);
        View root = scanner.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("vinEditText")).setText(vin);
        click(root.findViewWithTag("vinConfirmButton"));
        shadowOf(from).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the home tile with this label (e.g. "盘库") and opens the screen it starts. */
    public static Activity openTile(Activity main, String label) {
        GridView grid = main.findViewById(R.id.gridview_main);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((CJ_MainModel) grid.getAdapter().getItem(i)).getIconName())) {
                grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                return next(main);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the dialogs showing now (ProgressHUD tips, alerts), the last shown last. */
    public static String tip() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    /** The showing dialog whose texts hold this text, or null. */
    public static Dialog dialogWith(String text) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                found = dialog;
            }
        }
        return found;
    }

    /** Taps the visible view that shows this text (a dialog's button, a row's label). */
    public static void clickText(View root, String text) {
        View found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in:\n" + texts(root));
        }
        click(found);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of a screen (or dialog), one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
