/*
 * Shows the agreement.txt asset, decoded as UTF-8, in a scrollable TextView on a gray background
 * under a title taken from resources. The action bar is configured through setActionBarLayout
 * after the base setup.
 */
package com.sohu.tvcontroller;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AgreementActivity extends BaseActivity {

    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        findViewById(R.id.rootView).setBackgroundResource(R.drawable.bg_default_gray);

        contentView = (TextView) findViewById(R.id.contentTextView);

        // Lets the TextView scroll its own text without being wrapped in a ScrollView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        setTitleValue(getString(R.string.activity_agreement_title));

        StringBuilder sb = new StringBuilder();

        BufferedReader br = null;
        try {

            br = new BufferedReader(new InputStreamReader(getAssets().open("agreement.txt", AssetManager.ACCESS_UNKNOWN), "UTF-8"));

            String line = br.readLine();

            // readLine strips the original line terminators, so each line is re-appended followed
            // by "\r\n"; the last line gets one as well. An empty file leaves the builder empty.
            while (line != null) {
                sb.append(line);
                line = br.readLine();
                sb.append("\r\n");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // br stays null when opening the asset failed, so there is nothing to close.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        contentView.setText(sb.substring(0));

    }

    @Override
    protected void initActionBarContent() {
        super.initActionBarContent();
        setActionBarLayout(true, false, false, false, false);
    }
}
