/*
 * Checks the first launch. The splash shows a consent dialog: agreeing stores consent, creates the
 * location service and moves on to login after the countdown; declining closes the splash without
 * storing anything or starting another screen. A consent stored beforehand skips the dialog.
 * countDown is also used by AppStart to reach the login screen the same way.
 */
package com.belvotra.dishtreasure;

import android.app.Dialog;
import android.content.Intent;

import com.belvotra.dishtreasure.pages.login.view.CJ_LoginActivity;
import com.belvotra.dishtreasure.pages.main.view.SplashActivity;
import com.belvotra.dishtreasure.utility.constant.DishConstant;
import com.prisatro.basefoundation.tools.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: launch, consent dialog, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Lets the splash countdown run until the splash starts the next screen. */
    static Intent countDown(SplashActivity splash) {
        // Advances the main looper one second at a time, at most ten times, and stops once the
        // splash finishes; if nothing has been started by then, the result is null.
        for (int i = 0; i < 10 && !splash.isFinishing(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The started intent is taken off the queue here, so a second call would not see it.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void agreeStoresConsentAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = TestSupport.latestDialog();
        assertTrue(consent.isShowing());
        TestSupport.click(consent.findViewById(R.id.button_privatePolicy_agree));

        // Agreeing writes the key with the value "PrivatePolicy".
        assertEquals("PrivatePolicy", SPUtils.getValue(RuntimeEnvironment.getApplication(), DishConstant.PrivatePolicy, ""));
        // Consent also creates the application's location service.
        assertTrue(((BaseApplication) RuntimeEnvironment.getApplication()).locationService != null);
        Intent next = countDown(splash);
        assertEquals(CJ_LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeClosesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.button_privatePolicy_notAgree));

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Declining leaves the key at the default passed here.
        assertEquals("", SPUtils.getValue(RuntimeEnvironment.getApplication(), DishConstant.PrivatePolicy, ""));
    }

    @Test
    public void storedConsentGoesStraightOn() {
        // With consent stored before the splash is built, the splash counts down straight away.
        SPUtils.putValue(RuntimeEnvironment.getApplication(), DishConstant.PrivatePolicy, "PrivatePolicy");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(TestSupport.latestDialog());
        assertEquals(CJ_LoginActivity.class.getName(), countDown(splash).getComponent().getClassName());
    }
}
