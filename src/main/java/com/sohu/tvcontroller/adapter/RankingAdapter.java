/*
 * Shows a ranking as a list whose rows each hold two items side by side, plus a separate, larger
 * header item for the top entry with a rotating message line. The constructor turns the window
 * width into pixel sizes through initSize, and those sizes drive both the rows built in createView
 * and the header built in getHeaderView. getCount and getItem pair up the data so that row n
 * carries items 2n and 2n+1, and getView fills each half from that pair. The header's ViewFlipper
 * calls onAnimationStart on every flip, which writes the next entry of messages into the incoming
 * view and advances messageId. getHeaderView must run before setHeaderBaseItem, since that method
 * uses the header holder without a null check.
 */
package com.sohu.tvcontroller.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.fragment.BaseListFragmentAdapter;
import com.sohu.tvcontroller.fragment.BaseListViewHolder;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.util.UnitTransformUtil;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页排行榜
 */
public class RankingAdapter extends BaseListFragmentAdapter<BaseItem> implements Animation.AnimationListener {

    public static final String TAG = "RankingAdapter";

    /**
     * Pixel sizes computed once by initSize from the window width and shared by every row and the
     * header; initSize has a worked example.
     */
    int imageWidth;
    int imageHeight;
    int itemW;
    int ItemH;
    int titleHeight;

    int itemMargins;

    int itemMarginHor;

    int labelH;
    int summaryHeight;
    int imageHeightTop;

    float titleTextSize;
    float summaryTextSize;

    /**
     * Top-ranked item shown in the header; set by setHeaderBaseItem and null until then.
     */
    private BaseItem firstData;
    /**
     * Holder of the header item, set by getHeaderView; it is null before the header is built,
     * which setMessage, release and onAnimationStart check for.
     */
    private BaseListViewHolder firstViewHolder;

    protected IBaseListFragmentListener<BaseItem> listener;

    /**
     * Index into messages of the text the next flip will show; onAnimationStart advances it and
     * wraps it to 0, and setMessage resets it.
     */
    int messageId = 0;

    /**
     * Texts cycled through the header's flipper. createViewoItemLayoutFirst reads entries 0 and 1
     * when the header is built, so at that point the list needs at least two entries.
     */
    List<String> messages;

    /**
     * A windowWidth below 1 makes the constructor measure the default display's width in pixels
     * instead; any width is then raised to at least 100 before initSize derives sizes from it.
     */
    public RankingAdapter(Activity context, int windowWidth,
            CompoundButton.OnCheckedChangeListener listener) {
        super(context, listener, 0);
        if (windowWidth < 1) {
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
            windowWidth = mDisplayMetrics.widthPixels;
        }
        if (windowWidth < 100) {
            windowWidth = 100;
        }
        initSize(context, windowWidth);
        // Seeded with the same default text twice because building the header reads
        // messages.get(0) and messages.get(1).
        messages = new ArrayList<String>();
        messages.add(context.getString(R.string.fragment_ranking_messages));
        messages.add(context.getString(R.string.fragment_ranking_messages));
    }

    public BaseItem getFirstData() {
        return firstData;
    }

    /**
     * Replaces the message list and restarts the rotation from its first entry. The list is kept
     * by reference, so release later clears the caller's list as well. Without a header, nothing
     * starts, but the new list is still stored.
     */
    public void setMessage(List<String> messages) {
        messageId = 0;
        this.messages = messages;
        if (null != firstViewHolder) {
            firstViewHolder.viewFlipper.setVisibility(View.VISIBLE);
            firstViewHolder.viewFlipper.startFlipping();
        } else {
            LogManager.d(TAG, "firstViewHolder not instance");
        }
    }

    @Override
    public void release() {
        // Stops and hides the header flipper and puts the default text back on its visible view,
        // then empties messages (creating an empty list if it was null), so flips only log until
        // setMessage supplies new texts.
        if (firstViewHolder != null) {
            firstViewHolder.viewFlipper.stopFlipping();
            firstViewHolder.viewFlipper.setVisibility(View.INVISIBLE);
            TextView summaryTextView = (TextView) firstViewHolder.viewFlipper.getCurrentView();
            summaryTextView.setText(R.string.fragment_ranking_messages);
        }
        if (messages == null) {
            messages = new ArrayList<String>();
        }
        messages.clear();
    }

