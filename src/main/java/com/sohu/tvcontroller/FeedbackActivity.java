/*
 * Hosts the feedback screen. It passes this activity to the FeedbackFragment declared in the
 * layout as its listener, sets the default background, and sets the title.
 */
package com.sohu.tvcontroller;

import android.os.Bundle;
import android.view.View;

import com.sohu.tvcontroller.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		View rootView = findViewById(R.id.rootView);
		FeedbackFragment feedbackFragment = (FeedbackFragment)mFragmentManager.findFragmentById(R.id.fragment_container);
		// The cast expects fragment_container to hold a FeedbackFragment; if no fragment is found,
		// the call throws a NullPointerException.
		feedbackFragment.setBaseActivityListener(this);
		rootView.setBackgroundResource(R.drawable.bg_default);
		
		setTitleValue(getString(R.string.fragment_set_feedback));
	};

	@Override
	protected void initActionBarContent() {
		// Sets the layout flags first, so the base class does its own action-bar setup with only
		// the first element enabled.
		setActionBarLayout(true, false, false, false, false);
		super.initActionBarContent();
	}
}
