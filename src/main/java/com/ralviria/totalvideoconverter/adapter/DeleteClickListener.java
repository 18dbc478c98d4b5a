package com.ralviria.totalvideoconverter.adapter;

import android.support.v7.app.t;
import android.view.View;

/**
 * Asks for confirmation before the row's file is deleted.
 */
class DeleteClickListener implements View.OnClickListener {
    final FavouriteVideoAdapter adapter;
    final int position;

    DeleteClickListener(FavouriteVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        System.out.println("DDD-");
        t builder = new t(this.adapter.context);
        builder.b("Are you sure to delete ?.");
        // The dialog can be dismissed with back, which deletes nothing.
        builder.a(true);
        builder.a("Yes", new ConfirmDeleteListener(this));
        builder.b("No", new CancelDeleteListener(this));
        builder.b().show();
    }
}
