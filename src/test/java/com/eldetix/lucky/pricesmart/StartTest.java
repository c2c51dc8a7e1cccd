/*
 * Runs SplashActivity against the test server and checks what it leaves behind: address lists and
 * shop names in static fields, stored events sent and deleted, a device pid saved, and then
 * MainActivity opened on the home tab. The second test sends every call to an unknown path and
 * checks that the old state stays and no thread dies while the screens are used.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.fragment.NavigationFragment;
import com.eldetix.lucky.pricesmart.fragment.PriceSmartFragment;
import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    /**
     * Loading goes on after setup, and the assertions expect it to be done once the splash has
     * queued its next activity.
     */
    private SplashActivity splash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    @Test
    public void splashLoadsTheListsSendsTheEventsAndOpensTheHomeTab() throws Exception {
        // These are static and outlive an activity, so they are reset to see only what this splash
        // loads.
        RequestSigner.jsItems = new ArrayList<Link>();
        PriceSmartFragment.shopNames = null;
        SplashActivity splash = splash();
        assertEquals("http://shop\\.example/books.*", RequestSigner.jsItems.get(0).getUrl());
        assertEquals("http://www.jd.example/", RequestSigner.refererItems.get(0).getReferer());
        assertEquals("http://ads\\.example/.*", RequestSigner.urlItems.get(0).getUrl());
        assertArrayEquals(new String[] { "京东", "天猫", "苏宁", "亚马逊" }, PriceSmartFragment.shopNames);
        assertTrue(new DAO(splash).loadEvents().isEmpty());
        // The test server numbers devices from 10001, so a saved pid is 1 followed by four digits,
        // and 0 is the default.
        assertTrue(LocalStorage.getInstance(splash).getString("sys_user_pid", "0").matches("1\\d{4}"));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(MainActivity.previousFragment instanceof NavigationFragment);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void withoutAnswersTheListsAndEventsStayAndTheAppStillOpens() throws Exception {
        // No path under missing/ is answered, so each request gets 404.
        ApiClient.baseUrl = server.base() + "missing/";
        RequestSigner.jsItems = new ArrayList<Link>();
        // One entry, so that a failed load can be seen leaving the list as it was.
        RequestSigner.jsItems.add(new Link());
        PriceSmartFragment.shopNames = null;
        List<Throwable> died = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects whatever ends any thread, background threads included; the finally block
        // restores the old handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            SplashActivity splash = splash();
            assertEquals(1, RequestSigner.jsItems.size());
            // Events that were not sent stay stored.
            assertEquals(2, new DAO(splash).loadEvents().size());
            assertEquals("0", LocalStorage.getInstance(splash).getString("sys_user_pid", "0"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            main.findViewById(R.id.tab_brand).performClick();
            main.findViewById(R.id.tab_price).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.btn0_pricesmart).performClick();
            // Gives the click's background work time to fail before the looper runs what it
            // posted.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), died);
    }
}
