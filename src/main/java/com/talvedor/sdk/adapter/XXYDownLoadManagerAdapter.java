/*
 * Shows download tasks in a RecyclerView, one row per DownloadEntity, with icon, name, a percent
 * progress bar and a control button whose icon and action depend on the task state. A full bind
 * sets every view. A bind with payloads skips the icon and name and refreshes only progress, state
 * and click listeners, so progress updates can be pushed without reloading images. Every click
 * goes to the ManagerControlListener with the row position, and the adapter itself never changes
 * the list.
 */
package com.talvedor.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.FlikerProgressBar;

import java.util.List;

public class XXYDownLoadManagerAdapter extends RecyclerView.Adapter<XXYDownLoadManagerAdapter.ViewHolder> {
    private Context context;
    private List<DownloadEntity> data;
    /**
     * Receives every row action, so it must be non-null for any click to work.
     */
    private ManagerControlListener listener;

    public XXYDownLoadManagerAdapter(Context context, List<DownloadEntity> data, ManagerControlListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_activity_download_manager_item"), parent, false);
        return new ViewHolder(item);
    }

    /**
     * RecyclerView calls this variant with the payloads given to notifyItemChanged(position,
     * payload). An empty list means a full rebind, so the call is passed on to the two-argument
     * version.
     */
    @Override
    public void onBindViewHolder(XXYDownLoadManagerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // As in the full bind, a task with no progress yet (its size may still be 0) shows 0.
            // Multiplying by 100 first keeps the precision, so 350 of 1000 gives 35.
            int percentProgress = data.get(position).getCurrentProgress() <= 0 ? 0 : (int) (data.get(position).getCurrentProgress() * 100 / data.get(position).getFileSize());
            holder.xxy_progressBar.setProgress(percentProgress);
            // Read once here and captured by the status click listener below, so the click acts on
            // the state shown at this bind.
            int state = data.get(position).getState();
            if (data.get(position).isDownloadComplete()) {//下载完成,修改为打开
                holder.xxy_down_status.setVisibility(View.GONE);
                holder.xxy_open.setVisibility(View.VISIBLE);
                // A completed task takes this branch whatever its state, so the status button is
                // hidden and only open is offered.
                holder.xxy_progressBar.finishLoad();
            } else {
                holder.xxy_down_status.setVisibility(View.VISIBLE);
                holder.xxy_open.setVisibility(View.GONE);
                holder.xxy_progressBar.setStop(false);
                if (state == 4) {//正在下载
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_player"));
                } else if (state == 0) {//暂停
                    holder.xxy_progressBar.setStop(true);
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_refresh"));
                } else {//路径错误或其他问题
                    holder.xxy_progressBar.setStop(true);
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_stop"));
                }
            }
            // Listeners are replaced on every bind and capture this position. After items move,
            // the row must be rebound for a click to reach the right task.
            holder.xxy_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.openApk(position);
                }
            });
            holder.xxy_dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.deleteTask(position);
                }
            });
            // 4 pauses and 0 resumes; every other value, including unexpected codes, starts the
            // task again.
            holder.xxy_down_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (state == 4) {//正在下载
                        listener.pauseTask(position);
                    } else if (state == 0) {//暂停
                        listener.resumeTask(position);
                    } else {//路径错误或其他问题
                        listener.startTask(position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(XXYDownLoadManagerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Only the full bind loads the icon and name, which is why progress updates use payloads.
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getApkImg(), holder.xxy_appLog);
        holder.xxy_app_name.setText(data.get(position).getFileName());
        if (data.get(position).getCurrentProgress() <= 0) {//没下载进度
            holder.xxy_progressBar.setProgress(0);
        } else {
            int percentProgress = (int) (data.get(position).getCurrentProgress() * 100 / data.get(position).getFileSize());
            holder.xxy_progressBar.setProgress(percentProgress);
        }

        // Values 4 and 0 each get their own icon and click action; every other value shares the
        // stop icon and the start action.
        int state = data.get(position).getState();
        if (data.get(position).isDownloadComplete()) {//下载完成,修改为打开
            holder.xxy_down_status.setVisibility(View.GONE);
            holder.xxy_open.setVisibility(View.VISIBLE);
            holder.xxy_progressBar.finishLoad();
        } else {
            holder.xxy_down_status.setVisibility(View.VISIBLE);
            holder.xxy_open.setVisibility(View.GONE);
            // Reset before the state checks because holders are recycled. Without it, a row reused
            // from a paused task would keep a stopped bar while downloading.
            holder.xxy_progressBar.setStop(false);
            if (state == 4) {//正在下载
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_player"));
            } else if (state == 0) {//暂停
                holder.xxy_progressBar.setStop(true);
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_refresh"));
            } else {//路径错误或其他问题
                holder.xxy_progressBar.setStop(true);
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_stop"));
            }
        }
        holder.xxy_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openApk(position);
            }
        });
        holder.xxy_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.deleteTask(position);
            }
        });
        // Uses the state captured at this bind, so the action follows the icon shown rather than
        // any later state.
        holder.xxy_down_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 4) {//正在下载
                    listener.pauseTask(position);
                } else if (state == 0) {//暂停
                    listener.resumeTask(position);
                } else {//路径错误或其他问题
                    listener.startTask(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Row actions reported by position in the adapter's list. The adapter only forwards them and
     * changes neither the list nor the views.
     */
    public interface ManagerControlListener {
        void openApk(int position);

        void deleteTask(int position);

        void pauseTask(int position);

        void resumeTask(int position);

        void startTask(int position);
    }

    /**
     * Caches the row's six views, found by resource name through MResource, so binds avoid
     * repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView xxy_app_name;
        ImageView xxy_appLog;
        ImageView xxy_dele;
        TextView xxy_open;
        ImageView xxy_down_status;
        FlikerProgressBar xxy_progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            xxy_app_name = itemView.findViewById(MResource.getViewId("xxy_app_name"));
            xxy_appLog = itemView.findViewById(MResource.getViewId("xxy_appLog"));
            xxy_dele = itemView.findViewById(MResource.getViewId("xxy_dele"));
            xxy_open = itemView.findViewById(MResource.getViewId("xxy_open"));
            xxy_down_status = itemView.findViewById(MResource.getViewId("xxy_down_status"));
            xxy_progressBar = itemView.findViewById(MResource.getViewId("xxy_progressBar"));
        }
    }
}
