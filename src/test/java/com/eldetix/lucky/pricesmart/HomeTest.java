/*
 * Drives the home and brand tabs against the ApiServer's answers: the banner pager and its dots,
 * the section grids and their column counts, the footer bar, popups of link rows, and the grid
 * page that a category or brand opens. Each test starts MainActivity through AppTestCase and reads
 * the shown fragment from MainActivity.previousFragment or MainActivity.gridFragment. It then
 * clicks views and idles the main looper so posted work runs, and checks the started Intent's url
 * extra, the popup state and the events logged by kind. Background loading is awaited with
 * waitFor, and two tests also inspect the JVM's threads and uncaught exceptions.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.fragment.GridFragment;
import com.eldetix.lucky.pricesmart.fragment.MoreFragment;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Home and brand tabs, the grid page they open, and their banners and footer bars.
 */
public class HomeTest extends AppTestCase {

    /** Starts the app's main screen and waits for the home page's answer. */
    private static MainActivity startHome() throws InterruptedException {
        MainActivity main = startMain();
        // Two children under nav_ll means both home sections from the answer have been built;
        // before that the page is still loading.
        waitFor(() -> sections(MainActivity.previousFragment.getView()).getChildCount() == 2);
        return main;
    }

    private static ViewGroup sections(View page) {
        return (ViewGroup) page.findViewById(R.id.nav_ll);
    }

    private static GridView grid(View page, int section) {
        // Each section's grid is taken as its last child, so a view appended after the grid would
        // break every lookup here.
        ViewGroup sectionView = (ViewGroup) sections(page).getChildAt(section);
        return (GridView) sectionView.getChildAt(sectionView.getChildCount() - 1);
    }

    private static void click(GridView grid, int position) {
        // The position is passed as both position and id, and the child index equals the adapter
        // position only while the grid has not scrolled.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Robolectric keeps the application's latest popup after dismissal, which lets tests check
        // isShowing on it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ViewGroup rows(PopupWindow popup) {
        return (ViewGroup) popup.getContentView().findViewById(R.id.ll_popup_container);
    }

