/*
 * Binds a list of saved parking places to list rows, reusing row views through a holder stored in
 * each view's tag. The owner supplies the data and the parent activity used for inflating. In
 * selection mode it also supplies a map from row position to a checked flag. getView reads all of
 * these on every call, and the adapter never refreshes the list by itself when they change.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelCollectPark;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AdaptCollectList extends BaseAdapter {
	Activity activity;
	ArrayList<ModelCollectPark> arraycollect;
	private boolean mIsallselext;
	/**
	 * Keys are row positions; a value of true marks that row as chosen.
	 */
	private HashMap<Integer, Boolean> mChWhatMap;

	public void setchWhatMap(HashMap<Integer, Boolean> chWhatMap) {
		mChWhatMap = chWhatMap;
	}

	public void setIsAllSelect(boolean isallselext) {
		mIsallselext = isallselext;
	}
	public void setArrayCollect(ArrayList<ModelCollectPark> arraycollect) {
		this.arraycollect = arraycollect;
		// arraycollect must not be null here, since toString is called on it for logging.
		MyLog.b("collectlist", "collectlist" + arraycollect.toString());
	}
	public AdaptCollectList setParent(Activity activity) {
		this.activity = activity;
		return this;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty.
		return arraycollect == null ? 0 : arraycollect.size();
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
		TextView tvname,tvaddress ,tvcount;
		ImageView imgHead,isselect;
		View type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder = null ;
		// Inflation and view lookup happen only for a new row; recycled rows reuse the holder
		// saved in their tag.
		if (convertView == null) {
			_cellholder = new CellHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_collectlist, null);
			_cellholder.isselect = (ImageView) convertView.findViewById(R.id.img_collect_isslect);
			_cellholder.type = convertView.findViewById(R.id.layout_whattype);
			_cellholder.imgHead = (ImageView) convertView.findViewById(R.id.item_collectpark_img);
			_cellholder.tvname = (TextView) convertView.findViewById(R.id.item_collectpark_name);
			_cellholder.tvaddress = (TextView) convertView.findViewById(R.id.item_collectpark_address);
			_cellholder.tvcount = (TextView) convertView.findViewById(R.id.item_collectpark_count);
			convertView.setTag(_cellholder);
		} else {
			_cellholder = (CellHolder) convertView.getTag();
		}
		
		if (mIsallselext == true) {
			_cellholder.isselect.setVisibility(View.VISIBLE);
			// In selection mode, every visible position needs a map entry, because the Boolean is
			// unboxed for the comparison.
			Boolean choose = mChWhatMap.get(position);
			if(choose == true){
				_cellholder.isselect.setBackgroundResource(R.drawable.img_more_select);
			}else{
				_cellholder.isselect.setBackgroundResource(R.drawable.img_changetype_default);
			}
		} else {
			_cellholder.isselect.setVisibility(View.GONE);
		}
		
		ModelCollectPark _collectPark = arraycollect.get(position);
		String type = _collectPark.getType();

		// Type "1" shows the indoor icon, "2" the outdoor one, and any other value the community
		// one; type must not be null here.
		if (type.equals("1")) {
			_cellholder.imgHead.setBackgroundResource(R.drawable.img_indoor);
		} else if (type.equals("2")) {
			_cellholder.imgHead.setBackgroundResource(R.drawable.img_outdoor);
		} else {
			_cellholder.imgHead.setBackgroundResource(R.drawable.img_community);
		}
		// INVISIBLE rather than GONE keeps the row layout the same for every type.
		if("1".equals(type)){
			_cellholder.type.setVisibility(View.VISIBLE);
		}else{
			_cellholder.type.setVisibility(View.INVISIBLE);
		}
		_cellholder.tvname.setText(_collectPark.getPark_name());
		_cellholder.tvaddress.setText(""+_collectPark.getAddress());
		_cellholder.tvcount.setText(""+_collectPark.getCount());
		
		return convertView;
	}

}
