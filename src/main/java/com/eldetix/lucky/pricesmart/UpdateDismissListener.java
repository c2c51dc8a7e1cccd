package com.eldetix.lucky.pricesmart;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {
    final UpdateRunnable updateRunnable;

    UpdateDismissListener(UpdateRunnable updateRunnable) {
        this.updateRunnable = updateRunnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
