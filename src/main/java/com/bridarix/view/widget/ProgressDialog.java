/*
 * A loading dialog with a message and a progress bar. Instances must come from createDialog, since
 * it sets the content view that both setMessage methods look up. The cancel choice is also stored
 * in a static field, and the back key re-applies that field before default handling.
 */
package com.bridarix.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarix.R;

public class ProgressDialog extends Dialog
{

    @Override
    public void onBackPressed() {
        // The static flag holds the value from the most recent createDialog call, so an older
        // dialog follows the newer choice when back is pressed.
        setCancelable(cancelable);
        super.onBackPressed();
    }

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    private static boolean cancelable=false;

	/**
	 * 创建对话框
	 * 
	 * @param context
	 * @param msg
	 * @param cancelable
	 *            表示点击空白区域 是否让对话框消失
	 * @return
	 */
	public static ProgressDialog createDialog(Context context, String msg, boolean cancelable)
	{
		// Each call creates a new instance and replaces the cancelable flag.
		ProgressDialog progressDialog = new ProgressDialog(context, R.style.popProgressDialog);
		progressDialog.setContentView(R.layout.dlg_progress);
		TextView tvMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(msg);
		progressDialog.setCanceledOnTouchOutside(cancelable);
		progressDialog.setCancelable(cancelable);
        ProgressDialog.cancelable=cancelable;
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return progressDialog;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	
	}
	/**
	 * 设置进度及对话框内容
	 * 
	 * @param progress
	 * @param strMessage
	 * @return
	 */
	public ProgressDialog setMessage(int progress,String strMessage)
	{
		// Both lookups need the dlg_progress content view; on a dialog made only through a
		// constructor they return null.
		ProgressBar progressBar=(ProgressBar)findViewById(R.id.progressbar);
		progressBar.setProgress(progress);
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);

		return this;
	}
	/**
	 * 设置显示内容
	 * 
	 * @param message
	 * @return
	 */
	public ProgressDialog setMessage(String message)
	{
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(message);

		return this;
	}
}
