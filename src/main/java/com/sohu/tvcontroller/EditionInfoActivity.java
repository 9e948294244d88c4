/*
 * Shows a title-less screen whose text combines the app version name with a build number taken
 * from the version code.
 */
package com.sohu.tvcontroller;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calmelia.tv.util.sys.SystemUtils;

public class EditionInfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.re_editioninfo_activity);
		TextView info = (TextView)findViewById(R.id.edition_info);
		int buildNo = getBuildNum(SystemUtils.getAppVersionCode(getApplicationContext()));
		info.setText(getString(R.string.edition_info,SystemUtils.getAppVersion(getApplicationContext()),buildNo));
	}
	
	/**
	 * Keeps the last three digits of the version code, so 1204 gives 204; any negative code,
	 * including -1, gives 1.
	 */
	private int getBuildNum(int code){
		return code>-1?code%1000 : 1;
	}
}
