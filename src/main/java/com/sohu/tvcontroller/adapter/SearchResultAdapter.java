/*
 * Backs a list of search results: it keeps its own list of BaseItem rows, which grows page by
 * page, and builds each row from a recycled layout whose widget references are cached in a
 * ViewHolder. Each row's data must be a SearchAlbum. A three-digit category code taken from that
 * album picks one of three looks: no extra strip, a strip of up to four video titles, or a grid of
 * ten episode-number cells. Every clickable part is tagged in getView with an Integer row
 * position, a SearchAlbum or a SearchVideoNew, and the single onClick reads that tag to find the
 * row to pass to the listener. The sizes computed in setTextSize are read when createViewHolder
 * builds a new row.
 */
package com.sohu.tvcontroller.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.entity.SearchAlbum;
import com.sohu.tvcontroller.entity.SearchVideoNew;
import com.sohu.tvcontroller.fragment.BaseListFragmentAdapter;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.loader.image.IconImageLoader;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every clickable view in a row, so all clicks go through
 * onClick below.
 */
public class SearchResultAdapter extends BaseListFragmentAdapter<BaseItem> implements View.OnClickListener {
    public static final String TAG = "SearchResultAdapter";
    /**
     * 根据关键字查询的
     */
    private String keyWord = "";

    /**
     * The adapter's own result list, separate from the null list given to the superclass;
     * getCount, getItem, getView and onClick all index into it.
     */
    List<BaseItem> datas;

    /**
     * Receives every forwarded click; when it is null, onClick does nothing.
     */
    IBaseListFragmentListener<BaseItem> listener;

    /**
     * Passes a null list to the superclass, because rows live in datas. The image loader is built
     * on the application context, with a default drawable for icons.
     */
    public SearchResultAdapter(Activity context, IBaseListFragmentListener<BaseItem> listener, int windowWidth) {
        super(context, null, windowWidth);
        imageLoader = IconImageLoader.getInstance(context.getApplicationContext(),
                R.drawable.fragment_ranking_item_icon_default43);
        datas = new ArrayList<BaseItem>();
        this.listener = listener;
    }

