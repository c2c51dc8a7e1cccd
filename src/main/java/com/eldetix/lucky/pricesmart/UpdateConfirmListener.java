/*
 * Handles the confirm button of the update dialog. It opens the update's URL with a view intent
 * and records an upgrade-click event with the current and latest versions, then closes the dialog.
 */
package com.eldetix.lucky.pricesmart;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.model.UpdateInfo;
import com.eldetix.lucky.pricesmart.db.DAO;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateRunnable updateRunnable;
    private final UpdateInfo updateInfo;

    UpdateConfirmListener(UpdateRunnable updateRunnable, UpdateInfo updateInfo) {
        this.updateRunnable = updateRunnable;
        this.updateInfo=updateInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateInfo.getUrl()));
        updateRunnable.context.startActivity(intent);
        // Commas are stripped from the latest version before it is stored, so 1,2,0 is logged as
        // 120.
        new DAO(updateRunnable.context).addEvent(System.currentTimeMillis(), "升级按钮点击", AppConfig.appVersion, updateInfo.getLatestVersion().replace(",",""), "");
        dialog.dismiss();
        // The dialog ran on UpdateRunnable's own looper; quitting it lets that thread end.
        Looper.myLooper().quit();
    }
}
