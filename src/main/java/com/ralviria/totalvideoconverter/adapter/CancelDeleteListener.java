/*
 * Handles the No button of the delete confirmation by canceling the dialog, which leaves both the
 * file and the list untouched.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
