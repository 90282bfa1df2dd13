/*
 * Builds the app's translucent, title-less dialogs from a layout and a message. Each Show method
 * creates a new Dialog, wires its cancel or OK button to dismiss, and keeps the dialog and its OK
 * button in static fields so the caller can attach an OK action after showing it. A later call
 * overwrites those fields, so a caller must attach its listener to the button from the latest
 * call.
 */
package com.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.parking.R;

/**
 * 公用的对话框，确定按钮由调用者设置监听
 */
public class DialogTools {
	public static Dialog Mydialog;
	public static Button btn_OK;
	public static Dialog mLogDialog;
	public static Button btn_Log_OK;
	public static Dialog versionDialog;
	public static Button btn_version_OK;

	// 确定、取消对话框
	public static void ShowMyDialog(Context context, String content) {
		Mydialog = create(context, R.layout.mydialog, R.id.tv_dialog_conetext, content);
		// btn_OK gets no listener here; until the caller sets one, tapping OK does nothing.
		btn_OK = (Button) Mydialog.findViewById(R.id.btn_ok);
		dismissOnClick(Mydialog, Mydialog.findViewById(R.id.btn_cancle));
		Mydialog.show();
	}

	// 提示对话框，确定即关闭
	public static void ShowMyLogDialog(Context context, String content) {
		mLogDialog = create(context, R.layout.mylogdialog, R.id.tv_logdialog_conetext, content);
		btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);
		// Here the OK button itself dismisses, so a caller that calls setOnClickListener on
		// btn_Log_OK replaces the dismiss.
		dismissOnClick(mLogDialog, btn_Log_OK);
		mLogDialog.show();
	}

	// 发现新版本的对话框
	public static void ShowVersionDialog(Context context, String content) {
		// Uses the same layout as ShowMyDialog but keeps separate fields, so a version prompt does
		// not overwrite Mydialog or btn_OK.
		versionDialog = create(context, R.layout.mydialog, R.id.tv_dialog_conetext, content);
		btn_version_OK = (Button) versionDialog.findViewById(R.id.btn_ok);
		dismissOnClick(versionDialog, versionDialog.findViewById(R.id.btn_cancle));
		versionDialog.show();
	}

	// 只显示消息的对话框
	public static void ShowMsgDialog(Context context, String content) {
		// Kept only in a local variable, so callers cannot reach it after it is shown; its button
		// only dismisses.
		Dialog dialog = create(context, R.layout.mylogdialog, R.id.tv_logdialog_conetext, content);
		dismissOnClick(dialog, dialog.findViewById(R.id.btn_log_ok));
		dialog.show();
	}

	private static Dialog create(Context context, int layout, int textId, String content) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		// Has to run before setContentView, because a window feature cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The textId view must exist in this layout, or setting the message throws.
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(textId)).setText(content);
		return dialog;
	}

	private static void dismissOnClick(final Dialog dialog, View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
