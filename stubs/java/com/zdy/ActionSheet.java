// Stand-in for the ActionSheet library: a dialog at the bottom with one button per item and a cancel button.
package com.zdy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet {
	private final Dialog mDialog;
	// false once an item was tapped
	private boolean mCancel = true;

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		// fragmentManager is not used: the sheet is a plain Dialog here, where the library adds it
		// as a fragment through that manager.
		return new Builder(context);
	}

	private ActionSheet(Builder b) {
		final ActionSheetListener listener = b.mListener;
		final int count = b.mTitles.length;
		mDialog = new Dialog(b.mContext, android.R.style.Theme_Dialog);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(b.mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 按钮的顺序即index, 取消在最后
		for (int i = 0; i <= count; i++) {
			final int index = i;
			Button button = new Button(b.mContext);
			button.setText(i < count ? b.mTitles[i] : b.mCancelTitle);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCancel = index == count;
					mDialog.dismiss();
					if (!mCancel) {
						listener.onOtherButtonClick(ActionSheet.this, index);
					}
				}
			});
			layout.addView(button);
		}
		mDialog.setContentView(layout);
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.setCanceledOnTouchOutside(b.mCancelableOnTouchOutside);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onDismiss(ActionSheet.this, mCancel);
			}
		});
	}

	public static class Builder {
		private final Context mContext;
		private String mCancelTitle;
		private String[] mTitles;
		private boolean mCancelableOnTouchOutside;
		private ActionSheetListener mListener;

		private Builder(Context context) {
			mContext = context;
		}

		public Builder setCancelButtonTitle(String title) {
			mCancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			mTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			mCancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			mListener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet(this);
			sheet.mDialog.show();
			return sheet;
		}
	}
}
