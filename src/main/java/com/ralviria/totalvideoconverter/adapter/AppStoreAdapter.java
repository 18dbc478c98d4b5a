/*
 * Binds an app list to rows of the app store layout, each with a name and an icon loaded by Glide.
 * links, iconUrls and titles are parallel lists read at one position, and getCount comes from
 * links. Recycled rows reuse the AppStoreViewHolder kept in the view tag, so binding a reused row
 * only updates its text and image.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralviria.totalvideoconverter.R;

import java.util.ArrayList;

public class AppStoreAdapter extends BaseAdapter {

	ArrayList<String> links = new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> iconUrls = new ArrayList<String>();
	SparseBooleanArray selectedItems;
	int screenWidth;

	private LayoutInflater inflater = null;
	private Activity activity;

	public AppStoreAdapter(Activity activity, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> titles) {
		this.activity = activity;
		this.links = links;
		this.iconUrls = iconUrls;
		this.titles = titles;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedItems = new SparseBooleanArray(this.links.size());

	}

	@Override
	public int getCount() {
		return this.links.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the link at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		AppStoreViewHolder holder;
		// The screen width is read and stored on every bind.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;


		if (v == null) {
			v = LayoutInflater.from(this.activity).inflate(R.layout.list_appstore, parent, false);
			holder = new AppStoreViewHolder();
			holder.logo = (ImageView) v.findViewById(R.id.imglogo);
			holder.name = (TextView) v.findViewById(R.id.txtname);

			v.setTag(holder);
		} else {
			holder = (AppStoreViewHolder) v.getTag();
		}

		holder.name.setText(titles.get(position));
		// No centerCrop is applied, so the icon keeps the image view's own scale type, unlike the
		// splash grid.
		Glide.with(activity).load(iconUrls.get(position)).placeholder(R.mipmap.appicon).into(holder.logo);

		System.gc();
		return v;
	}
}
