/*
 * Lets the user type a place name, shows AMap input suggestions once the text is long enough, and
 * runs a POI keyword search when a suggestion is tapped or the keyboard action fires. The search
 * is asynchronous and ends in onPoiSearched, which keeps only the reply to the latest query. On a
 * hit it writes the first result's coordinates and title into static fields on Tools, returns
 * result code SEAARCHOK and closes, so the calling screen reads the place from Tools rather than
 * from an Intent.
 */
package com.example.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solravel.PoiSearchAdapt;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calnevan.Location.Tools;
import com.tools.DialogTools;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 *poi 搜索 
 *
 */

public class ActivityPoiSearch extends Activity implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener,TextView.OnEditorActionListener {

	private EditText mEtInput;
	private ImageView mImgTextDelete;
	private TextView mTvBack;
	private ListView mLvPoiSearch;
	private ProgressDialog progDialog = null;// 搜索时进度条
	private ImageView mImgDefault;
	private ArrayList<String> mListString;
	// 定义 PoiSearch 对象
	private PoiSearch poiSearch;
	/**
	 * Passed to setResult on success so the caller can tell a completed search from a plain back
	 * press.
	 */
	public final int SEAARCHOK = 11;//搜索返回成功
	private PoiResult poiResult; // poi返回的结果
	private String keyWord = "";
	// 查询条件，即POI查询参数
	private PoiSearch.Query query;
	/**
	 * Always reset to 0 in doSearchQuery, so only the first page is ever requested.
	 */
	private int currentPage = 0;// poi查询后当前页码。从第0页开始

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_search);
		initView();
		initListener();
	}

	private void initListener() {
		mImgTextDelete.setOnClickListener(this);
		mTvBack.setOnClickListener(this);
		mEtInput.addTextChangedListener(this);// 设置监听文本框内容变化
		mLvPoiSearch.setOnItemClickListener(this);
		mImgDefault.setOnClickListener(this);
		mEtInput.setOnEditorActionListener(this);
	}

	public void initView() {
		mEtInput = (EditText) findViewById(R.id.et_searchinput);
		mImgTextDelete = (ImageView) findViewById(R.id.img_search_delete);
		mTvBack = (TextView) findViewById(R.id.tv_back);
		mLvPoiSearch = (ListView) findViewById(R.id.list_poisearch);
		mImgDefault = (ImageView) findViewById(R.id.img_poisearch_default);
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery() {
		// Each call builds a new query object, which makes any reply to an older query fail the
		// equality check in onPoiSearched.
		currentPage = 0;
		keyWord = mEtInput.getText().toString();
		showProgressDialog(keyWord);// 显示进度框
		query = new PoiSearch.Query(keyWord, "", "021");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
		// Up to 20 items per page are asked for, though only the first one is used.
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * The dialog is created once and reused; the message is prefixed with "正在搜索:" and the keyword.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索:\n" + content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
	}

	@Override
	public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result,
			int rCode) {// 搜索poi监听
		// The dialog is dismissed before anything else so every branch below leaves it closed.
		dissmissProgressDialog();// 隐藏对话框
		if (rCode == 0) {
			MyLog.b("result", "result:"+result.toString());
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Results for anything but the current query are ignored without a message.
				if (result.getQuery().equals(query)) { // 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = poiResult
							.getSearchSuggestionCitys();
					// On a non-empty list the first item wins, for example the top match for the
					// typed name, and its lat, lng and title are stored before finishing.
					if (poiItems != null && poiItems.size() > 0) {
						LatLonPoint latLonPoint = poiItems.get(0).getLatLonPoint();
						Tools.searchLat = latLonPoint.getLatitude();
						Tools.searchlng = latLonPoint.getLongitude();
						Tools.searchName = poiItems.get(0).getTitle()+"";
						setResult(SEAARCHOK);
						finish();
						
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						DialogTools.ShowMyLogDialog(this, "没有找到匹配点!");
					} else {
						Toast.makeText(this,
								"对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT)
								.show();
					}
				}
			} else {
				Toast.makeText(this,
						"对不起，没有搜索到相关数据！", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			// Besides 0, only codes 27 and 32 get their own messages; any other code is shown with
			// its number.
			Toast.makeText(this, "对不起，网络异常", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key验证失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "未知错误，请稍后重试!错误码为" + rCode, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search_delete:
			mEtInput.setText("");
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.img_poisearch_default:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The delete icon stays in the layout as INVISIBLE when empty, so the row keeps its width.
		if (s.length() > 0) {
			mImgTextDelete.setVisibility(View.VISIBLE);
		} else {
			mImgTextDelete.setVisibility(View.INVISIBLE);
		}
		// The length check counts untrimmed characters, so "ab  " (four characters) already
		// triggers a request, which is then sent as "ab".
		if (s.length() >= 4) {
			String newText = s.toString().trim();
			// 发送请求返回listdate
			Inputtips inputtips = new Inputtips(this, new Inputtips.InputtipsListener() {
				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					if (rCode == 0) {// 正确返回
						// Each reply replaces the list and builds a new adapter, so list positions
						// always match mListString for onItemClick.
						mListString = new ArrayList<String>();
						for (int i = 0; i < tipList.size(); i++) {
							mListString.add(tipList.get(i).getName());
						}
						PoiSearchAdapt adapt = new PoiSearchAdapt();
						adapt.setContent(ActivityPoiSearch.this);
						adapt.setArray(mListString);
						mLvPoiSearch.setAdapter(adapt);
						adapt.notifyDataSetChanged();
					}
				}
			});
			try {
				inputtips.requestInputtips(newText, "021");// 第一个参数表示提示关键字，第二个参数为城市区号
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 单击后搜索
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// setText fires onTextChanged again, so tapping a suggestion also sends another suggestion
		// request besides the search.
		String searchtext = mListString.get(position);
		mEtInput.setText(searchtext);
		doSearchQuery();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action starts a search; returning false lets the default handling of the
		// action continue.
		doSearchQuery();
		return false;
	}
}
