package com.belvotra.dishtreasure;

import android.app.Activity;
import android.content.Intent;

import com.belvotra.dishtreasure.pages.login.view.CJ_LoginActivity;
import com.belvotra.dishtreasure.pages.main.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app in its host, Robolectric, against the stand-in server. It launches the
 * manifest's launcher activity as the phone would, taps "agree" in the consent dialog and prints the screen
 * it reaches. Not part of the test run; `mvn -q test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Stand-in server on 127.0.0.1:" + TestSupport.server().port());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.button_privatePolicy_agree));
        Intent next = LaunchTest.countDown(splash);
        Activity screen = Robolectric.buildActivity(CJ_LoginActivity.class, next).setup().get();
        System.out.println("== Screen: " + screen.getClass().getName());
        System.out.println(TestSupport.texts(screen.getWindow().getDecorView()));
    }
}
