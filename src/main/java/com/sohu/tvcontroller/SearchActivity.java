/*
 * Hosts the search screen. An action-bar text field drives two fragments declared in the layout:
 * one shows hot/history or suggestion words, the other shows results. Typing goes through
 * afterTextChanged to loadSuggestWord. Enter or the search button goes through loadKeyWord to
 * showSearchResult, and back keys go through back(). showLayout is the single switch point and
 * records currentLayout and the inherited currentShowFragment, which back() reads together with
 * currentKeyword. The text watcher is attached only when the field is clicked, and is detached on
 * results, in setKeyWord and in onStop, so text set by code never triggers suggestions.
 */
package com.sohu.tvcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sohu.tvcontroller.fragment.BaseFragment;
import com.sohu.tvcontroller.fragment.SearchFragment;
import com.sohu.tvcontroller.fragment.SearchResultFragment;
import com.calmelia.tv.util.ToastUtil;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.logger.util.log.LogManager;

public class SearchActivity extends BaseActivity implements TextWatcher,
        View.OnKeyListener {
    public static final String TAG = "SearchActivity";
    /**
     * Layout codes given to showLayout and passed on to SearchFragment.showLayout. HOT and SUGGEST
     * both select the search fragment, and RESULT selects the result fragment.
     */
    public static final int LAYOUT_HOT = 11;
    public static final int LAYOUT_SUGGEST = 12;
    public static final int LAYOUT_RESULT = 50;

    /**
     * Intent extra with a source string; on creation any value other than "-5000" is sent as a
     * user behavior report.
     */
    public static final String KEY_FRONT_VIEW = "front_view_source";

    /**
     * 关键词输入框
     */
    protected EditText actionBarEditText;

    /***************** FRAGMENT ****************/
    FragmentManager mFragmentManager;
    SearchFragment mSearchFragment;
    SearchResultFragment mSearchResultFragment;

    /**
     * Last value given to showLayout, stored even when it matches no case there.
     */
    protected int currentLayout;

    /**
     * Text last seen in the field, set by afterTextChanged and setKeyWord; when it is empty on the
     * search fragment, back() finishes the activity.
     */
    protected String currentKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLayout(R.layout.activity_base_search);
        setContentView(R.layout.activity_search);

        View view = findViewById(R.id.rootView);
        view.setBackgroundResource(R.drawable.bg_default);

        Intent intent = getIntent();
        // frontView keeps "-5000" only when there is no intent; with an intent it takes the
        // extra's value, and the report is skipped only for that exact string.
        String frontView = "-5000";
        if (intent != null) {
            frontView = intent.getStringExtra(KEY_FRONT_VIEW);
        }
        if (!"-5000".equals(frontView)) {
            UserBehaviorReport.getInstance().reportUserBehavior("1", "1", frontView);
        }
        mFragmentManager = getSupportFragmentManager();
        // Both fragments come from the layout, so they are looked up by id rather than added. Each
        // gets this activity as its listener, which is cleared again in onDestroy.
        mSearchFragment = (SearchFragment) mFragmentManager
                .findFragmentById(R.id.hotAndHistoryFragment);
        mSearchFragment.setBaseActivityListener(this);
        mSearchResultFragment = (SearchResultFragment) mFragmentManager
                .findFragmentById(R.id.resultFragment);
        mSearchResultFragment.setBaseActivityListener(this);

        showLayout(LAYOUT_HOT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // With the watcher detached here, typing after returning to the activity shows no
        // suggestions until the field is clicked again.
        actionBarEditText.removeTextChangedListener(this);
        super.onStop();
    }

    /**
     * Hides the soft keyboard of the window that v belongs to; showSearchResult passes the edit
     * text.
     */
    public void hideSystemKeyBoard(Context mcontext, View v) {
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        mSearchFragment.setBaseActivityListener(null);
        mSearchResultFragment.setBaseActivityListener(null);
        LogManager.v(TAG, "onDestory()");
        super.onDestroy();
    }

    @Override
    protected void findActionBarViews() {
        // All sizes derive from the window width. For a 1080-pixel-wide window the bar is 151 px
        // high, the buttons are 98 px, the spacing is 30 px and the text size is about 51.3 px.
        actionbarHeight = (int) (getWindowWidth() * 0.14f);
        // 按钮实际高、宽
        int imageLength = (int) (actionbarHeight * 0.65f);
        // 侧边间隔(上下左右)
        int space = (int) (actionbarHeight * 0.2f);
        actionbarTextSize = actionbarHeight * 0.34f;
        actionBarLayout = (LinearLayout) findViewById(R.id.actionbarLayout);
        actionBarEditText = (EditText) findViewById(R.id.actionbarEditText);
        actionBarLeftImageView = (ImageView) findViewById(R.id.actionbarLeftImageView);
        actionBarRight3ImageView = (ImageView) findViewById(R.id.actionbarRight3ImageView);

        // 初始化点击监听器
        initActionBarClick();

        // actionBarClickListener is assigned by initActionBarClick just above, so that call has to
        // come first or these views would get a null listener.
        actionBarLeftImageView.setOnClickListener(actionBarClickListener);
        actionBarRight3ImageView.setOnClickListener(actionBarClickListener);
        // 软键盘回车事件回调
        actionBarEditText.setOnKeyListener(this);
        // The field starts unfocused with no cursor; the click handler below turns both on.
        actionBarEditText.setCursorVisible(false);
        actionBarEditText.clearFocus();
        /**
         * 点击输入框时获取焦点、显示光标并监听输入
         */
        actionBarEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarEditText.requestFocus();
                actionBarEditText.setCursorVisible(true);
                // Removing before adding keeps exactly one watcher registered, however often the
                // field is clicked.
                actionBarEditText.removeTextChangedListener(SearchActivity.this);
                actionBarEditText.addTextChangedListener(SearchActivity.this);
                // Text left from an earlier search reopens suggestions for it, and an empty field
                // shows the hot view.
                String keyWord = actionBarEditText.getText().toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    loadSuggestWord(keyWord);
                    showLayout(LAYOUT_SUGGEST);
                } else {
                    showLayout(LAYOUT_HOT);
                }
            }
        });
        // 1.标题条背景
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarLayout
                .getLayoutParams();
        layoutParams.height = actionbarHeight;
        // 2.左边按钮
        layoutParams = (LinearLayout.LayoutParams) actionBarLeftImageView
                .getLayoutParams();
        layoutParams.width = imageLength;
        layoutParams.height = imageLength;
        layoutParams.setMargins(space, space, space, space);
        // 3.右按钮
        layoutParams = (LinearLayout.LayoutParams) actionBarRight3ImageView
                .getLayoutParams();
        layoutParams.width = imageLength;
        layoutParams.height = imageLength;
        layoutParams.setMargins(space, space, space, space);
        // 4.编辑框
        actionBarEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                actionbarTextSize);
        actionBarEditText.setPadding(space, 0, space, 0);
        layoutParams = (LinearLayout.LayoutParams) actionBarEditText
                .getLayoutParams();
        // The edit text takes the same width and height as the buttons, with no left margin.
        layoutParams.width = imageLength;
        layoutParams.height = imageLength;
        layoutParams.setMargins(0, space, space, space);
        actionBarLeftImageView.setImageResource(R.drawable.button_bg_actionbar_back);
        actionBarRight3ImageView.setImageResource(R.drawable.button_bg_actionbar_search);
    }

    /*****************************
     * 类方法 / 回调
     ******************************************/

    /**
     * 显示搜索结果
     *
     * @param keyword
     *            关键词
     * @param source
     *            来源
     */
    public void showSearchResult(String keyword, int source) {
        // Switches to results first, then hides the keyboard, detaches the watcher and drops focus
        // and cursor so later text changes do not bring suggestions back. Last, it hands keyword
        // and source to the result fragment.
        showLayout(LAYOUT_RESULT);
        hideSystemKeyBoard(this, actionBarEditText);
        actionBarEditText.removeTextChangedListener(this);
        actionBarEditText.clearFocus();
        actionBarEditText.setCursorVisible(false);
        mSearchResultFragment.loadKeyWord(keyword, source);
    }

    /**
     * 切换视图显示
     * 
     * @param layout
     */
    public void showLayout(int layout) {
        // HOT and SUGGEST share SearchFragment, which receives the layout value itself. back()
        // reads currentShowFragment.
        // Any other value changes no fragment but is still stored in currentLayout.
        switch (layout) {
        case LAYOUT_HOT:
        case LAYOUT_SUGGEST:
            mSearchFragment.show(true);
            mSearchFragment.showLayout(layout);
            mSearchResultFragment.show(false);
            currentShowFragment = BaseFragment.FRAGMENT_SEARCH;
            break;

        case LAYOUT_RESULT:
            mSearchFragment.show(false);
            mSearchResultFragment.show(true);
            currentShowFragment = BaseFragment.FRAGMENT_SEARCH_RESULT;
            break;

        default:
            break;
        }
        currentLayout = layout;
    }

    /**
     * 加载关键词
     */
    private void loadKeyWord() {
        // Empty text shows a toast instead of searching. Trimming happens before the emptiness
        // check.
        String keyword = actionBarEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            LogManager.d(TAG, "加载搜索词：" + keyword);
            showSearchResult(keyword, SearchFragment.KEYWORD_FROM_CUSTOM);
        } else {
            ToastUtil.toast(this, R.string.fragment_search_keyword_not_legal);
        }
    }

    /**
     * 加载联想词
     * 
     * @param text
     */
    public void loadSuggestWord(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Every run of spaces is removed, so "tv  show" asks for suggestions for "tvshow".
            String suggestKeyword = text.replaceAll(" {1,}", "");
            LogManager.d(TAG, "加载联想词：" + suggestKeyword);
            mSearchFragment.loadSuggestWords(suggestKeyword);
        } else {
            showLayout(LAYOUT_HOT);
        }
    }

    /**
     * Puts a word into the field without triggering suggestions, because the watcher is detached
     * first and not reattached. The cursor goes to the end, capped at 20: a 25-character word
     * leaves the cursor after character 20.
     */
    public void setKeyWord(String keyWord) {
        actionBarEditText.removeTextChangedListener(this);
        if (!TextUtils.isEmpty(keyWord)) {
            actionBarEditText.setText(keyWord);
            if (keyWord.length() > 20) {
                actionBarEditText.setSelection(20);
            } else {
                actionBarEditText.setSelection(keyWord.length());
            }
            currentKeyword = keyWord;
        } else {
            actionBarEditText.setText("");
            currentKeyword = "";
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogManager.d(TAG, "afterTextChanged() " + s);
        // currentKeyword keeps the raw text, spaces included, while suggestions use the
        // space-stripped form.
        currentKeyword = s.toString();
        if (!TextUtils.isEmpty(s)) {
            loadSuggestWord(s.toString());
        } else {
            // Clears the fragment's input too, so a suggestion reply still on its way is dropped.
            mSearchFragment.loadSuggestWords("");
            // Switches only when the fragment is not already on hot.
            if (mSearchFragment.isShowLayout() != LAYOUT_HOT) {
                showLayout(LAYOUT_HOT);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-up of Enter from the edit text. Every other event, including
        // Enter's key-down, returns false so default handling continues.
        boolean result = false;
        // 松开键盘才能生效
        if (event.getAction() == KeyEvent.ACTION_UP
                && v.getId() == R.id.actionbarEditText) {
            // 点击键盘搜索按钮
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                LogManager.d(TAG, "点击键盘搜索按钮");
                loadKeyWord();
                result = true;
            }
        }
        return result;
    }

    private void back() {
        // Exits only from the search fragment with an empty keyword. Otherwise it clears the text
        // and returns to hot, so from results with a keyword it takes two presses to leave.
        if ((currentShowFragment == BaseFragment.FRAGMENT_SEARCH)
                && TextUtils.isEmpty(currentKeyword)) {
            UserBehaviorReport.getInstance().reportUserBehavior("4", "7");
            finish();
        } else {
            setKeyWord("");
            showLayout(LAYOUT_HOT);
            UserBehaviorReport.getInstance().reportUserBehavior("4", "6");
        }
    }

    @Override
    protected void initActionBarClick() {
        actionBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.actionbarLeftImageView:
                    back();
                    break;
                case R.id.actionbarRight3ImageView:
                    // 搜索
                    LogManager.d(TAG, "点击搜索");
                    loadKeyWord();
                    break;
                default:
                    break;
                }
            }
        };

    }

    @Override
    protected void initActionBarContent() {
        super.initActionBarContent();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Back is consumed on key-down and routed to back(), so the default back handling never
        // sees it. Its key-up and every other key go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                back();
                result = true;
                break;

            default:
                result = super.dispatchKeyEvent(event);
                break;
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onDialogExit(String tag) {
        // Dialog exits are forwarded only to the result fragment.
        if (mSearchResultFragment != null) {
            mSearchResultFragment.onDialogExit(tag);
        }
    }

}
