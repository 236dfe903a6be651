/*
 * Shows one row per XXYSwitchAccountBean from the caller's list, which the adapter keeps by
 * reference and indexes by row position. Each row shows the account name. The current account's
 * row shows its label and hides the delete control. Row taps go to the switch callback and delete
 * taps go to the delete callback, each with the row's position.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.callback.DeleteCallback;
import com.talvedor.sdk.callback.SwitchAccountCallback;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 切换账号列表：点行切换到该账号，点删除去掉这条登录记录，当前账号标出“当前登录”
 */
public class XXYSwitchAccountAdapter extends BaseAdapter {
    private Context context;
    private List<XXYSwitchAccountBean> data;
    private DeleteCallback deleteCallback;
    private SwitchAccountCallback switchAccountCallback;

    /**
     * Both callbacks must be non-null, because every row click calls one of them.
     */
    public XXYSwitchAccountAdapter(Context context, List<XXYSwitchAccountBean> data, DeleteCallback deleteCallback, SwitchAccountCallback switchAccountCallback) {
        this.context = context;
        this.data = data;
        this.deleteCallback = deleteCallback;
        this.switchAccountCallback = switchAccountCallback;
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
        // The id is the position, so ids shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_item_switch_account"), parent, false);
        }
        TextView account = view.findViewById(MResource.getViewId("xxy_switch_account_name"));
        TextView current = view.findViewById(MResource.getViewId("xxy_switch_account_current"));
        View delete = view.findViewById(MResource.getViewId("xxy_switch_account_delete"));
        account.setText(data.get(position).getAccount());
        // Both visibilities are set on every call, because a recycled row keeps the state of the
        // account it showed last.
        current.setVisibility(data.get(position).isCurrent() ? View.VISIBLE : View.GONE);
        delete.setVisibility(data.get(position).isCurrent() ? View.GONE : View.VISIBLE);
        // Listeners are replaced on each bind so that a recycled row reports its new position, not
        // the old one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccountCallback.onSwitchAccount(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCallback.onDelete(position);
            }
        });
        return view;
    }
}
