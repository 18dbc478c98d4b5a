/*
 * Holds the name and icon views of one app store row, so a recycled row skips the view lookups.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppStoreViewHolder {
    TextView name;
    ImageView logo;
}
