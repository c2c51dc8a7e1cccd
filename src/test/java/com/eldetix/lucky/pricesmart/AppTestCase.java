/*
 * Gives every Robolectric test class one shared ApiServer, built on first use from the stubs/data
 * directory, and points ApiClient.baseUrl at it before each test. After each test it sets the
 * private statics LocalStorage.instance and InstallationId.cachedId to null by reflection, so the
 * next test's new application never sees objects bound to the old one. The static helpers drive
 * the app: waitFor polls the main looper while worker threads run, runSplash and startMain build
 * activities, nextStarted takes the activity Intent the app fired last, and events filters the
 * DAO's logged events by kind.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldetix.lucky.pricesmart.app.InstallationId;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.Order;
import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiServer;

/**
 * The tests' host: the API stand-in on a free local port, and the app's statics, which outlive
 * one test's application, cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static ApiServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        if (server == null) {
            server = new ApiServer(0, Paths.get("stubs", "data"));
        }
        // Reset before every test because baseUrl is static and a test may point it elsewhere, as
        // the offline test in HomeTest does.
        ApiClient.baseUrl = server.base();
    }

    @After
    public void clearStatics() throws Exception {
        // The field names must match exactly, or getDeclaredField throws NoSuchFieldException and
        // every test fails in teardown.
        for (Field f : new Field[] { LocalStorage.class.getDeclaredField("instance"),
                InstallationId.class.getDeclaredField("cachedId") }) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of a 20 ms sleep plus 20 ms of looper time, about 8 s of wall clock.
        // The sleep lets worker threads post their results, and idleFor runs those posts along
        // with delayed messages that fall due.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more so that a condition that never held fails here instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the start's loading and splash; returns the Intent that opens the main screen. */
    static Intent runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the Intent in the list, so the get on the next line can still take it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the app started last, taken from the host's list. */
    static Intent nextStarted() {
        // Idling first runs any posted startActivity calls so they reach the application's list.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the entry it returns, so a second call gives the next Intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The logged events of one kind (level1), oldest first. */
    static List<Order> events(String kind) {
        List<Order> found = new ArrayList<Order>();
        // A new DAO on the current application loads every logged event; filtering keeps the DAO's
        // order.
        for (Order event : new DAO(RuntimeEnvironment.getApplication()).loadEvents()) {
            if (kind.equals(event.getLevel1())) {
                found.add(event);
            }
        }
        return found;
    }
}
