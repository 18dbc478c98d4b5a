/*
 * Groups the views of one favourite video row. getView fills a new holder on each call, and the
 * holder keeps a reference to the adapter that created it.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FavouriteViewHolder {
    TextView title;
    TextView duration;
    TextView size;

    ImageView thumbnail;

    ImageView shareButton;

    ImageView deleteButton;
    final FavouriteVideoAdapter adapter;

    public FavouriteViewHolder(FavouriteVideoAdapter adapter) {
        this.adapter = adapter;
    }
}
