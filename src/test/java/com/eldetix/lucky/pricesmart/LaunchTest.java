/*
 * Checks what happens at launch: the update dialog for an install older than the ApiServer's
 * version, the install, launch-count and upgrade events that the application's onCreate writes,
 * and the rate dialog at MainActivity.RATE_LAUNCHES. updateDialogOfAnOlderInstall sets both
 * AppConfig.appVersion and the stored version to 0.9 before starting MainActivity. press clicks a
 * dialog button and then waits, because the dialog runs on its own looper thread. Storage is
 * reached through LocalStorage.getInstance, whose instance AppTestCase clears after each test.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.config.SysKeys;
import com.eldetix.lucky.pricesmart.data.LocalStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update check, the launch records and the rate reminder.
 */
public class LaunchTest extends AppTestCase {

    private static LocalStorage storage() {
        return LocalStorage.getInstance(RuntimeEnvironment.getApplication());
    }

    private static AlertDialog updateDialogOfAnOlderInstall() throws InterruptedException {
        AppConfig.appVersion = "0.9";
        storage().saveString(SysKeys.appVersionKey, "0.9");
        startMain();
        // The dialog comes from a background check, so it is awaited rather than read at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog runs on UpdateRunnable's own looper: a click is handled there. */
    private static Intent press(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        waitFor(() -> !dialog.isShowing());
        // The short sleep after the dialog closes lets the click handler's startActivity reach the
        // application before nextStarted reads it.
        Thread.sleep(100);
        return nextStarted();
    }

    @Test
    public void anOlderInstallIsOfferedTheUpdateAndConfirmOpensItsAddress() throws Exception {
        AlertDialog dialog = updateDialogOfAnOlderInstall();
        assertEquals("修复了比价列表的问题", shadowOf(dialog).getMessage().toString());
        Intent download = press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://shop.example/download/pricesmart.apk", download.getDataString());
        // Confirm logs an upgrade-button event whose level3 is the offered version, 1.0.
        assertEquals("1.0", events("升级按钮点击").get(0).getLevel3());
    }

    @Test
    public void cancelOnlyClosesTheUpdateDialog() throws Exception {
        // Cancel starts nothing and logs no upgrade-button event.
        assertNull(press(updateDialogOfAnOlderInstall(), DialogInterface.BUTTON_NEGATIVE));
        assertTrue(events("升级按钮点击").isEmpty());
    }

    @Test
    public void theLatestVersionGetsNoDialog() throws Exception {
        startMain();
        // No dialog after half a second and an idle looper means the check found nothing newer.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void launchesAreCountedAndAnUpgradeResetsTheCount() {
        // A fresh install logs one install event and stores num as 0. Each further onCreate adds
        // one, so two calls give 2, and the third launch event carries 2 in level3.
        assertEquals(1, events("安装").size());
        assertEquals("0", storage().getString("num", null));
        RuntimeEnvironment.getApplication().onCreate();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("2", storage().getString("num", null));
        assertEquals("2", events("启动次数").get(2).getLevel3());
        assertEquals(1, events("安装").size());

        // An older stored version makes the next onCreate log an upgrade with the old version in
        // level3 and reset num to 0.
        storage().saveString(SysKeys.appVersionKey, "0.9");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("0", storage().getString("num", null));
        assertEquals("0.9", events("升级").get(0).getLevel3());
    }

    @Test
    public void anUpgradeIsRecordedOnceAndTheNewVersionKept() {
        storage().saveString(SysKeys.appVersionKey, "0.9");
        RuntimeEnvironment.getApplication().onCreate();
        // The second onCreate finds the new version already saved, so only one upgrade event is
        // logged and num goes from 0 to 1.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, events("升级").size());
        assertEquals("1", storage().getString("num", null));
        assertEquals(AppConfig.appVersion, storage().getString(SysKeys.appVersionKey, null));
    }

    @Test
    public void rateReminderAtItsLaunchCount() throws Exception {
        // One launch below the threshold shows no dialog; exactly RATE_LAUNCHES shows it.
        storage().saveString("num", String.valueOf(MainActivity.RATE_LAUNCHES - 1));
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        storage().saveString("num", String.valueOf(MainActivity.RATE_LAUNCHES));
        startMain();
        AlertDialog refuse = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("喜欢比价精灵吗？去应用商店给个好评吧", shadowOf(refuse).getMessage().toString());
        // Negative logs a refusal event and closes the dialog.
        refuse.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拒绝", events("好评提醒").get(0).getLevel2());
        assertFalse(refuse.isShowing());

        // startMain does not rerun the application's onCreate, so num stays at RATE_LAUNCHES and
        // the dialog shows again.
        startMain();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("同意", events("好评提醒").get(1).getLevel2());
        // The market details Intent for the app's package is started after the positive click
        // returns, hence the wait.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.eldetix.lucky.pricesmart", nextStarted().getDataString());
    }
}
