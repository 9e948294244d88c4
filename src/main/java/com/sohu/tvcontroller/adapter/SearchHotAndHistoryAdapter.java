/*
 * Backs a two-group expandable list for search: group 0 holds search history and group 1 hot
 * words, and each child row shows two entries side by side, so row n carries list indices 2n and
 * 2n+1. An empty group still reports one row, which getChildView fills with a placeholder. Every
 * clickable entry carries its BaseItem as tag and shares itemClickListener, which forwards it to
 * the listener with flag -2 for an entry and -3 for the clear-history button in the group header.
 * Group and child views are inflated fresh on every call rather than reused.
 */
package com.sohu.tvcontroller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索推荐adapter
 */
public class SearchHotAndHistoryAdapter extends BaseExpandableListAdapter {

    Context context;

    /**
     * Both lists are owned here; the setters copy into them instead of keeping the caller's list.
     */
    List<BaseItem> mHotWords;
    List<BaseItem> mHistoryRecards;
    LayoutInflater inflater;
    IBaseListFragmentListener<BaseItem> listener;
    //清空历史按钮，因为这个按钮是虚拟的，所以这里手动创建了。
    public BaseItem clearButton;

    /**
     * Replaces the hot words with a copy of hots, which must not be null.
     */
    public void setHotWords(List<BaseItem> hots) {
        mHotWords.clear();
        mHotWords.addAll(hots);
    }

    /**
     * A null list simply empties the history.
     */
    public void setHistoryRecards(List<BaseItem> mHistoryRecards) {
        this.mHistoryRecards.clear();
        if (mHistoryRecards != null) {
            this.mHistoryRecards.addAll(mHistoryRecards);
        }
    }

    /**
     * 添加搜索历史记录最大保存10个
     */
    public void addHistoryRecoards(BaseItem item) {
        // The history is newest-first: when it already holds 10, the entry at the end is removed
        // before the new one goes to index 0, so the size stays at 10. Duplicates are not checked.
        if (mHistoryRecards.size() >= 10) {
            mHistoryRecards.remove(mHistoryRecards.size() - 1);
        }
        mHistoryRecards.add(0, item);
    }

    public int getHotWordCount() {
        return mHotWords.size();
    }

