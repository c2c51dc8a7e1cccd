/*
 * Covers the more tab: the version and user id rows, the pages its rows start, cache clearing and
 * the feedback form. openMoreTab starts MainActivity, switches to the tab and returns the shown
 * fragment's view. Started Intents are read back with nextStarted and passed to
 * Robolectric.buildActivity to run the next page. Feedback is checked end to end by reading the
 * ApiServer's feedbackFile until the sent line appears.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The more tab and the pages it opens: user id, cache, feedback.
 */
public class MoreTest extends AppTestCase {

    private static View openMoreTab() {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_more).performClick();
        // Idling runs the fragment switch so that previousFragment is the more fragment when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return MainActivity.previousFragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void moreTabShowsVersionAndIdAndOpensItsPages() throws Exception {
        View more = openMoreTab();
        assertEquals("1.0", text(more, R.id.txt2));
        assertEquals("用户ID：" + AppConfig.userPid, text(more, R.id.txt4));

        more.findViewById(R.id.re_more_ID).performClick();
        // The person page is built from the Intent the row started, so it gets whatever extras the
        // row put in.
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, nextStarted()).setup().get();
        assertEquals("用户ID：" + AppConfig.userPid, text(person.getWindow().getDecorView(), R.id.person_pid));
        person.findViewById(R.id.person_back).performClick();
        assertTrue(person.isFinishing());

        more.findViewById(R.id.lr2).performClick();
        assertEquals(SaveActivity.class.getName(), nextStarted().getComponent().getClassName());
        more.findViewById(R.id.email).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cacheRowClearsTheImageCachesAndTheWebViewDatabases() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both database files are created so that their removal can be seen.
        app.openOrCreateDatabase("webview.db", 0, null).close();
        app.openOrCreateDatabase("webviewCache.db", 0, null).close();
        // Puts one bitmap in the image loader's memory cache, which the cache row must empty.
        ImageLoader.getInstance().getMemoryCache().put("http://img.example/a.jpg", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        openMoreTab().findViewById(R.id.lr1).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // The toast is checked at once, but the database files may be removed after the click
        // returns, so their removal is awaited.
        waitFor(() -> !app.getDatabasePath("webview.db").exists() && !app.getDatabasePath("webviewCache.db").exists());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }

    @Test
    public void feedbackReachesTheStandInsFile() throws Exception {
        openMoreTab().findViewById(R.id.email).performClick();
        Intent intent = nextStarted();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("user@example.com");
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("比价很好用 " + System.nanoTime());
        // nanoTime makes the message unique, so a line left in the file by an earlier run cannot
        // satisfy the check.
        String message = ((EditText) feedback.findViewById(R.id.feedback_content)).getText().toString();
        feedback.findViewById(R.id.feedback_send).performClick();
        assertTrue(feedback.isFinishing());
        // The expected line is the contact, a tab, the content and a newline.
        waitFor(() -> read().contains("user@example.com\t" + message + "\n"));
    }

    private static String read() {
        try {
            // A missing or unreadable file reads as empty, so waitFor keeps polling instead of
            // throwing.
            return new String(Files.readAllBytes(server.feedbackFile), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void feedbackBackSendsNothing() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("不发送");
        feedback.findViewById(R.id.feedback_back).performClick();
        assertTrue(feedback.isFinishing());
        // The pause gives any send time to reach the file before the check.
        Thread.sleep(300);
        assertFalse(read().contains("不发送"));
    }
}
