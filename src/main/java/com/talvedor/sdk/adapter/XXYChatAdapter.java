/*
 * Shows chat messages in a RecyclerView, choosing one of two row layouts per message from its
 * getType value: 0 uses the received-message layout and holder, and 1 uses the sent-message layout
 * and holder. onCreateViewHolder and onBindViewHolder both key on getItemViewType, so the cast in
 * onBindViewHolder matches the holder created for that type. Both row kinds bind the same three
 * values: avatar, sender name and message text. The adapter keeps the caller's list itself, so
 * changes to that list appear after a notify call.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.CircleImageView;

import java.util.List;

public class XXYChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<XXYChatMessageBean> msgList;

    public XXYChatAdapter(Context context, List<XXYChatMessageBean> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only types 0 and 1 create a holder; any other value from getType leaves it null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0://接收
                view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_layout_msgfrom_list_item"), parent, false);
                holder = new FromUserMsgViewHolder(view);
                break;
            case 1://发送
                view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_layout_msgto_list_item"), parent, false);
                holder = new ToUserMsgViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        XXYChatMessageBean chatMsgBean = msgList.get(position);
        // Uses the same mapping as onCreateViewHolder, so a type 0 row arrives with a
        // FromUserMsgViewHolder and a type 1 row with a ToUserMsgViewHolder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0://接收
                fromMsgUserLayout((FromUserMsgViewHolder) holder, chatMsgBean);
                break;
            case 1://发送
                toMsgUserLayout((ToUserMsgViewHolder) holder, chatMsgBean);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        XXYChatMessageBean messageBean = msgList.get(position);
        return messageBean.getType();
    }


    private void fromMsgUserLayout(FromUserMsgViewHolder holder, XXYChatMessageBean chatMsgBean) {
        // Loads the sender avatar into the round image view, passing the default header drawable
        // id to the loader as well.
        ImageLoaderUtil.getInstance(context).loadImage(chatMsgBean.getSendImg(), holder.xxy_chat_header, MResource.getDrawableId("xxy_icon_float_default_header"));
        holder.xxy_chat_nickName.setText(chatMsgBean.getSendName());
        holder.xxy_chat_msg.setText(chatMsgBean.getMessage());
    }

    /**
     * Binds exactly as fromMsgUserLayout does; sent and received rows differ only in their layout
     * files.
     */
    private void toMsgUserLayout(ToUserMsgViewHolder holder, XXYChatMessageBean chatMsgBean) {
        ImageLoaderUtil.getInstance(context).loadImage(chatMsgBean.getSendImg(), holder.xxy_chat_header, MResource.getDrawableId("xxy_icon_float_default_header"));
        holder.xxy_chat_nickName.setText(chatMsgBean.getSendName());
        holder.xxy_chat_msg.setText(chatMsgBean.getMessage());
    }

    /**
     * Holder for received messages. The sent-message holder looks up the same three view ids, so
     * both row layouts must define them.
     */
    class FromUserMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView xxy_chat_nickName;
        private CircleImageView xxy_chat_header;
        private TextView xxy_chat_msg;

        public FromUserMsgViewHolder(View itemView) {
            super(itemView);
            xxy_chat_nickName = itemView.findViewById(MResource.getViewId("xxy_chat_nickName"));
            xxy_chat_header = itemView.findViewById(MResource.getViewId("xxy_chat_header"));
            xxy_chat_msg = itemView.findViewById(MResource.getViewId("xxy_chat_msg"));
        }
    }

    class ToUserMsgViewHolder extends RecyclerView.ViewHolder {
        private TextView xxy_chat_nickName;
        private CircleImageView xxy_chat_header;
        private TextView xxy_chat_msg;

        public ToUserMsgViewHolder(View itemView) {
            super(itemView);
            xxy_chat_nickName = itemView.findViewById(MResource.getViewId("xxy_chat_nickName"));
            xxy_chat_header = itemView.findViewById(MResource.getViewId("xxy_chat_header"));
            xxy_chat_msg = itemView.findViewById(MResource.getViewId("xxy_chat_msg"));
        }
    }
}
