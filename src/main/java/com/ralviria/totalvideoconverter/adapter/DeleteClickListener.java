/*
 * Asks for confirmation before deleting a converted video. A click builds a cancelable dialog
 * whose Yes button runs ConfirmDeleteListener and whose No button runs CancelDeleteListener. Both
 * listeners get this object, so they can reach the adapter and the row position.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final FavouriteVideoAdapter adapter;
    final int position;

    DeleteClickListener(FavouriteVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        System.out.println("DDD-");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setMessage("Are you sure to delete ?.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new ConfirmDeleteListener(this));
        builder.setNegativeButton("No", new CancelDeleteListener(this));
        builder.create().show();
    }
}
