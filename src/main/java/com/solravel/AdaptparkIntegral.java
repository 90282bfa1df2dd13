/*
 * List adapter that draws each ModelGoods as a row with a picture, name, points and remaining
 * count. getView inflates rows through the Activity and loads pictures through the FinalBitmap, so
 * setParent and setFinal must both run before the list draws. A null list shows no rows, and rows
 * are recycled through a holder kept in the view tag.
 */
package com.solravel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelGoods;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 积分商品的适配器，显示前先调用setFinal和setParent
 */
public class AdaptparkIntegral extends BaseAdapter {
	Activity activity;
	/**
	 * The list is kept by reference, so after changing it the caller must notify the adapter
	 * before the rows update.
	 */
	ArrayList<ModelGoods> arraygoods;
	FinalBitmap fb;

	public void setFinal(FinalBitmap fb) {
		this.fb = fb;
	}

	public void setArrayGoods(ArrayList<ModelGoods> arraygoods) {
		this.arraygoods = arraygoods;
	}

	public void setParent(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still index the list directly.
		return arraygoods == null ? 0 : arraygoods.size();
	}

	@Override
	public Object getItem(int position) {
		return arraygoods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id does not stay with an item when the list
		// changes.
		return position;
	}

	class CellHolder {
		ImageView imgPic;
		TextView tvname, tvintegral, tvcount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder _cellholder = null;
		// A row view's first use inflates the layout and caches its four child views in a holder;
		// reused views skip the lookups.
		if (convertView == null) {
			_cellholder = new CellHolder();
			// Inflating with a null parent ignores the root layout params from the XML.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_goods, null);
			_cellholder.imgPic = (ImageView) convertView.findViewById(R.id.img_goods_pic);
			_cellholder.tvname = (TextView) convertView.findViewById(R.id.tv_goods_name);
			_cellholder.tvintegral = (TextView) convertView.findViewById(R.id.tv_goods_integral);
			_cellholder.tvcount = (TextView) convertView.findViewById(R.id.tv_goods_count);
			convertView.setTag(_cellholder);
		} else {
			_cellholder = (CellHolder) convertView.getTag();
		}

		ModelGoods _goods = arraygoods.get(position);
		// Every bind sets all four views, because a reused row still shows the previous item's
		// data.
		fb.display(_cellholder.imgPic, _goods.getPic_url());
		_cellholder.tvname.setText(_goods.getGoods_name());
		// For example, integral 200 and count 5 show as 积分：200 and 剩余：5.
		_cellholder.tvintegral.setText("积分：" + _goods.getIntegral());
		_cellholder.tvcount.setText("剩余：" + _goods.getCount());
		return convertView;
	}
}