    /**
     * Records the page and keyword of the current search; clearDatas resets them to 0 and an empty
     * keyword.
     */
    public void setPageInfo(int page, String keyWord) {
        this.page = page;
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * All sizes scale with the window width. For example, a width of 1000 gives a 380x285 icon,
     * 50px titles, 35px summaries, vertical padding 22, horizontal padding 42, title margin 2,
     * cell margins 11, and a 224x80 button (80*14/5).
     */
    @Override
    protected void setTextSize(int windowWidth) {
        infoIconWidth = (int)(windowWidth * 0.38f);
        infoIconHeight = infoIconWidth * 3 / 4;

        infoTitleTextSize = windowWidth * 0.05f;
        infoSummaryTextSize = windowWidth * 0.035f;
        infoPaddingVertical = (int)(infoIconHeight * 0.08f);
        infoPaddingHorizontal = (int)(infoIconHeight * 0.15f);

        infoTitleMergin = (int)(infoIconHeight * 0.01f);
        infoTextmergines = (int)(infoIconHeight * 0.04f);
        infoButtonHeight = (int)(windowWidth * 0.08f);
        infoButtonWidth = infoButtonHeight * 14 / 5;
    }

    /**
     * Empties the list and notifies the view, so the list redraws with no rows before a new search
     * fills it.
     */
    @Override
    public void clearDatas() {
        page = 0;
        keyWord = "";
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so each loaded page adds to the earlier ones; a null list only
     * logs and leaves the data and view unchanged.
     */
    @Override
    public void addItems(List<BaseItem> bases) {
        if (bases != null) {
            LogManager.d(TAG, "当前数据有" + datas.size() + " " + bases.size());
            datas.addAll(bases);
            notifyDataSetChanged();
        } else {
            LogManager.v(TAG, "搜索结果加载数据位null");
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * An out-of-range position returns -1 instead of throwing.
     */
    @Override
    public long getItemId(int position) {
        return position < datas.size() ? datas.get(position).getBaseId() : -1;
    }

    /**
     * A new row is inflated and its holder stored as the view's tag; a recycled row gets its
     * holder back from that tag. Every field is rewritten below, because a recycled row still
     * shows the previous item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.listview_item_search, null);
            viewHolder = createViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = (LinearLayout)convertView;
            viewHolder = (ViewHolder)view.getTag();
        }
        // The summary is cleared when there is no introduction, so a recycled row never keeps the
        // old text.
        BaseItem item = datas.get(position);
        viewHolder.titleTextView.setText(item.getTitle());
        CharSequence intro = item.getIntroduction();
        if (!TextUtils.isEmpty(intro)) {
            viewHolder.summaryTextView.setText(context.getString(R.string.actor, item.getIntroduction()));
        } else {
            viewHolder.summaryTextView.setText("");
        }
        imageLoader.loadImage(item.getPicUrl(), viewHolder.imageView);
        // The cast needs each item's data to be a SearchAlbum. Storing the row index on the album
        // lets a click on an album-tagged cell find its row again.
        SearchAlbum album = (SearchAlbum)item.getData();
        album.setPosition(position);
        // A fee of 1 marks paid content. INVISIBLE keeps the icon's space, so the layout doesn't
        // shift between rows.
        if (album.getFee() == 1) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.INVISIBLE);
        }
        // Integer tags mark the whole row and its button; onClick tells them apart from album or
        // video tags by type.
        viewHolder.contentLayout.setTag(position);
        viewHolder.buttonTextView.setTag(position);
        List<SearchVideoNew> videos = album.getVideos();
        // category code: first three digits of cate_code, otherwise derived from cid
        int catecode = -1;
        String catecodeStr = album.getCate_code();
        // For example, "115003" gives 115. A null code, one shorter than three characters, or a
        // non-numeric prefix falls back to translating the cid.
        if (TextUtils.isEmpty(catecodeStr) || catecodeStr.length() < 3) {
            int cid = album.getCid();
            catecode = UIConstants.translateCateCodeId(cid);
        } else {
            try {
                catecode = Integer.parseInt(album.getCate_code().subSequence(0, 3).toString());
            } catch (NumberFormatException e) {
                int cid = album.getCid();
                catecode = UIConstants.translateCateCodeId(cid);
            }
        }

        // With no videos, both strips are hidden and the row returns early, so the category code
        // is not used. Because the list is non-empty past this point, the grid below can read its
        // last element.
        if (videos == null || videos.size() == 0) {
            viewHolder.classesLinearLayout.setVisibility(View.GONE);
            viewHolder.seriesLinearLayout.setVisibility(View.GONE);
            // Lets the row take focus before its child cells; every return path sets this.
            view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            return view;
        }

        // 100 and 122 show no strip. 106, 107 and 112 show the title strip, and 101 and 115 show
        // the episode grid. Any other code hides both strips, as 100 and 122 do.
        switch (catecode) {
            case 100:
            case 122: {
                viewHolder.classesLinearLayout.setVisibility(View.GONE);
                viewHolder.seriesLinearLayout.setVisibility(View.GONE);
                view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                return view;
            }
            // Strips the album title from each video title before falling into the series strip.
            // For example, "《Foo》Ep 2" becomes "Ep 2", and "Foo Ep 2" under the title "Foo"
            // becomes " Ep 2". This rewrites the SearchVideoNew objects themselves, so later
            // renders see the shortened titles.
            case 106: {
                String titleName = item.getTitle().toString();
                for (SearchVideoNew video : videos) {
                    String itemTitle = video.getVideo_title();
                    if (itemTitle != null) {
                        itemTitle = itemTitle.trim();
                        if (itemTitle.startsWith("《")) {
                            // With no closing mark, indexOf gives -1 and substring(0) leaves the
                            // title whole.
                            int titleEnd = itemTitle.indexOf("》");
                            if (itemTitle.length() > titleEnd) {
                                video.setVideo_title(itemTitle.substring(titleEnd + 1));
                            }
                        } else {
                            // substring last part
                            if (itemTitle.startsWith(titleName)) {
                                // Only strips when something remains, so a title equal to the
                                // album title is not emptied.
                                if (itemTitle.length() > titleName.length()) {
                                    video.setVideo_title(itemTitle.substring(titleName.length()));
                                }
                            }
                        }
                    }
                }
                // falls through to show the series list
            }
            case 107:
            case 112: {
                viewHolder.classesLinearLayout.setVisibility(View.GONE);
                viewHolder.seriesLinearLayout.setVisibility(View.VISIBLE);

                // The first min(size, 4) cells show titles and carry their video as tag. The rest
                // are hidden and untagged, so onClick ignores them.
                int videosSize = videos.size();
                TextView tempTextView;
                for (int i = 0; i < viewHolder.seriesViews.length;i ++) {
                    tempTextView = viewHolder.seriesViews[i];
                    if (i < videosSize) {
                        tempTextView.setVisibility(View.VISIBLE);
                        tempTextView.setClickable(true);
                        tempTextView.setText(videos.get(i).getVideo_title());
                        tempTextView.setTag(videos.get(i));
                    } else {
                        tempTextView.setVisibility(View.GONE);
                        tempTextView.setTag(null);
                    }
                }
                // With more than four videos, the last cell is overwritten with the "all" link and
                // tagged with the album. For example, 6 videos show titles 0-2 plus "all". With
                // four or fewer, the gravity is reset, because a recycled row may still be centred
                // from an earlier "all" cell.
                tempTextView = viewHolder.seriesViews[viewHolder.seriesViews.length - 1];
                if (videosSize > 4) {
                    // 显示全部
                    tempTextView.setVisibility(View.VISIBLE);
                    tempTextView.setClickable(true);
                    tempTextView.setTag(album);
                    tempTextView.setText(R.string.all);
                    tempTextView.setGravity(Gravity.CENTER);
                } else {
                    tempTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                break;
            }
            case 101:
            case 115: {
                // The ten cells are two rows of five, built in createViewHolder. videoAllCount is
                // the episode order of the last listed video.
                viewHolder.classesLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.seriesLinearLayout.setVisibility(View.GONE);
                if (viewHolder.classesViews != null) {
                    int videoCount = videos.size();
                    int videoAllCount = videos.get(videoCount - 1).getVideo_order();
                    // Fewer than ten videos: cell i shows video i's number. Up to five fit in the
                    // first row, so the second row is hidden. For example, 7 videos fill cells
                    // 0-6, and cells 7-9 stay invisible and unclickable.
                    if (videoCount < 10) {
                        if (videoCount < 6) {
                            viewHolder.classes2LinearLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.classes2LinearLayout.setVisibility(View.VISIBLE);
                        }
                        int i = 0;
                        for (TextView itemView : viewHolder.classesViews) {
                            if (i < videoCount) {
                                SearchVideoNew video = videos.get(i);
                                video.setPosition(position);
                                itemView.setText(Integer.toString(video.getVideo_order()));
                                itemView.setTag(video);
                                itemView.setClickable(true);
                                itemView.setVisibility(View.VISIBLE);
                            } else {
                                itemView.setVisibility(View.INVISIBLE);
                                itemView.setClickable(false);
                            }
                            i++;
                        }
                    } else {
                        // Ten or more videos: j walks the video list apart from the cell index i,
                        // because cell 4 becomes an "other" link tagged with the album.
                        viewHolder.classes2LinearLayout.setVisibility(View.VISIBLE);
                        int j = 0;
                        for (int i = 0; i < viewHolder.classesViews.length; i++) {
                            TextView itemView = viewHolder.classesViews[i];
                            if (i == 4) {
                                itemView.setText(context.getString(R.string.other));
                                album.setPosition(position);
                                // album作为参数传进去
                                itemView.setTag(album);
                                itemView.setVisibility(View.VISIBLE);
                                itemView.setClickable(true);
                                // When the last episode number is above 10, two videos are skipped
                                // at cell 4 and cell 9 becomes "all". Trace: cells 0-3 show videos
                                // 0-3, cell 4 "other", cells 5-8 show videos 6-9, cell 9 "all".
                                if (videoAllCount > 10) {
                                    j = j + 2;
                                    continue;
                                }
                            } else if (i == 9 && videoAllCount > 10) {
                                // 显示全部
                                itemView.setTag(album);
                                itemView.setText(context.getString(R.string.all));
                                itemView.setVisibility(View.VISIBLE);
                                itemView.setClickable(true);
                                break;
                            }
                            if (j < videoCount) {
                                SearchVideoNew video = videos.get(j);
                                video.setPosition(position);
                                itemView.setText(Integer.toString(video.getVideo_order()));
                                itemView.setTag(video);
                                itemView.setClickable(true);
                                itemView.setVisibility(View.VISIBLE);
                            } else {
                                itemView.setVisibility(View.INVISIBLE);
                                itemView.setClickable(false);
                            }
                            j++;
                        }
                    }
                }
                break;
            }
            default: {
                viewHolder.classesLinearLayout.setVisibility(View.GONE);
                viewHolder.seriesLinearLayout.setVisibility(View.GONE);
                view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                return view;
            }
        }
        // Reached only from the series and grid cases, which break out of the switch instead of
        // returning.
        view.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        return view;
    }

    /**
     * Applies the sizes from setTextSize once, when a row is inflated; recycled rows keep the
     * sizes they were built with. Every clickable view gets this adapter as its listener.
     */
    private ViewHolder createViewHolder(LinearLayout view) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.contentLayout = (ViewGroup)view.findViewById(R.id.listviewItemLayoutContent);
        viewHolder.contentLayout.setOnClickListener(this);

        View infoLayout = view.findViewById(R.id.infoLayout);
        // Changes the existing layout params objects directly to fit the icon height and padding.
        ViewGroup.LayoutParams params = infoLayout.getLayoutParams();
        params.height = infoIconHeight;
        infoLayout.setPadding(infoPaddingHorizontal, infoPaddingVertical, infoPaddingHorizontal, infoPaddingVertical);

        viewHolder.imageView = (ImageView)view.findViewById(R.id.iconImageView);
        viewHolder.imageView.setBackgroundResource(R.drawable.icon_bg);
        params = viewHolder.imageView.getLayoutParams();
        params.height = infoIconHeight;
        params.width = infoIconWidth;

        View view1 = view.findViewById(R.id.iconLayout);
        params = view1.getLayoutParams();
        params.height = infoIconHeight;
        params.width = infoIconWidth;

        viewHolder.titleTextView = (TextView)view.findViewById(R.id.titleTextView);
        viewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTitleTextSize);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)viewHolder.titleTextView.getLayoutParams();
        params1.setMargins(0, 0, 0, infoTitleMergin);

        viewHolder.summaryTextView = (TextView)view.findViewById(R.id.summaryTextView);
        viewHolder.summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoSummaryTextSize);
        viewHolder.buttonTextView = (TextView)view.findViewById(R.id.summarybuttonTextView);
        params1 = (LinearLayout.LayoutParams)viewHolder.buttonTextView.getLayoutParams();
        // button大小根据屏幕尺寸大小进行调整
        params1.height = infoButtonHeight;
        params1.width = infoButtonWidth;
        viewHolder.buttonTextView.setOnClickListener(this);

        viewHolder.classesLinearLayout = (LinearLayout)view.findViewById(R.id.classesLinearLayout);
        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams)viewHolder.classesLinearLayout.getLayoutParams();
        params11.setMargins(0, infoTextmergines, 0, 0);
        // Cells 0-4 are the first row and 5-9 the second; getView relies on this order for the
        // "other" cell at 4 and the "all" cell at 9.
        viewHolder.classesViews[0] = (TextView)view.findViewById(R.id.textView1);
        viewHolder.classesViews[1] = (TextView)view.findViewById(R.id.textView2);
        viewHolder.classesViews[2] = (TextView)view.findViewById(R.id.textView3);
        viewHolder.classesViews[3] = (TextView)view.findViewById(R.id.textView4);
        viewHolder.classesViews[4] = (TextView)view.findViewById(R.id.textView5);
        viewHolder.classesViews[5] = (TextView)view.findViewById(R.id.textView11);
        viewHolder.classesViews[6] = (TextView)view.findViewById(R.id.textView12);
        viewHolder.classesViews[7] = (TextView)view.findViewById(R.id.textView13);
        viewHolder.classesViews[8] = (TextView)view.findViewById(R.id.textView14);
        viewHolder.classesViews[9] = (TextView)view.findViewById(R.id.textView15);
        viewHolder.classes1LinearLayout = (LinearLayout)view.findViewById(R.id.classes1LinearLayout);
        viewHolder.classes2LinearLayout = (LinearLayout)view.findViewById(R.id.classes2LinearLayout);
        viewHolder.vipIcon = view.findViewById(R.id.vipViewlabel);