    /**
     * Keeps the listener and builds the click handler that item views receive when they are
     * created; views built before this call keep whatever itemClickListener held at that time.
     */
    public void setListener(IBaseListFragmentListener<BaseItem> listener) {
        this.listener = listener;
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseListViewHolder baseListViewHolder = (BaseListViewHolder) v.getTag();
                // The clicked view's tag is the holder set in createViewoItemLayout or
                // createViewoItemLayoutFirst; the click is forwarded with that holder's data,
                // position and flag, and dropped when there is no listener or no holder.
                if (listener != null && baseListViewHolder != null) {
                    listener.onInternalItemClick(v, baseListViewHolder.data,
                            baseListViewHolder.position, baseListViewHolder.flag);
                }
            }
        };
    }

    /**
     * All sizes follow from the window width. For 1080 px: titleHeight and summaryHeight 54, text
     * sizes 32.4 and 27, itemMargins 15, itemMarginHor 30, labelH 108, imageWidth 540 − 30 − 30 =
     * 480, imageHeight 270 (9/16 of the width), imageHeightTop 360 (3/4 of it), itemW 480 and
     * ItemH 270 + 54 + 54 = 378.
     */
    protected void initSize(Activity context, int windowWidth) {
        titleHeight = (int) (windowWidth * 0.05f);
        summaryHeight = titleHeight;
        titleTextSize = titleHeight * 0.6f;
        summaryTextSize = summaryHeight * 0.5f;

        itemMargins = (int) (windowWidth * 0.014f);
        // Below about 143 px of width the 1.4% margin truncates to 0 or 1, so a 5 dp margin is
        // used instead; at the minimum width of 100, 1.4 becomes 1.
        if (itemMargins < 2) {
            itemMargins = UnitTransformUtil.dip2px(context, 5);
        }

        itemMarginHor = itemMargins * 2;

        labelH = (int) (windowWidth * 0.1f);
        imageWidth = (int) (windowWidth * 0.5f - itemMargins * 2 - itemMarginHor);
        imageHeight = (int) (imageWidth * 0.5625);
        imageHeightTop = (int) (imageWidth * 0.75);

        itemW = imageWidth;

        ItemH = imageHeight + titleHeight + summaryHeight;
    }

    /**
     * One row per pair of items, rounded up: 5 items give 3 rows, 0 items give 0.
     */
    @Override
    public int getCount() {
        int size = datas.size();
        return size % 2 == 0 ? size / 2 : size / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns a two-slot array for the row; a slot past the end of datas stays null. For 5
        // items, row 2 gives {datas[4], null}.
        int fromIndex = position * 2;
        BaseItem[] resultes = new BaseItem[2];
        int currentPosition = fromIndex;
        int dataSize = datas.size();
        if (currentPosition < dataSize) {
            resultes[0] = datas.get(currentPosition);
            if (++currentPosition < dataSize) {
                resultes[1] = datas.get(currentPosition);
            }
        }
        return resultes;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {
        // createView returns either the recycled row or a new one, and in both cases its tag is
        // the array of the row's two holders.
        rootView = createView(position, rootView);
        BaseListViewHolder[] baseListViewHolders = (BaseListViewHolder[]) rootView.getTag();
        BaseItem[] flagDatas = (BaseItem[]) getItem(position);
        for (int i = 0; i < flagDatas.length && i < baseListViewHolders.length; i++) {
            viewHolder = baseListViewHolders[i];
            viewHolder.position = position;
            // Within getCount's range only the right slot of the last row can be null; that half
            // is hidden and its texts, image and data are cleared so a recycled row shows nothing
            // stale, and the loop ends there.
            if (flagDatas[i] == null) {
                viewHolder.rootView.setVisibility(View.GONE);
                if (viewHolder != null) {
                    viewHolder.titleTextView.setText("");
                    viewHolder.summaryTextView.setText("");
                    viewHolder.imageView.setImageResource(R.drawable.transform);
                    viewHolder.data = null;
                }
                break;
            } else {
                viewHolder.rootView.setVisibility(View.VISIBLE);
                // Row 0 carries ranks two and three, because rank one is shown in the header;
                // every other item gets the transform drawable so a recycled row loses any rank
                // label it had.
                if (position == 0 && i == 0) {
                    viewHolder.labelImageView.setImageResource(R.drawable.fragment_ranking_label_no2);
                } else if (position == 0 && i == 1) {
                    viewHolder.labelImageView.setImageResource(R.drawable.fragment_ranking_label_no3);
                } else {
                    viewHolder.labelImageView.setImageResource(R.drawable.transform);
                }
            }
            //加载数据
            if (viewHolder == null) {
                break;
            }
            viewHolder.titleTextView.setText(flagDatas[i].getTitle());
            viewHolder.summaryTextView.setText(flagDatas[i].getIntroduction());
            // While loading, the image shows the row placeholder that createView set at the start
            // of this call.
            imageLoader.loadImage(flagDatas[i].getPicUrl(), viewHolder.imageView);
            viewHolder.data = flagDatas[i];
        }
        // viewHolder is a field rather than a local; clearing it leaves no row's holder referenced
        // after the call.
        viewHolder = null;
        return rootView;
    }

    /**
     * Builds the header and records its holder in firstViewHolder. For a 1080 px width the root is
     * (360 + 15) × 2 = 750 tall, and the item box is (480 + 15) × 2 = 990 wide and 720 tall, with
     * 45 px side margins that bring the total back to 1080.
     */
    public View getHeaderView() {
        RelativeLayout rootView = new RelativeLayout(context);
        final int width = ViewGroup.LayoutParams.MATCH_PARENT;
        final int height = (imageHeightTop + itemMargins) * 2;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                width, height);
        rootView.setLayoutParams(layoutParams);
        // FOCUS_BEFORE_DESCENDANTS lets the root take focus before its children are offered it.
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                (imageWidth + itemMargins) * 2, imageHeightTop * 2);
        layoutParams2.setMargins(itemMargins + itemMarginHor, itemMargins, itemMargins + itemMarginHor, itemMargins);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The header's rank label is 1.8 times the row label: 108 becomes 194 at 1080 px.
        int labelSize2 = (int) (labelH * 1.8f);
        RelativeLayout itemLayout = createViewoItemLayoutFirst(imageHeightTop * 2, (imageWidth + itemMargins) * 2,
                titleHeight, summaryHeight, labelSize2);
        itemLayout.setId(1);
        rootView.addView(itemLayout, layoutParams2);

        // The holder comes from the tag createViewoItemLayoutFirst set on the item layout; the
        // root gets the same tag.
        firstViewHolder = (BaseListViewHolder) itemLayout.getTag();
        rootView.setTag(firstViewHolder);
        return rootView;
    }

    /**
     * Fills the header with the top item; a null item is ignored and the previous content stays.
     */
    public void setHeaderBaseItem(BaseItem item) {
        if (item == null) {
            return;
        }
        firstData = item;
        firstViewHolder.labelImageView.setImageResource(R.drawable.fragment_ranking_label_no1);
        firstViewHolder.titleTextView.setText(item.getTitle());
        firstViewHolder.summaryTextView.setText(item.getIntroduction());
        // The image loader's placeholder is shared state: the header variant is set here, and
        // createView switches it back to the row variant on every row.
        imageLoader.setLoadingImage(R.drawable.fragment_ranking_item_icon_default43);
        imageLoader.loadImage(item.getPicUrl(), firstViewHolder.imageView);
    }

    /**
     * Sets the row placeholder first, then either reads the holder array from a recycled view's
     * tag or builds a new row of two items, each itemW wide. At 1080 px the horizontal space is 45
     * + 480 + 15 on the left and 15 + 480 + 45 on the right, 1080 in all.
     */
    private View createView(int position, View rootView) {
        imageLoader.setLoadingImage(R.drawable.fragment_ranking_item_icon_default169);
        ViewGroup group = null;
        BaseListViewHolder[] baseListViewHolder;
        if (rootView != null) {
            group = (ViewGroup) rootView;
            baseListViewHolder = (BaseListViewHolder[]) group.getTag();
        } else {
            baseListViewHolder = new BaseListViewHolder[2];

            group = new RelativeLayout(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, -4);
            group.setLayoutParams(layoutParams);
            group.setFocusable(false);

            //左侧的数据
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(itemW, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.setMargins(itemMargins + itemMarginHor, itemMargins, itemMargins, itemMargins);
            RelativeLayout itemLayout = createViewoItemLayout(imageHeight, imageWidth,
                    titleHeight, summaryHeight, labelH);
            itemLayout.setId(1);
            group.addView(itemLayout, layoutParams1);
            baseListViewHolder[0] = (BaseListViewHolder) itemLayout.getTag();

            //右侧的数据
            layoutParams1 = new RelativeLayout.LayoutParams(itemW, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.setMargins(itemMargins, itemMargins, itemMargins + itemMarginHor, itemMargins);
            itemLayout = createViewoItemLayout(imageHeight, imageWidth,
                    titleHeight, summaryHeight, labelH);
            itemLayout.setId(2);
            group.addView(itemLayout, layoutParams1);
            baseListViewHolder[1] = (BaseListViewHolder) itemLayout.getTag();

            group.setTag(baseListViewHolder);
        }
        return group;
    }

    /**
     * Builds a holder by looking up the image, label and both text views by ID inside an item
     * layout, and records that layout as its root.
     */
    protected BaseListViewHolder getViewHolder(RelativeLayout group1View) {
        BaseListViewHolder viewHolder = new BaseListViewHolder();
        viewHolder.imageView = (ImageView) group1View
                .findViewById(R.id.iconImageView);
        viewHolder.labelImageView = (ImageView) group1View
                .findViewById(R.id.labelImageView);
        viewHolder.titleTextView = (TextView) group1View
                .findViewById(R.id.titleTextView);
        viewHolder.summaryTextView = (TextView) group1View
                .findViewById(R.id.summaryTextView);
        viewHolder.rootView = group1View;
        return viewHolder;
    }

    /**
     * Builds the header item: a cropped image, a text block over its bottom edge with an 80%
     * opaque dark background, a ViewFlipper for messages, and a rank label at the top right. The
     * holder is stored as the tag of both the item and the flipper, which is what the click
     * handler from setListener reads.
     */
    private RelativeLayout createViewoItemLayoutFirst(int iconH, int iconW, int titleH, int summaryH, int labelH) {
        BaseListViewHolder viewHolder = new BaseListViewHolder();
        final RelativeLayout group = new RelativeLayout(context);
        group.setFocusable(true);
        group.setClickable(true);
        viewHolder.rootView = group;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconW + 2,
                iconH);
        ImageView view = new ImageView(context);
        view.setBackgroundResource(R.drawable.icon_bg);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        group.addView(view, layoutParams);
        viewHolder.imageView = view;

        layoutParams = new RelativeLayout.LayoutParams(
                iconW, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout tvLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.fragment_ranking_item_top_message, group, false);
        tvLayout.setBackgroundColor(Color.argb(204, 37, 37, 37));
        group.addView(tvLayout, layoutParams);
        viewHolder.titleTextView = (TextView) tvLayout.findViewById(R.id.titleTextView);
        viewHolder.summaryTextView = (TextView) tvLayout.findViewById(R.id.summaryTextView);
        viewHolder.summaryTextView.setCompoundDrawablePadding(itemMargins);

        viewHolder.viewFlipper = (ViewFlipper) tvLayout.findViewById(R.id.messageViewFipper);
        viewHolder.viewFlipper.setTag(viewHolder);
        viewHolder.viewFlipper.setOnClickListener(itemClickListener);
        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        // This adapter listens to the in-animation, so onAnimationStart runs on each flip and
        // writes the next message into the view coming in.
        inAnimation.setAnimationListener(this);
        viewHolder.viewFlipper.setInAnimation(inAnimation);
        viewHolder.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
                context, R.anim.push_up_out));
        // Stays invisible until setMessage shows it and starts flipping.
        viewHolder.viewFlipper.setVisibility(View.INVISIBLE);
        //初始化2个textView
        TextView textView1 = (TextView) viewHolder.viewFlipper.findViewById(R.id.messageTextView1);
        TextView textView2 = (TextView) viewHolder.viewFlipper.findViewById(R.id.messageTextView2);
        viewHolder.messageTextViews = new TextView[] {textView1, textView2};
        // Needs at least two entries in messages at this point.
        textView1.setText(messages.get(0));
        textView2.setText(messages.get(1));

        //等级的图标
        layoutParams = new RelativeLayout.LayoutParams(labelH, labelH);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The label margin is a third of the summary height: 18 px at a 1080 px width.
        final int margin2 = summaryH / 3;
        layoutParams.setMargins(margin2, margin2, margin2, margin2);
        ImageView imageView = new ImageView(context);
        imageView.setFocusable(false);

        group.addView(imageView, layoutParams);
        viewHolder.labelImageView = imageView;
        //设置点击事件
        group.setOnClickListener(itemClickListener);
        //设置tag
        group.setTag(viewHolder);
        return group;
    }

    /**
     * Builds one row item: a cropped image, the title and summary block below it, and a rank label
     * at the top right. The holder becomes the item's tag for getView and the click handler.
     */
    private RelativeLayout createViewoItemLayout(int iconH, int iconW, int titleH, int summaryH, int labelH) {
        BaseListViewHolder viewHolder = new BaseListViewHolder();
        final RelativeLayout group = new RelativeLayout(context);
        group.setFocusable(true);
        group.setClickable(true);
        viewHolder.rootView = group;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconW + 2,
                iconH);
        ImageView view = new ImageView(context);
        view.setBackgroundResource(R.drawable.icon_bg);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image's view ID, so the text block below can be placed BELOW and
        // ALIGN_LEFT of it inside this item.
        final int imageViewId = 100;
        view.setId(imageViewId);
        group.addView(view, layoutParams);
        viewHolder.imageView = view;

        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, imageViewId);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageViewId);
        View bottomView = LayoutInflater.from(context).inflate(R.layout.fragment_ranking_item_message, group, false);
        group.addView(bottomView, layoutParams);
        viewHolder.titleTextView = (TextView) bottomView.findViewById(R.id.titleTextView);
        viewHolder.summaryTextView = (TextView) bottomView.findViewById(R.id.summaryTextView);
        viewHolder.summaryTextView.setCompoundDrawablePadding(itemMargins);
        //等级的图标
        layoutParams = new RelativeLayout.LayoutParams(labelH, labelH);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        final int margin2 = summaryH / 3;
        layoutParams.setMargins(margin2, margin2, margin2, margin2);
        ImageView view2 = new ImageView(context);
        view2.setFocusable(false);
        group.addView(view2, layoutParams);
        viewHolder.labelImageView = view2;
        //设置点击事件
        group.setOnClickListener(itemClickListener);
        //设置tag
        group.setTag(viewHolder);
        return group;
    }

    /**
     * No work is needed when a flip ends or repeats; only its start matters.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Called as each flip starts, when getCurrentView is already the incoming child, so its text
     * is set to messages[messageId]. messageId then advances and wraps to 0 at the end of the list
     * or when messages is null. With three messages the shown indices run 0, 1, 2, 0.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        LogManager.d("RankingAdapter", "动画开始" + messageId);
        if (firstViewHolder != null && firstViewHolder.messageTextViews != null) {
            TextView summaryTextView = (TextView) firstViewHolder.viewFlipper.getCurrentView();
            if (messages != null && messageId < messages.size()) {
                summaryTextView.setText(messages.get(messageId));
            } else {
                LogManager.d("RankingAdapter", "messages is null");
            }
        } else {
            LogManager.d("RankingAdapter", "firstViewHolder not instance" + firstViewHolder);
        }
        messageId++;
        if (messages == null || messageId >= messages.size()) {
            messageId = 0;
        }
    }
}
