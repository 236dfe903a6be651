/*
 * Fills a ListView with XXYSmallListBean rows, recycling row views through a ViewHolder stored as
 * each view's tag. Each row shows the name, a marker icon chosen by isDefault, and buttons whose
 * visibility depends on isCurrentLogin. Edit, delete and switch clicks are forwarded to
 * XXYManagerCall with the row position. The adapter keeps the caller's list and never modifies it.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

public class XXYSmallManagerAdapter extends BaseAdapter {
    private Context context;
    private List<XXYSmallListBean> data;
    private XXYManagerCall managerCall;

    public XXYSmallManagerAdapter(Context context, List<XXYSmallListBean> data, XXYManagerCall managerCall) {
        this.context = context;
        this.data = data;
        this.managerCall = managerCall;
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
        // Row ids are positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when ListView offers none to reuse. Otherwise the holder
        // saved in the tag is taken back, so the view lookups run once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_activity_small_manager_item"), null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.xxy_account.setText(data.get(position).getmName());
        //显示当前登录的
        boolean currentLogin = data.get(position).isCurrentLogin();
        // The current row hides delete with INVISIBLE, which keeps its space, and shows the status
        // label; other rows show delete instead. Both branches set every toggled view because a
        // reused view keeps the previous row's visibility.
        if (currentLogin) {
            holder.xxy_small_del.setVisibility(View.INVISIBLE);
            holder.xxy_currentStatus.setVisibility(View.VISIBLE);
            holder.xxy_switchAccount.setVisibility(View.GONE);
        } else {
            holder.xxy_small_del.setVisibility(View.VISIBLE);
            holder.xxy_currentStatus.setVisibility(View.GONE);
            holder.xxy_switchAccount.setVisibility(View.GONE);
        }
        if (data.get(position).isDefault()) {
            holder.xxy_smallSelect.setImageResource(MResource.getDrawableId("xxy_icon_small_default_normal"));
        } else {
            holder.xxy_smallSelect.setImageResource(MResource.getDrawableId("xxy_icon_small_default_unnormal"));
        }
        // Listeners are set again on each getView so a reused view reports its new position rather
        // than the old one.
        holder.xxy_smallEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                managerCall.onManagerEdit(position);
            }
        });
        holder.xxy_small_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                managerCall.onManagerDel(position);
            }
        });
        holder.xxy_switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                managerCall.onManagerChange(position);
            }
        });
        return view;
    }

    /**
     * Callbacks for the row buttons, each given the position in the adapter's list.
     */
    public interface XXYManagerCall {
        void onManagerEdit(int position);

        void onManagerDel(int position);

        void onManagerChange(int position);
    }

    class ViewHolder {
        ImageView xxy_smallSelect;
        TextView xxy_account;
        ImageView xxy_smallEdit;
        ImageView xxy_small_del;
        ImageView xxy_switchAccount;
        TextView xxy_currentStatus;

        public ViewHolder(View view) {
            xxy_smallSelect = view.findViewById(MResource.getViewId("xxy_smallSelect"));
            xxy_account = view.findViewById(MResource.getViewId("xxy_account"));
            xxy_smallEdit = view.findViewById(MResource.getViewId("xxy_smallEdit"));
            xxy_small_del = view.findViewById(MResource.getViewId("xxy_small_del"));
            xxy_switchAccount = view.findViewById(MResource.getViewId("xxy_switchAccount"));
            xxy_currentStatus = view.findViewById(MResource.getViewId("xxy_currentStatus"));
        }
    }
}
