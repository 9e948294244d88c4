/*
 * Holds the views of one list row together with the BaseItem bound to it, its position and an int
 * flag. It has only public fields and no behaviour, so whatever fills it sets each field.
 */
package com.sohu.tvcontroller.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sohu.tvcontroller.domain.BaseItem;

public class BaseListViewHolder {

    public int flag;

    public int position;

    public BaseItem data;

    public View rootView;

    public ImageView imageView;

    public CheckBox checkBox;

    public TextView titleTextView;

    public TextView[] messageTextViews;

    public TextView messageTextView;

    public TextView summaryTextView;

    public ViewFlipper viewFlipper;

    public ImageView labelImageView;

    public ViewGroup contentLayout;

}