    public SearchHotAndHistoryAdapter(Context context, IBaseListFragmentListener<BaseItem> listener) {
        this.context = context;
        this.mHotWords = new ArrayList<BaseItem>(10);
        this.mHistoryRecards = new ArrayList<BaseItem>(10);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Set as the tag of the clear-history view in getGroupView, so clicks on that view reach
        // the listener with this object.
        clearButton = new BaseItem();
        clearButton.type = 11;
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Views without a BaseItem tag, such as the hidden right entry of an odd last
                // history row, are ignored. The view ID picks the flag: -2 for left or right
                // entries and -3 for the clear button, with position always -1.
                if (SearchHotAndHistoryAdapter.this.listener != null && tag instanceof BaseItem) {
                    BaseItem item = (BaseItem) tag;
                    switch (v.getId()) {
                        case R.id.leftTextView:
                        case R.id.rightTextView:
                            SearchHotAndHistoryAdapter.this.listener.onInternalItemClick(v, item, -1,
                                    -2);
                            break;
                        case R.id.rightGroupTextView:
                            SearchHotAndHistoryAdapter.this.listener.onInternalItemClick(v, item, -1,
                                    -3);
                            break;
                    }
                }
            }
        };
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        if (groupPosition == 0) {
            int size = mHistoryRecards.size();
            if (size % 2 == 0) {
                childrenCount = size / 2;
            } else {
                childrenCount = size / 2 + 1;
            }
            if (childrenCount == 0) {
                childrenCount = 1;
            }
            LogManager.d("SearchFragment", "group有 " + childrenCount + "child!" + size);
        } else if (groupPosition == 1) {
            // Hot words show two per row, rounded up like the history.
            childrenCount = (mHotWords.size() + 1) / 2;
            if (childrenCount == 0) {
                childrenCount = 1;
            }
        }
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent) {

        // A new layout is inflated on every call; convertView is not reused.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_search_group, null);

        rootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        TextView viewLeft = (TextView) rootView.findViewById(R.id.leftGroupTextView);
        TextView viewRight = (TextView) rootView.findViewById(R.id.rightGroupTextView);

        if (groupPosition == 0) {
            viewLeft.setText(R.string.search_recard);
            viewRight.setText(R.string.search_clear);
            viewRight.setTextColor(context.getResources().getColor(R.color.yellow));
            //设置clearButton事件，监听器和tag
            viewRight.setTag(clearButton);
            viewRight.setOnClickListener(itemClickListener);

            // Hidden but still taking its space when there is no history to clear.
            if (mHistoryRecards.size() == 0) {
                viewRight.setVisibility(View.INVISIBLE);
            } else {
                //如果有搜索历史，就展示清空历史按钮
                viewRight.setVisibility(View.VISIBLE);
            }
        } else if (groupPosition == 1) {
            viewLeft.setText(R.string.search_hotword);
            viewRight.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public View getChildView(int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        // convertView is reassigned: normally it is the inflated two-entry row, but for empty
        // history the no-data layout replaces it.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_search_child, null);
        convertView = rootView;
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        final TextView viewLeft = (TextView) rootView.findViewById(R.id.leftTextView);
        final TextView viewRight = (TextView) rootView.findViewById(R.id.rightTextView);

        if (groupPosition == 0) {
            int size = mHistoryRecards.size();
            if (size == 0) {
                convertView = inflater.inflate(R.layout.fragment_search_data_no, null);
            } else {
                // Row childPosition shows entry 2·childPosition and the one after it; with 5
                // entries, row 2 shows index 4 alone and hides the right view.
                int index = childPosition * 2;
                BaseItem item = mHistoryRecards.get(index);
                viewLeft.setText(item.getTitle());
                //监听器和tag
                viewLeft.setTag(item);
                viewLeft.setClickable(true);
                viewLeft.setOnClickListener(itemClickListener);
                // setOnClickListener on the next line makes the view clickable again, so the right
                // entry still responds when it has a tagged item.
                viewRight.setClickable(false);
                viewRight.setOnClickListener(itemClickListener);

                //每第二个history，右边是否展示。
                index++;
                if (index < mHistoryRecards.size()) {
                    BaseItem item2 = mHistoryRecards.get(index);
                    viewRight.setText(item2.getTitle());
                    //监听器和Tag
                    viewRight.setTag(item2);
                } else {
                    //最后一个object
                    viewRight.setVisibility(View.INVISIBLE);
                }
            }
        } else if (groupPosition == 1) {
            // With no hot words, both halves show a placeholder text and get no click listener.
            if (mHotWords.size() == 0) {
                viewLeft.setText(R.string.search_hot_word);
                viewRight.setText(R.string.search_hot_word);
            } else {
                int index = childPosition * 2;
                BaseItem item = mHotWords.get(index);
                //监听器和tag
                viewLeft.setOnClickListener(itemClickListener);
                viewRight.setOnClickListener(itemClickListener);
                // Backgrounds depend on the list index, not on the row.
                setHotWordItemView(index, item, viewLeft);

                index++;
                if (index < mHotWords.size()) {
                    BaseItem item2 = mHotWords.get(index);
                    //监听器和tag
                    setHotWordItemView(index, item2, viewRight);
                } else {
                    viewRight.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * Sets the text, tag and background of one hot-word view. Indices 0 to 9 map in pairs onto
     * five backgrounds (0 and 5, 1 and 9, 2 and 8, 3 and 6, 4 and 7); for example index 6 gets
     * hot4, and index 10 or above gets the plain button background.
     */
    protected void setHotWordItemView(int index, BaseItem item, TextView viewLeft) {
        viewLeft.setText(item.getTitle());
        viewLeft.setTag(item);
        switch (index) {
            case 0:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot1);
                break;
            case 5:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot1);
                break;
            case 1:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot2);
                break;
            case 9:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot2);
                break;
            case 2:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot3);
                break;
            case 8:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot3);
                break;
            case 3:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot4);
                break;
            case 6:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot4);
                break;
            case 4:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot5);
                break;
            case 7:
                viewLeft.setBackgroundResource(R.drawable.button_bg_search_hot5);
                break;
            default:
                viewLeft.setBackgroundResource(R.drawable.button_bg);
                break;
        }

    }

    /**
     * Built once in the constructor and shared by every entry and the clear button.
     */
    View.OnClickListener itemClickListener;

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
