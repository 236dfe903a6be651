package android.support.v7.widget;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the support library's RecyclerView (recyclerview-v7 is not served by Maven
 * Central): only the adapter and view-holder members the SDK's adapters use.
 */
public class RecyclerView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /**
     * Unlike the support library's Adapter, this has no notify methods.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * A bind with payloads (a partial update); an adapter that does not override it binds fully.
         */
        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract int getItemCount();
    }
}
