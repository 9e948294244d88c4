package com.sohu.tvcontroller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.util.DlnaHelper;
import com.sohu.tvremote.model.DeviceItem;

/**
 * 用于actionbar中devicelist的数据
 */
public class SpinnerAdapter extends BaseListAdapter<DeviceItem> {
    TextView view = null;
    LayoutInflater mInflater;

    public SpinnerAdapter(Context context) {
        super(context, 20);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The shown name is the second label entry up to its first space, or the whole entry when it
     * has none. The row whose UDN matches the currently chosen renderer gets the
     * selected background. With no renderer chosen, no row is highlighted.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            view = (TextView)mInflater.inflate(R.layout.activity_actionbar_spinner_item, null);
        } else {
            view = (TextView)convertView;
        }
        // 名称中包含unknow的就改成 未知设备名
        String label = getItem(position).getLabel()[1];
        int space = label.indexOf(" ");
        String name = space < 0 ? label : label.substring(0, space);
        if (name.contains("unknow")) {
            view.setText("未知设备名");
        } else {
            view.setText(name);
        }
        if (DlnaHelper.getInstance().getApp().getDmrDeviceItem() != null
                && DlnaHelper.getInstance().getApp().getDmrDeviceItem().getUdn().getIdentifierString()
                        .equals(getItem(position).getUdn().getIdentifierString())) {
            view.setBackgroundResource(R.drawable.device_item_selected);
        } else {
            view.setBackgroundResource(R.drawable.device_item);
        }
        return view;
    }
}
