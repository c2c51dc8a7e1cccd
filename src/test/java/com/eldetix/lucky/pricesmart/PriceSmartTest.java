/*
 * Exercises the price-comparison tab: three list columns, each bound to a shop picked from a
 * popup, filled by a keyword search and extended by a load-more footer. openPriceTab runs the
 * splash first, starts MainActivity with the splash's Intent, switches tabs and keeps the page
 * view in the page field that the helpers read. Searches run in the background, so tests wait on
 * row counts and on the number of price-search events, one per column query.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.model.Item;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PriceSmartTest extends AppTestCase {
    /**
     * Set by openPriceTab, which must run before any other helper.
     */
    private View page;

    /** Runs the start, then opens the price tab. */
    private void openPriceTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
        main.findViewById(R.id.tab_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page = MainActivity.previousFragment.getView();
    }

    private ListView column(int i) {
        // Column indexes 0 to 2 map to the three list views; any other index throws
        // ArrayIndexOutOfBoundsException.
        return (ListView) page.findViewById(new int[] { R.id.xlv_pricesmart0, R.id.xlv_pricesmart1, R.id.xlv_pricesmart2 }[i]);
    }

    private int rows(int i) {
        ListAdapter adapter = column(i).getAdapter();
        // A HeaderViewListAdapter means a footer was added, and its one extra count is dropped;
        // this assumes one footer and no headers.
        return adapter instanceof HeaderViewListAdapter ? adapter.getCount() - 1 : adapter.getCount();
    }

    private Item row(int column, int i) {
        return (Item) column(column).getAdapter().getItem(i);
    }

    private void pickShop(int button, int shop) {
        // The popup's child index picks the shop, and the choice is saved under shop plus the
        // button index, for example shop1.
        page.findViewById(new int[] { R.id.btn0_pricesmart, R.id.btn1_pricesmart, R.id.btn2_pricesmart }[button]).performClick();
        ViewGroup shops = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_ll);
        shops.getChildAt(shop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String keyword) {
        ((EditText) page.findViewById(R.id.edt_pricesmart)).setText(keyword);
        page.findViewById(R.id.tv_pricesmart).performClick();
    }

    @Test
    public void aKeywordFillsEachColumnFromItsShopAndTheFooterLoadsTheNextPage() throws Exception {
        openPriceTab();
        assertEquals("京东", ((Button) page.findViewById(R.id.btn0_pricesmart)).getText().toString());
        pickShop(1, 1);
        pickShop(2, 2);
        assertEquals("天猫", LocalStorage.getInstance(page.getContext()).getString("shop1", null));
        assertEquals("苏宁", ((Button) page.findViewById(R.id.btn2_pricesmart)).getText().toString());

        search("手机");
        // Each column gets ten rows from its own shop and logs one search event, three in all.
        waitFor(() -> rows(0) == 10 && rows(1) == 10 && rows(2) == 10);
        assertTrue(row(0, 0).getBuyUrl().contains("/jd/"));
        assertTrue(row(1, 9).getBuyUrl().contains("/tmall/"));
        assertTrue(row(2, 0).getBuyUrl().contains("/suning/"));
        assertEquals("1", row(2, 0).getIsImagePrice());
        assertEquals(3, events("价格搜索").size());

        ListView first = column(0);
        // The view at position rows(0) is the footer; clicking it loads the next page, two more
        // rows, and logs a fourth search.
        first.getAdapter().getView(rows(0), null, first).performClick();
        waitFor(() -> rows(0) == 12);
        assertEquals(4, events("价格搜索").size());

        // An empty keyword starts no search, so the count stays at 4.
        search("");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, events("价格搜索").size());
    }

    @Test
    public void aColumnWhoseFirstRowsComeAfterEmptyAnswersGetsTheLoadMoreFooter() throws Exception {
        openPriceTab();
        for (int button = 0; button < 3; button++) {
            // All three columns are set to shop 3, whose answers for this keyword leave the
            // columns empty.
            pickShop(button, 3);
        }
        search("iPhone");
        waitFor(() -> events("价格搜索").size() == 3);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching column 0 to shop 0 then gives one row, and the footer must be added even
        // though the column's earlier answers had none.
        pickShop(0, 0);
        waitFor(() -> rows(0) == 1);
        assertEquals(1, column(0).getFooterViewsCount());
    }

    @Test
    public void enterSearchesOncePickingAShopSearchesItsColumnAgainAndARowOpensItsAddress() throws Exception {
        openPriceTab();
        EditText edit = (EditText) page.findViewById(R.id.edt_pricesmart);
        edit.setText("手机");
        // One Enter press, as a down and an up, plus an unrelated key must search once: three
        // events, not six.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        waitFor(() -> rows(0) == 10 && rows(1) == 10 && rows(2) == 10);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, rows(0));
        assertEquals(3, events("价格搜索").size());

        // Picking a shop reruns only that column's search, which gives four rows, and the fourth
        // event's level2 is the shop key.
        pickShop(0, 3);
        assertEquals("亚马逊", LocalStorage.getInstance(page.getContext()).getString("shop0", null));
        waitFor(() -> rows(0) == 4);
        assertEquals("amazon", events("价格搜索").get(3).getLevel2());

        // A row tap starts the web page at the row's buy url and logs a result-click event with
        // the shop key.
        column(0).performItemClick(null, 1, 1);
        assertEquals(row(0, 1).getBuyUrl(), nextStarted().getStringExtra("url"));
        assertEquals("amazon", events("搜索结果点击").get(0).getLevel2());
    }
}
