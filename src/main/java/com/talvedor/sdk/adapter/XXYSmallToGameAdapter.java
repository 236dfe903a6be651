/*
 * Feeds a ListView from the list passed in, one row per bean, showing its name and marking the
 * main account. The adapter keeps the caller's list itself, not a copy. Later changes to that list
 * show once the list view is told the data changed.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 进入游戏时的账号列表：第一行为主账号，其余为小号；点击由 ListView 的 OnItemClickListener 处理
 */
public class XXYSmallToGameAdapter extends BaseAdapter {
    private Context context;
    private List<XXYSmallToGameBean> data;

    public XXYSmallToGameAdapter(Context context, List<XXYSmallToGameBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled row is given, and leaves attaching the row to the
            // ListView.
            view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_small_to_game"), parent, false);
        }
        TextView name = view.findViewById(MResource.getViewId("xxy_small_to_game_name"));
        TextView main = view.findViewById(MResource.getViewId("xxy_small_to_game_main"));
        name.setText(data.get(position).getmName());
        // Visibility is set both ways because a recycled row may still show the marker from
        // another item.
        main.setVisibility(data.get(position).isMain() ? View.VISIBLE : View.GONE);
        return view;
    }
}
