// Stand-in for the Umeng feedback SDK's FeedbackAgent: shows a text field in a dialog and sends nothing.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		new AlertDialog.Builder(mContext).setView(new EditText(mContext))
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