        for (TextView viewItem : viewHolder.classesViews) {
            viewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTitleTextSize);
            viewItem.setPadding(infoTextmergines, infoTextmergines, infoTextmergines, infoTextmergines);
            LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams)viewItem.getLayoutParams();
            params12.setMargins(infoTextmergines, infoTextmergines, infoTextmergines, infoTextmergines);
            viewItem.setOnClickListener(this);
        }

        viewHolder.seriesLinearLayout = (LinearLayout)view.findViewById(R.id.seriesLinearLayout);
        LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams)viewHolder.seriesLinearLayout.getLayoutParams();
        params12.setMargins(0, infoTextmergines, 0, 0);
        // Index 3 is the cell getView turns into the "all" link.
        viewHolder.seriesViews[0] = (TextView)view.findViewById(R.id.series1TextView);
        viewHolder.seriesViews[1] = (TextView)view.findViewById(R.id.series2TextView);
        viewHolder.seriesViews[2] = (TextView)view.findViewById(R.id.series3TextView);
        viewHolder.seriesViews[3] = (TextView)view.findViewById(R.id.series4TextView);

        for (TextView viewItem : viewHolder.seriesViews) {
            viewItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, infoTitleTextSize);
            viewItem.setPadding(infoTextmergines, infoTextmergines, infoTextmergines, infoTextmergines);
            LinearLayout.LayoutParams params13 = (LinearLayout.LayoutParams)viewItem.getLayoutParams();
            params13.setMargins(infoTextmergines, infoTextmergines, infoTextmergines, infoTextmergines);
            viewItem.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Caches a row's widget references in its tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    class ViewHolder {
        /**
         * contentLayout 节目的item
         */
        ViewGroup contentLayout;

        ImageView imageView;

        TextView titleTextView;

        TextView summaryTextView;

        TextView buttonTextView;

        LinearLayout classesLinearLayout;

        LinearLayout classes1LinearLayout;

        LinearLayout classes2LinearLayout;

        LinearLayout seriesLinearLayout;

        View vipIcon;

        /**
         * Sizes match the ten grid cells and four strip cells filled in createViewHolder.
         */
        TextView[] classesViews = new TextView[10];

        TextView[] seriesViews = new TextView[4];
    }

    /**
     * Dispatches on the tag type. An Integer tag is the row position, with code 12 for the row
     * body, 13 for the button, and -1 otherwise. An album or video tag uses the position stored on
     * it during getView, with code -1. A null tag matches no branch.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            Object obj = v.getTag();
            if (obj instanceof Integer) {
                int position = Integer.parseInt(v.getTag().toString());
                BaseItem item = datas.get(position);
                int i = -1;
                switch (v.getId()) {
                    case R.id.listviewItemLayoutContent: {
                        i = 12;
                        break;
                    }
                    case R.id.summarybuttonTextView: {
                        i = 13;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                listener.onInternalItemClick(v, item, position, i);
            } else if (obj instanceof SearchAlbum) {
                // 传送album数据 (综艺--》其它、电影--》全部、卡通--》全部 )
                SearchAlbum album = (SearchAlbum)obj;
                // A stored position must be below the current list size, for example after
                // clearDatas has emptied the list, or no call is made.
                if (album.getPosition() < datas.size()) {
                    listener.onInternalItemClick(v, datas.get(album.getPosition()), album.getPosition(), -1);
                }
            } else if (obj instanceof SearchVideoNew) {
                // 传送视频数据（电影、卡通、综艺、纪录片）
                SearchVideoNew video = (SearchVideoNew)obj;
                if (video.getPosition() < datas.size()) {
                    listener.onInternalItemClick(v, datas.get(video.getPosition()), video.getPosition(), -1);
                }
            }
        }
    }

}
