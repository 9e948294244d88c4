/*
 * Lets the user type feedback and send it to a feedback endpoint. A text watcher keeps the hint
 * showing how many of textTotal characters remain. The submit button copies non-empty text into
 * content and calls loadNet. onCreateNetLoader then reads content, so content must be set first,
 * and builds name/value parameters that include the passport only when logged in. The parsed reply
 * becomes result code 0, 2 or 3, and both callbacks show a dialog; success also clears the input.
 */
package com.sohu.tvcontroller.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.sohu.tvcontroller.util.ConfigUtils;
import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 反馈fragment
 */
public class FeedbackFragment extends BaseFragment {
	EditText inputEditText;
	TextView hiteTextView;
	String label;
	String content;
	/**
	 * Character budget that the hint counts down from.
	 */
	int textTotal = 200;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
		getViews(rootView);
		return rootView;
	}

	private void getViews(View rootView) {

		inputEditText = (EditText) rootView.findViewById(R.id.inputEditText);
		inputEditText.setHorizontallyScrolling(false);
		inputEditText.setVerticalFadingEdgeEnabled(true);
		inputEditText.addTextChangedListener(editTextWatcher);
		hiteTextView = (TextView) rootView.findViewById(R.id.hiteTextView);
		rootView.findViewById(R.id.submitButton).setOnClickListener(submitListener);
		label = getString(R.string.activity_feedback_label2);
		// label is a format string with one number slot; it starts at the full budget of 200.
		hiteTextView.setText(String.format(label, textTotal));
		// Text sizes scale with window width: at 720 px the summary size is 25.2 px and the label
		// size is 720 * 3 / 72 = 30 px.
		float summaryTextSize = getWindowWidth() * 0.035f;
		float labelTextSize = getWindowWidth() * 3 / 72;
		
		TextView labelTextView = (TextView) rootView.findViewById(R.id.labelTextView);
		labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		hiteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		TextView companyTextView = (TextView) rootView.findViewById(R.id.companyTextView);
		companyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize);
		ImageView logoView = (ImageView) rootView.findViewById(R.id.logo);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
		// The logo is a square 2.3 times the summary size, about 57 px at that width, with a
		// bottom margin equal to the label size.
		params.width = (int) (summaryTextSize * 2.3f);
		params.height = params.width;
		params.setMargins(0, 0, 0, (int) labelTextSize);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Detaches the watcher registered in getViews before the fragment goes away.
		inputEditText.removeTextChangedListener(editTextWatcher);
		super.onDestroy();
	}

	View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submitButton:
				String data = inputEditText.getText().toString();
				LogManager.d("BaseFragment", "反馈提交" + data);
				// Empty input sends nothing; it clears content and shows the data_no dialog.
				if(!TextUtils.isEmpty(data)){
					content = data;
					loadNet();
				}else{
					content = "";
					showTastDialog(R.string.data_no, "BaseFragment");
				}
				
			}
		}
	};

	TextWatcher editTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			LogManager.d("BaseFragment", "s:" + s + " start:" + start + "before:" + before + " count:" + count);
			// The remaining count is the budget minus the full text length. E.g. with 5 characters
			// in the box, 195 are left, wherever the edit happened.
			int freeSize = textTotal - s.length();
			// At or past the budget the hint shows 0 and is disabled; for example, 210 characters
			// give -10, which is displayed as 0.
			if (freeSize > 0) {
				hiteTextView.setText(String.format(label, freeSize));
				hiteTextView.setEnabled(true);
			} else {
				hiteTextView.setText(String.format(label, 0));
				hiteTextView.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
		if (listener != null) {
			// The loading dialog appears as soon as the request is created.
			listener.showLoadingDialog(getString(R.string.submitting), "BaseFragment");
		}
		Map<String, String> datas ;
		// Logged-in users send their stored passport; others send an empty passport.
		if (ConfigUtils.isLogin(context)) {
			datas = URLContants.getFoodbackParams(content, ConfigUtils.getConfString(context, "user_passport"));
		} else {
			datas = URLContants.getFoodbackParams(content, "");
		}
		String url = URLContants.getFoodbackUrl();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (params != null) {
			// Each map entry becomes one name/value pair for the request.
			for (Map.Entry<String, String> item : datas.entrySet()) {
				params.add(new BasicNameValuePair(item.getKey(), item.getValue()));
			}
		}
		return new HttpDataLoader(context, url, new TypeToken<OttAPIResponse<String>>() {
		}.getType(), 1, params) {

			@Override
			protected Map<String, Object> parse(final String jsonResult, final Type type) {
				Map<String, Object> map;
				try {
					Gson gson = new Gson();
					OttAPIResponse<String> res = gson.<OttAPIResponse<String>> fromJson(jsonResult, type);
					// A missing reply or a status other than 200 gives code 3, success gives code
					// 0 with the server message, and any parse exception gives code 2.
					if (res == null || res.getStatus() != 200) {
						map = ReqResultUtils.wrapResult(3, "");
					} else {
						map = ReqResultUtils.wrapResult(0, res.getMessage());
					}
				} catch (Exception e) {
					map = ReqResultUtils.wrapResult(2, "");
				}
				return map;
			}
		};
	}

	@Override
	public void onNetLoadFinishedSuccess(Loader<Map<String, Object>> loader, Map<String, Object> data) {
		// The input is cleared and the success dialog shown only while isAttch is true.
		if(isAttch){
			inputEditText.setText("");
			showTastDialog(R.string.activity_feedback_submit_ok, "BaseFragment");
		}
	}

	@Override
	public void onNetLoadFinishedErr(int err, Loader<Map<String, Object>> loader, Map<String, Object> data) {
		// Every error code shows the same network-error dialog.
		showTastDialog(R.string.base_net_error, "BaseFragment");
	}
}
