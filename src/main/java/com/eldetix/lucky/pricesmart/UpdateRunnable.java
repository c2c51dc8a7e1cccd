/*
 * Checks the server for a newer app version and may offer an update. run() posts the stored
 * version, parses the XML reply into UpdateInfo, and shows a dialog only when the latest version
 * is higher and the server's alert flag is "1". The dialog runs on a looper prepared on the
 * calling thread, so run() blocks until a button listener quits it.
 */
package com.eldetix.lucky.pricesmart;

import android.content.Context;
import android.os.Looper;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.config.SysKeys;
import com.eldetix.lucky.pricesmart.app.MyApp;
import com.eldetix.lucky.pricesmart.model.UpdateInfo;
import com.eldetix.lucky.pricesmart.net.ApiClient;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.ToastUtil;
import com.eldetix.lucky.pricesmart.data.XmlParser;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParserException;

public class UpdateRunnable implements Runnable {
    /**
     * Used to read storage and resources and to show the dialog; both listeners reach it through
     * this field.
     */
    Context context;
    public UpdateRunnable(Context con)
    {
        context=con;
    }
    @Override
    public void run() {
        try {
            LinkedHashMap<String,String> param = new LinkedHashMap<String, String>();
            // The version sent is the one saved in LocalStorage, or empty when none is saved; the
            // comparison below uses AppConfig.appVersion instead.
            param.put("version", LocalStorage.getInstance(context).getString(SysKeys.appVersionKey,""));
            String xml= ApiClient.postSigned("system/versionCheck.php?",param);
            // No answer, as when the server can't be reached, leaves nothing to compare.
            if (xml == null) {
                return;
            }
            UpdateInfo updateInfo= XmlParser.parseUpdateInfo(xml);
            // Dots are stripped before comparing, so 1.2.3 against 1.3.0 becomes 123 against 130.
            if (MyApp.isVersionLess(AppConfig.appVersion.replace(".",""),updateInfo.getLatestVersion().replace(".","")) && updateInfo.getAlertUser().equals("1")) {
                Looper.prepare();
                ToastUtil.showDialog(context,context.getResources().getText(R.string.downloadNew), updateInfo.getWhatsNew(),
                        context.getResources().getText(R.string.confirm), new UpdateConfirmListener(this,updateInfo),
                        context.getResources().getString(R.string.cancel),new UpdateDismissListener(this));
                // Blocks here, dispatching the dialog's events, until a listener calls quit().
                Looper.loop();
            }
        } catch (IOException e) {
            // Network and parse errors are only printed, and the check ends with no dialog.
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }
}
