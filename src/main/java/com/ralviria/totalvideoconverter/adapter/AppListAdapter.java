/*
 * Binds the splash app list to grid cells, each showing an app name and an icon loaded by Glide.
 * The three lists passed in are read at the same position, so they must match in order. getCount
 * uses links, so a shorter titles or iconUrls list throws when a cell is bound. Each cell is
 * inflated once and then reused through an AppViewHolder stored as the view's tag.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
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

public class AppListAdapter extends BaseAdapter {

	ArrayList<String> links = new ArrayList<>();
	ArrayList<String> titles = new ArrayList<>();
	ArrayList<String> iconUrls = new ArrayList<>();
	MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	SparseBooleanArray selectedItems;

	private LayoutInflater inflater = null;
	private Activity activity;

	public AppListAdapter(Activity activity, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> titles) {
		this.activity = activity;
		this.links = links;
		this.titles = titles;
		this.iconUrls = iconUrls;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedItems = new SparseBooleanArray(links.size());
	}

	@Override
	public int getCount() {
		return links.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		AppViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.applist_item_splash2, parent, false);
			holder = new AppViewHolder();
			holder.logo = (ImageView) v.findViewById(R.id.imgLogo);
			holder.name = (TextView) v.findViewById(R.id.txtName);

			v.setTag(holder);
		} else {
			holder = (AppViewHolder) v.getTag();
		}

		holder.name.setText(titles.get(position));

		// Glide shows the app icon placeholder until the image arrives, and centerCrop scales the
		// icon to fill the image view, cropping the overflow.
		Glide.with(activity).load(iconUrls.get(position)).placeholder(R.mipmap.appicon).centerCrop().into(holder.logo);

		System.gc();
		return v;
	}
}
