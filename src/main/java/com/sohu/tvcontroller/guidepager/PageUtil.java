/*
 * Builds the three guide pages for a pager. The first two are plain views whose whole content is a
 * drawable background. The third is an inflated layout with a finish button whose padding and text
 * size scale with the window width passed in.
 */
package com.sohu.tvcontroller.guidepager;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.tvcontroller.R;

import java.util.ArrayList;
import java.util.List;

public class PageUtil {

    // 设置是否循环，true:设置页可循环；false:设置页不可循环
    public static final boolean isCycle = false;

    public static List<View> getPageList(Context context, int widowWidth) {
        List<View> pages = new ArrayList<View>();
        pages.add(getPageView(context, R.drawable.user_teach_1));
        pages.add(getPageView(context, R.drawable.user_teach_2));
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied, so the pager decides the page's size.
        View view = LayoutInflater.from(context).inflate(R.layout.userteacher_page_3, null);
        view.setBackgroundResource(R.drawable.user_teach_3);
        TextView finishButton = (TextView) view.findViewById(R.id.finishTextViewButton);
        // For a width of 720: vertical padding 28 (from 28.8), horizontal padding 43 (from 43.2),
        // and text 36 px.
        int paddingTopBottom = (int) (widowWidth * 0.04f);
        int paddingLeftRight = (int) (widowWidth * 0.06f);
        finishButton.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        finishButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, widowWidth * 0.05f);
        pages.add(view);
        return pages;
    }

    private static View getPageView(Context context, int resId) {
        // The image is set as the background of a bare View, so it is stretched to whatever size
        // the page is given.
        View iv = new View(context);
        iv.setBackgroundResource(resId);
        return iv;
    }

}
