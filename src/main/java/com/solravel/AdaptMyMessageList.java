/*
 * Binds a list of messages to list rows, reusing row views through a holder kept in each view's
 * tag. One image per row does two jobs. In selection mode it shows a checked or unchecked mark
 * taken from a position-to-flag map. Otherwise it shows an unread marker only for messages whose
 * read flag is "0".
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptMyMessageList extends BaseAdapter {

	private ArrayList<ModelMessage> mArray;
	private Activity mActivity;
	private boolean mIsallselext;
	private HashMap<Integer, Boolean> mChWhatMap;
	
	public void setchWhatMap(HashMap<Integer, Boolean> chWhatMap) {
		mChWhatMap=chWhatMap;
	}
	public void setIsAllSelect(boolean isallselext)
	{
		mIsallselext=isallselext;
	}
	public void setArray(ArrayList<ModelMessage> array) {
		this.mArray = array;
	}

	public void setContent(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows as empty. setContent must be called before any row is drawn, since
		// inflation uses that activity.
		return mArray == null ? 0 : mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class CellHolder {
		TextView tvtitle, tvcreatetime, tvcontent;
		ImageView imgIsRead;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder = null;
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.item_message, null);
			_cellholder.imgIsRead = (ImageView) convertView
					.findViewById(R.id.img_message_isread);
			_cellholder.tvtitle = (TextView) convertView
					.findViewById(R.id.tv_message_title);
			_cellholder.tvcreatetime = (TextView) convertView
					.findViewById(R.id.tv_message_createtime);
			_cellholder.tvcontent = (TextView) convertView
					.findViewById(R.id.tv_message_content);
			convertView.setTag(_cellholder);
		} else {
			_cellholder = (CellHolder) convertView.getTag();
		}
		
		final ModelMessage modelMessage = mArray.get(position);
		String isread = modelMessage.getIsread();

		if (mIsallselext == true) {
			_cellholder.imgIsRead.setVisibility(View.VISIBLE);
			// Every position shown in selection mode needs an entry in the map, because the
			// Boolean is unboxed for the comparison.
			Boolean choose = mChWhatMap.get(position);
			if (choose == true) {
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_more_select);
			} else {
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_changetype_default);
			}
		} else {
			if ("0".equals(isread)) {
				_cellholder.imgIsRead.setVisibility(View.VISIBLE);
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_message_isread);
			} else {
				// The marker drawable is set even while hidden, so a recycled row that showed a
				// selection mark is reset. INVISIBLE keeps the row layout unchanged.
				_cellholder.imgIsRead.setVisibility(View.INVISIBLE);
				_cellholder.imgIsRead.setBackgroundResource(R.drawable.img_message_isread);
			}
		}
		
		_cellholder.tvtitle.setText(modelMessage.getTitle());
		_cellholder.tvcreatetime.setText(modelMessage.getCreate_time());
		_cellholder.tvcontent.setText(modelMessage.getContent());

		return convertView;
	}

}
