/*
 * About screen. On create it inflates its layout, sizes the version icon and several text views in
 * proportion to the window width, fills in the version label, and sets the title. findView must
 * run before setData, because setData writes into versionTextView, which findView looks up. In the
 * action bar, only the left image is kept, showing a back drawable; the three right images are
 * hidden.
 */
package com.sohu.tvcontroller;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.util.sys.SystemUtils;

public class AboutActivity extends BaseActivity {

    ImageView versionImageView;
    TextView versionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findView();

        setData();

        setTitleValue(getString(R.string.fragment_set_about));

    }

    protected void findView() {
        findViewById(R.id.rootView).setBackgroundResource(R.drawable.bg_default);
        versionImageView = (ImageView) findViewById(R.id.versionIconImageView);
        LinearLayout.LayoutParams versionImageViewLayoutParams = (LinearLayout.LayoutParams) versionImageView.getLayoutParams();
        // All sizes are fractions of the window width, e.g. 1080 px gives a 324 px icon, 37.8 px
        // summary text and 54 px QQ text.
        int side = (int) (0.3f * getWindowWidth());
        float summarySize = 0.035f * getWindowWidth();
        float qqNumberTextSize = 0.05f * getWindowWidth();

        versionImageViewLayoutParams.width = side;
        // The icon is square, so width and height share the same side.
        versionImageViewLayoutParams.height = side;

        versionTextView = (TextView) findViewById(R.id.versionTextView);
        versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);

        TextView companyTextView = (TextView) findViewById(R.id.companyTextView);
        companyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);

        View qqView = findViewById(R.id.qqView);
        LinearLayout.LayoutParams qqViewLayoutParams = (LinearLayout.LayoutParams) qqView.getLayoutParams();


        // The QQ icon is a square whose side equals the QQ number text size truncated to an int,
        // e.g. 54 px at a 1080 px window width.
        qqViewLayoutParams.width = (int) qqNumberTextSize;
        qqViewLayoutParams.height = qqViewLayoutParams.width;

        TextView qqNumberView = (TextView) findViewById(R.id.qqNumberView);
        qqNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, qqNumberTextSize);

        TextView qqlabelView = (TextView) findViewById(R.id.qqlabelView);
        // The label text is 80% of the number text size, e.g. 43.2 px at a 1080 px window width.
        qqlabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, qqNumberTextSize * 0.8f);
    }

    protected void setData() {

        // The version resource string is formatted with the value URLContants.getUpdateSver
        // returns for the app's version code.
        String l = getString(R.string.version_name_label,
                URLContants.getUpdateSver(SystemUtils.getAppVersionCode(getApplicationContext())));
        versionTextView.setText(l);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Looks up this package by a fixed name and returns its versionCode. It returns 0 after
     * printing the stack trace if the package is not found.
     */
    public int getVersionCode() {
        int verCode = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo("com.sohu.tvcontroller", 0);
            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    @Override
    protected void initActionBarContent() {
        actionBarLeftImageView.setImageResource(R.drawable.button_bg_actionbar_back);
        actionBarRight1ImageView.setVisibility(View.GONE);
        actionBarRight2ImageView.setVisibility(View.GONE);
        actionBarRight3ImageView.setVisibility(View.GONE);
    }
}
