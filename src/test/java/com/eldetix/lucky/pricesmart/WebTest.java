/*
 * Checks the in-app browser and the favourites under Robolectric: which addresses WebSmartActivity
 * and MyWebView load, the referer and zoom script they use, the page toolbar, the signed redirect
 * post for a favourite, and SaveActivity's swipe-to-delete list. PostingWebView replaces
 * Robolectric's WebView shadow so that postUrl is recorded. Tests that rely on the loaded address
 * lists call runSplash first.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.net.ApiClient;
import com.eldetix.lucky.pricesmart.widget.MyWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app web page and the favourites it saves.
 */
@Config(shadows = WebTest.PostingWebView.class)
public class WebTest extends AppTestCase {

    /** Robolectric's WebView keeps no post; this one keeps the last. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static so tests can read them without the shadow instance; each post overwrites them.
         */
        static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            PostingWebView.url = url;
            PostingWebView.body = body;
        }
    }

    /**
     * A sources value of SaveActivity makes the page post to the redirect address, as the second
     * test shows.
     */
    private static WebSmartActivity open(String url, String sources) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSmartActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebSmartActivity.class, intent.putExtra("sources", sources)).setup().get();
    }

    /**
     * Idling runs what the click posted before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webPageLoadsWithItsRefererAndItsButtonsWork() throws Exception {
        runSplash();
        WebSmartActivity page = open("http://shop.example/jd/tv", null);
        WebView web = (WebView) page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://shop.example/jd/tv", shadow.getLastLoadedUrl());
        // The referer comes from the list loaded by runSplash and goes out as an extra header on
        // the first load.
        assertEquals("http://www.jd.example/", shadow.getLastAdditionalHttpHeaders().get("Referer"));

        WebViewClient client = shadow.getWebViewClient();
        // An address matching the ads pattern and a tel: link are both refused, so the last loaded
        // address is still the first page.
        client.shouldOverrideUrlLoading(web, "http://ads.example/flash");
        client.shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals("http://shop.example/jd/tv", shadow.getLastLoadedUrl());
        // An ordinary http address is loaded in the same view.
        client.shouldOverrideUrlLoading(web, "http://shop.example/books/1");
        assertEquals("http://shop.example/books/1", shadow.getLastLoadedUrl());
        client.onPageFinished(web, "http://shop.example/books/1");
        // Each finished page gets a script load that zooms its body to 1.2.
        assertEquals("javascript:document.body.style.zoom='1.2';", shadow.getLastLoadedUrl());

        click(page.findViewById(R.id.tv_web_save));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The favourite saved is the view's current address.
        assertEquals(web.getUrl(), new DAO(page).loadFavourites().get(0).getUrl());
        click(page.findViewById(R.id.tv_web_back));
        // With no history, back does not call goBack; after two pushed entries it calls it once.
        assertEquals(0, shadow.getGoBackInvocations());
        shadow.pushEntryToHistory("http://shop.example/jd/tv");
        shadow.pushEntryToHistory("http://shop.example/books/1");
        click(page.findViewById(R.id.tv_web_back));
        assertEquals(1, shadow.getGoBackInvocations());
        click(page.findViewById(R.id.tv_web_forward));
        assertEquals(1, shadow.getGoForwardInvocations());
        click(page.findViewById(R.id.tv_web_flush));
        assertEquals(1, shadow.getReloadInvocations());
        click(page.findViewById(R.id.close));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFavouriteOpensThroughTheSignedRedirect() throws Exception {
        open("http://shop.example/jd/tv", "SaveActivity");
        assertEquals(ApiClient.baseUrl + "system/urlRedirect.php?", PostingWebView.url);
        // Replaying the body checks it: the test server answers 302 only to a correctly signed
        // form, and uses that form's url field as the Location.
        HttpURLConnection redirect = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
        // Not following the redirect keeps the 302 and its Location visible.
        redirect.setInstanceFollowRedirects(false);
        redirect.setDoOutput(true);
        try (OutputStream out = redirect.getOutputStream()) {
            out.write(PostingWebView.body);
        }
        assertEquals(302, redirect.getResponseCode());
        assertEquals("http://shop.example/jd/tv", redirect.getHeaderField("Location"));
    }

    @Test
    public void myWebViewKeepsTheSameAddressRules() throws Exception {
        runSplash();
        MyWebView web = new MyWebView(RuntimeEnvironment.getApplication());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://ads.example/x");
        client.shouldOverrideUrlLoading(web, "tel:10086");
        // Neither refused address was loaded, so nothing has been loaded yet.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://shop.example/books");
        assertEquals("http://shop.example/books", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "http://shop.example/books");
        assertEquals("javascript:document.body.style.zoom='1.2';", shadowOf(web).getLastLoadedUrl());
        // The view's first child is hidden once the page has finished.
        assertEquals(View.GONE, web.getChildAt(0).getVisibility());
    }

    private static void touch(View list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Dispatch is synchronous, so the event can go back to the pool at once.
        event.recycle();
    }

    /** Down, two moves to the left and up, with no time between them. */
    private static void swipeLeft(ListView list, View row) {
        // Targets the middle of the row in list coordinates, where the events are dispatched; x
        // goes from 250 to 120, 130 pixels to the left.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 250, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_MOVE, 120, y);
        touch(list, MotionEvent.ACTION_UP, 120, y);
    }

    @Test
    public void aQuickSwipeWhileAnotherRowIsOpenClosesItAndOpensTheNew() throws Exception {
        new DAO(RuntimeEnvironment.getApplication()).addFavourite("电视", "http://shop.example/jd/tv");
        new DAO(RuntimeEnvironment.getApplication()).addFavourite("图书", "http://shop.example/books");
        ListView list = (ListView) Robolectric.buildActivity(SaveActivity.class).setup().get().findViewById(R.id.save_list);
        // Lets the list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = list.getChildAt(0), second = list.getChildAt(1);
        swipeLeft(list, first);
        // Gives the first row's open animation time to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        swipeLeft(list, second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Opening the second row closed the first back to 0, and an open row is scrolled by the
        // width of its right-hand view.
        assertEquals(0, first.getScrollX());
        assertEquals(second.findViewById(R.id.item_right).getWidth(), second.getScrollX());
    }

    @Test
    public void favouritesListSwipeToDeleteOpenAndBack() throws Exception {
        new DAO(RuntimeEnvironment.getApplication()).addFavourite("电视", "http://shop.example/jd/tv");
        new DAO(RuntimeEnvironment.getApplication()).addFavourite("图书", "http://shop.example/books");
        MainActivity main = startMain();
        main.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // lr2 in the fragment that the more tab shows starts SaveActivity, and nextStarted gives
        // that intent.
        click(MainActivity.previousFragment.getView().findViewById(R.id.lr2));
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class, nextStarted()).setup();
        SaveActivity saved = controller.get();
        ListView list = (ListView) saved.findViewById(R.id.save_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getChildCount());
        // Rows are in the order they were added, so the second favourite is at position 1.
        assertEquals("图书", ((TextView) list.getChildAt(1).findViewById(R.id.save_item_txt1)).getText());

        // A row opens WebSmartActivity with its address and the source that makes the page use the
        // signed redirect.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = nextStarted();
        assertEquals("http://shop.example/books", open.getStringExtra("url"));
        assertEquals("SaveActivity", open.getStringExtra("sources"));

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        swipeLeft(list, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(row.findViewById(R.id.item_right).getWidth(), row.getScrollX());
        // Rules out a zero width, which would let the check above pass with the row unopened.
        assertTrue(row.getScrollX() > 0);

        // The revealed right part deletes the row from both the database and the adapter.
        click(row.findViewById(R.id.item_right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DAO(saved).loadFavourites().size());
        assertEquals(1, list.getAdapter().getCount());
        // The row that is now first is shown closed, not left scrolled open.
        assertEquals(0, list.getChildAt(0).getScrollX());
        new DAO(saved).addFavourite("手机", "http://shop.example/jd/phones");
        // Pausing and resuming reloads the list from the database, so the row added directly
        // appears.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getCount());

        click(saved.findViewById(R.id.save_back));
        assertTrue(saved.isFinishing());
        // Back finishes only SaveActivity.
        assertFalse(main.isFinishing());
    }
}
