/*
 * Checks under Robolectric the small rules other code relies on: how RequestSigner orders and
 * hashes parameters, how MyApp compares versions, DAO's favourite and event rows, LocalStorage's
 * files and preferences, and the id InstallationId writes once.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.eldetix.lucky.pricesmart.app.InstallationId;
import com.eldetix.lucky.pricesmart.app.MyApp;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.db.DAO;
import com.eldetix.lucky.pricesmart.model.Coupon;
import com.eldetix.lucky.pricesmart.model.Order;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

/**
 * The rules that the jobs rest on: signatures, versions, the database and local storage.
 */
public class RulesTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives the upper-case hex MD5 of the UTF-8 bytes. Signum 1 reads the digest as a positive
     * number, and %032X puts back the leading zeros that BigInteger drops.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void signatureHashesSortedPairsThenToken() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("B", "手机");
        // Keys sort case-sensitively by character code, not in insertion order: B (66) comes
        // before a (97) and b (98).
        assertEquals(Arrays.asList("B", "a", "b"), new ArrayList<String>(new RequestSigner().sortParams(params).keySet()));
        // The signed text is each key followed by its value, in sorted order, with the token last:
        // B手机, a1, b2, then t.
        assertEquals(md5("B手机a1b2t"), new RequestSigner().buildSign(params, "t"));
        // With no pairs the token is not appended either, so the hash is that of the empty string.
        assertEquals(md5(""), new RequestSigner().buildSign(new LinkedHashMap<String, String>(), "t"));
        params.put("c", null);
        // A null value is not skipped, and signing throws.
        assertThrows(NullPointerException.class, () -> new RequestSigner().buildSign(params, "t"));
    }

    @Test
    public void versionsArePaddedBeforeComparing() {
        // The results match padding the shorter string with trailing zeros. 11 becomes 110, and
        // 103 < 110 gives true although 103 > 11. 12 becomes 120, which is not below 110.
        assertTrue(MyApp.isVersionLess("103", "11"));
        assertEquals(false, MyApp.isVersionLess("12", "110"));
        assertEquals(false, MyApp.isVersionLess("10", "10"));
        // Dotted versions are not parsed.
        assertThrows(NumberFormatException.class, () -> MyApp.isVersionLess("1.0", "11"));
    }

    @Test
    public void favouritesAreAddedListedAndDeleted() {
        DAO dao = new DAO(context);
        dao.addFavourite("页", "http://a");
        dao.addFavourite("页2", "http://b");
        ArrayList<Coupon> favourites = dao.loadFavourites();
        assertEquals(2, favourites.size());
        assertEquals("页", favourites.get(0).getTitle());
        assertEquals("http://a", favourites.get(0).getUrl());
        // The stored time is text in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(favourites.get(0).getTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        dao.deleteFavourite(favourites.get(0).getId());
        // An id that matches no row deletes nothing and throws nothing.
        dao.deleteFavourite("999");
        // Fresh DAO objects see the change, so the delete is in the database.
        assertEquals("http://b", new DAO(context).loadFavourites().get(0).getUrl());
        assertEquals(1, new DAO(context).loadFavourites().size());
    }

    @Test
    public void eventsKeepSecondsAndAreDeletedByRowid() {
        DAO dao = new DAO(context);
        // Counts against the rows already there instead of assuming an empty table.
        int before = dao.loadEvents().size();
        dao.addEvent(123456789L, "l1", "l2", "l3", "l4");
        ArrayList<Order> events = dao.loadEvents();
        Order event = events.get(events.size() - 1);
        assertEquals(before + 1, events.size());
        // Milliseconds are stored as whole seconds: 123456789 / 1000 = 123456.
        assertEquals("123456", event.getCreateTime());
        assertEquals("l1", event.getLevel1());
        assertEquals("l4", event.getLevel4());
        dao.deleteEvent(event.getId());
        assertEquals(before, dao.loadEvents().size());
    }

    @Test
    public void localFilesAndPreferences() {
        LocalStorage storage = LocalStorage.getInstance(context);
        // A file that was never written reads as null, while an empty one written below reads as
        // the empty string.
        assertNull(storage.readFile("missing.xml"));
        storage.writeFile("a.xml", "");
        assertEquals("", storage.readFile("a.xml"));
        storage.writeFile("a.xml", "<a>\n<b/>\n</a>");
        // Lines come back joined, with their line breaks dropped.
        assertEquals("<a><b/></a>", storage.readFile("a.xml"));
        storage.saveInt("width", 3);
        storage.saveString("shop0", "京东");
        // The values go to the SharedPreferences file named pricesmart, which is read here
        // directly in private mode 0.
        assertEquals(3, context.getSharedPreferences("pricesmart", 0).getInt("width", 0));
        assertEquals("京东", storage.getString("shop0", null));
        assertEquals("d", storage.getString("none", "d"));
    }

    @Test
    public void installationIdIsKeptInAFile() throws Exception {
        String id = InstallationId.getInstallationId(context);
        assertEquals(36, id.length());
        // The INSTALLATION file in the files directory holds exactly the id, and a second call
        // returns the same id.
        assertEquals(id, new String(Files.readAllBytes(new File(context.getFilesDir(), "INSTALLATION").toPath())));
        assertEquals(id, InstallationId.getInstallationId(context));
    }
}
