package com.melnevan.software.suqian.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.common.util.HttpUtils;

/**
 * Checks update.txt (line 1 versionCode, line 2 versionName, line 3 the apk's address) against the
 * installed version and offers the download of a newer one.
 */
public class UpdateService extends BaseService {
	private static UpdateService instance;

	public static UpdateService getService() {
		if (instance == null)
			instance = new UpdateService();
		return instance;
	}

	/**
	 * Reads update.txt off the main thread. A silent check shows only the dialog of a newer
	 * version, never the toasts for no update or a failure.
	 */
	public void check(final boolean silent, final Context context) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpUtils.httpGetString(updateUrl);
			}

			@Override
			protected void onPostExecute(String text) {
				onChecked(text, silent, context);
			}
		}.execute();
	}

	private void onChecked(String text, boolean silent, final Context context) {
		int served, installed;
		String versionName;
		final String apkUrl;
		try {
			String[] lines = text.trim().split("\\s*\n\\s*");
			served = Integer.parseInt(lines[0]);
			versionName = lines[1];
			apkUrl = lines[2];
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			if (!silent) {
				Toast.makeText(context, R.string.check_network, Toast.LENGTH_LONG).show();
			}
			return;
		}
		if (served > installed) {
			new AlertDialog.Builder(context).setTitle("发现新版本")
					.setMessage("最新版本：" + versionName)
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
						}
					}).setNegativeButton("以后再说", null).show();
		} else if (!silent) {
			Toast.makeText(context, "已是最新版本", Toast.LENGTH_LONG).show();
		}
	}
}