    private static int background(View view) {
        // Compares the resource id each background was created from, since drawable objects are
        // not compared by resource.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeTabShowsBannersGridsAndFooterOfTheAnswerThenOfTheKeptPage() throws Exception {
        startHome();
        View home = MainActivity.previousFragment.getView();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewGroup);
        // The dot count equals the page count, and dot 0 starts selected.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.radio_sel, background(dots.getChildAt(0)));
        assertEquals(R.drawable.radio, background(dots.getChildAt(1)));
        // Selecting page 1 must move the selected drawable to the second dot and set the first
        // back to plain.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.radio, background(dots.getChildAt(0)));
        assertEquals(R.drawable.radio_sel, background(dots.getChildAt(1)));
        // Showing a banner logs a view event whose level3 is the banner key.
        assertEquals("banner_home", events("广告查看").get(0).getLevel3());
        // The two sections differ in column count, 3 for the first and 2 for the second.
        assertEquals(3, grid(home, 0).getNumColumns());
        assertEquals(2, grid(home, 1).getNumColumns());
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.footer)).getChildAt(0);
        assertEquals(2, bar.getChildCount());
        assertEquals("帮助", ((TextView) bar.getChildAt(0)).getText());

        // A second start must show both sections at once, with no wait, from the page kept by the
        // first start.
        startMain();
        assertEquals(2, sections(MainActivity.previousFragment.getView()).getChildCount());
    }

    @Test
    public void homeGridItemsOpenAWebPageAPopupOrACategory() throws Exception {
        startHome();
        GridView grid = grid(MainActivity.previousFragment.getView(), 0);
        // Item 1 links straight to a web page: the started Intent carries the address in its url
        // extra, and a site-click event is logged.
        click(grid, 1);
        assertEquals("http://shop.example/books", nextStarted().getStringExtra("url"));
        assertEquals("site_book", events("网站页点击").get(0).getLevel2());

        // Item 2 opens a popup of link rows instead; tapping row 1 starts that row's address and
        // dismisses the popup.
        click(grid, 2);
        PopupWindow popup = popup();
        TextView row = (TextView) rows(popup).getChildAt(0);
        assertEquals("京东鞋靴", row.getText());
        // A row at least one line tall has been laid out with its text.
        assertTrue(row.getHeight() >= row.getLineHeight());
        click(rows(popup).getChildAt(1));
        assertEquals("http://shop.example/tmall/shoes", nextStarted().getStringExtra("url"));
        assertFalse(popup.isShowing());
        // Reopening the popup and pressing cancel dismisses it without starting anything, and each
        // opening logs one click event, two so far.
        click(grid, 2);
        click(popup().getContentView().findViewById(R.id.tv_popup_cancel));
        assertFalse(popup().isShowing());
        assertNull(nextStarted());
        assertEquals(2, events("普通页点击").size());
        // Item 2 of the second section gives a popup with no rows, yet it still logs its click as
        // the third event.
        click(grid(MainActivity.previousFragment.getView(), 1), 2);
        assertEquals(0, rows(popup()).getChildCount());
        assertEquals("deal_soon", events("普通页点击").get(2).getLevel2());

        // Item 0 is a category: it logs a brand-click event, builds MainActivity.gridFragment and,
        // from the home tab, adds no back-stack entry.
        click(grid, 0);
        assertEquals("cat_phone", events("品牌页点击").get(0).getLevel2());
        waitFor(() -> MainActivity.gridFragment != null);
        assertEquals(0, MainActivity.previousFragment.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void gridPageShowsTheCategoryAndReturnsToTheHomeTab() throws Exception {
        MainActivity main = startHome();
        Fragment home = MainActivity.previousFragment;
        click(grid(home.getView(), 0), 0);
        // A single section on the grid page marks the category's answer as shown.
        waitFor(() -> MainActivity.gridFragment != null && sections(MainActivity.gridFragment.getView()).getChildCount() == 1);
        GridFragment page = MainActivity.gridFragment;
        assertEquals("手机", ((TextView) page.getView().findViewById(R.id.txt)).getText());
        assertEquals(2, grid(page.getView(), 0).getNumColumns());
        click(grid(page.getView(), 0), 2);
        assertEquals(0, rows(popup()).getChildCount());
        // Back removes the grid page and shows the home fragment again.
        click(page.getView().findViewById(R.id.btn_grid_back));
        assertFalse(page.isAdded());
        assertTrue(home.isVisible());

        // Switching tabs afterwards hides home and shows the more fragment.
        click(main.findViewById(R.id.tab_more));
        assertTrue(MainActivity.previousFragment instanceof MoreFragment);
        assertTrue(MainActivity.previousFragment.isVisible());
        assertFalse(home.isVisible());
    }

    @Test
    public void brandsTabPushesTheGridOntoTheBackStackAndATabTapRemovesIt() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.tab_brand));
        Fragment brands = MainActivity.previousFragment;
        // The brands page has one section, one banner page and 4 grid columns.
        waitFor(() -> sections(brands.getView()).getChildCount() == 1);
        assertEquals(1, ((ViewPager) brands.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(4, grid(brands.getView(), 0).getNumColumns());
        click(grid(brands.getView(), 0), 3);
        assertEquals(0, rows(popup()).getChildCount());
        // A brand tap from the brands tab, unlike a tap from home, adds one entry to the
        // activity's back stack.
        click(grid(brands.getView(), 0), 0);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("brand_nike", events("品牌页点击").get(0).getLevel2());
        waitFor(() -> MainActivity.gridFragment != null && sections(MainActivity.gridFragment.getView()).getChildCount() == 1);
        assertEquals("耐克", ((TextView) MainActivity.gridFragment.getView().findViewById(R.id.txt)).getText());
        GridFragment page = MainActivity.gridFragment;
        // Back pops that entry and shows the brands page again.
        click(page.getView().findViewById(R.id.btn_grid_back));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(page.isAdded());
        assertTrue(brands.isVisible());

        click(grid(brands.getView(), 0), 0);
        waitFor(() -> MainActivity.gridFragment != null && MainActivity.gridFragment.isAdded());
        page = MainActivity.gridFragment;
        // Tapping another tab while the grid page is up also removes the page, and the home tab is
        // shown.
        click(main.findViewById(R.id.tab_home));
        assertFalse(page.isAdded());
        assertTrue(MainActivity.previousFragment.isVisible());
        assertFalse(brands.isVisible());
    }

    @Test
    public void backAfterATabTapClosedABrandsGridPageLeavesTheApp() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.tab_brand));
        Fragment brands = MainActivity.previousFragment;
        waitFor(() -> sections(brands.getView()).getChildCount() == 1);
        click(grid(brands.getView(), 0), 0);
        waitFor(() -> MainActivity.gridFragment != null && MainActivity.gridFragment.isAdded());
        click(main.findViewById(R.id.tab_home));
        // With the page already removed by the tab tap, back has no entry to pop and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOfflineStartShowsTheKeptPageAndItsToastAndChecksNoUpdate() throws Exception {
        startHome();
        Context app = RuntimeEnvironment.getApplication();
        // With no active network and ApiClient pointed away from the ApiServer, the start can only
        // show the page kept from the first start, plus the net_error toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ApiClient.baseUrl = "http://localhost:1/";
        List<Throwable> died = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread that has no handler of its own, so a crash in the
        // app's background work fails the test instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            startMain();
            assertEquals(2, sections(MainActivity.previousFragment.getView()).getChildCount());
            assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
            // The pause gives background threads time to fail before the old handler is restored.
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Compared with an empty list so that a failure prints the collected throwables.
        assertEquals(new ArrayList<Throwable>(), died);
    }

    @Test
    public void aRecycledGridCellWithoutAnImageShowsItsTitleAndNoOldImage() throws Exception {
        startHome();
        GridView grid = grid(MainActivity.previousFragment.getView(), 1);
        // A real image file from the app's drawables, given as a file URI, lets the image loader
        // decode an image for cell 0.
        String image = new File("src/main/res/drawable/navimage.png").getAbsolutePath();
        ((Product) grid.getAdapter().getItem(0)).setImage("file://" + image);
        View cell = grid.getAdapter().getView(0, null, grid);
        // The title is hidden once the image has loaded into the cell.
        waitFor(() -> cell.findViewById(R.id.grid_windowTitle).getVisibility() == View.GONE);
        // Reusing the same cell for item 1, which has no image, must clear the old image and show
        // the title again.
        grid.getAdapter().getView(1, cell, grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) cell.findViewById(R.id.grid_img)).getDrawable());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_windowTitle).getVisibility());
    }

    @Test
    public void anInterruptEndsTheHomeAndBrandsPollThreads() throws Exception {
        MainActivity main = startHome();
        click(main.findViewById(R.id.tab_brand));
        waitFor(() -> sections(MainActivity.previousFragment.getView()).getChildCount() == 1);
        List<Thread> polls = new ArrayList<Thread>();
        // The poll threads are found by a stack frame from NavigationRefreshTask or BrandPollTask,
        // since the test holds no reference to them.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().matches(".*\\.(NavigationRefreshTask|BrandPollTask)")) {
                    polls.add(thread.getKey());
                    break;
                }
            }
        }
        assertFalse(polls.isEmpty());
        for (Thread poll : polls) {
            poll.interrupt();
            // Each thread must end within 5 s of its interrupt.
            poll.join(5000);
            assertFalse(poll.isAlive());
        }
    }

    @Test
    public void bannersAndFooterTabsOpenTheirAddressOrTheirPopup() throws Exception {
        startHome();
        View home = MainActivity.previousFragment.getView();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // The child order need not match the page order, so children are sorted by left edge to
        // get page 0 and then page 1.
        pages.sort(Comparator.comparingInt(View::getLeft));
        // Banner 0 opens its address and logs a click event with the banner key; banner 1 opens a
        // popup of rows, and cancel closes it without starting anything.
        click(((ViewGroup) pages.get(0)).getChildAt(0));
        assertEquals("http://shop.example/jd/phone-fest", nextStarted().getStringExtra("url"));
        assertEquals("banner_phone", events("广告点击").get(0).getLevel3());
        click(((ViewGroup) pages.get(1)).getChildAt(0));
        assertEquals("天猫家电", ((TextView) rows(popup()).getChildAt(1)).getText());
        click(popup().getContentView().findViewById(R.id.tv_popup_cancel));
        assertFalse(popup().isShowing());
        assertNull(nextStarted());

        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.footer)).getChildAt(0);
        // Footer tab 0 opens its address directly; tab 1 opens a popup whose row 0 starts its
        // address and closes the popup.
        click(bar.getChildAt(0));
        assertEquals("http://shop.example/help", nextStarted().getStringExtra("url"));
        click(bar.getChildAt(1));
        click(rows(popup()).getChildAt(0));
        assertEquals("http://shop.example/jd", nextStarted().getStringExtra("url"));
        assertFalse(popup().isShowing());
    }
}
