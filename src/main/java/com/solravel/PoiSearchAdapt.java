/*
 * List adapter that shows a list of strings, one per row, in the item_poisearch layout. setArray
 * keeps the caller's list by reference, and a null list shows no rows.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.parking.R;

import java.util.ArrayList;

public class PoiSearchAdapt extends BaseAdapter {

	private ArrayList<String> mArray;
	private Activity mActivity;

	public void setArray(ArrayList<String> array) {
		this.mArray = array;
	}

	/**
	 * This must be set before the list draws, because getView inflates rows through this activity.
	 */
	public void setContent(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mArray == null ? 0 : mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their inflated layout, so only the text is reset; the text view is
		// looked up on every call, since no holder is cached.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_poisearch, null);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_poisearch_name);
		tvName.setText(mArray.get(position));
		return convertView;
	}

}
