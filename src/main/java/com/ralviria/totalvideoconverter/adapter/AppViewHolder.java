/*
 * Holds the name and logo views of one splash grid cell, kept as the cell view's tag.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    TextView name;
    ImageView logo;
}
