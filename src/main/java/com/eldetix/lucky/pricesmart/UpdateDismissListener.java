/*
 * Handles the cancel button of the update dialog by closing it; unlike the confirm handler, it
 * opens nothing and records no event.
 */
package com.eldetix.lucky.pricesmart;

import android.content.DialogInterface;
import android.os.Looper;

class UpdateDismissListener implements DialogInterface.OnClickListener {
    final UpdateRunnable updateRunnable;

    UpdateDismissListener(UpdateRunnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog ran on UpdateRunnable's own looper; quitting it lets that thread end.
        Looper.myLooper().quit();
    }

}
