/*
 * Runs the app's startup end to end under Robolectric, against a local ApiServer that serves files
 * from stubs/data. It polls in 100 ms steps, up to 100 times: first for the Intent SplashActivity
 * starts, then for the home grid container to gain children. Each step sleeps real time so
 * background threads can run, then advances the main looper. Finally it prints every shown,
 * non-empty text in MainActivity's window.
 */
package com.eldetix.lucky.pricesmart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;

/**
 * The start: the host's part of a phone, and no more. It starts the API stand-in on a free local
 * port, points ApiClient at it, launches SplashActivity, lets its loading thread, animation and
 * looper run, follows the Intent it starts to MainActivity and prints the main screen's texts.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0, Paths.get("stubs", "data"));
        // This must be set before the splash starts, because its loading thread sends requests
        // right away.
        ApiClient.baseUrl = server.base();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            // The sleep lets the real loading thread progress, and idleFor advances the paused
            // main looper's clock. After ten steps, the 1000 ms splash fade has run out.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The Intent captured from the splash launches MainActivity, as it would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup grids = (ViewGroup) main.findViewById(R.id.nav_ll);
        // Only the main looper is idled here, so the home grids are built once the worker's posted
        // results run.
        for (int i = 0; i < 100 && grids.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Main screen, from the stand-in at " + server.base() + ":");
        print(main.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // Hidden views and their subtrees are skipped, so only text a user could see is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks children in index order, so the output follows layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
