package com.base.adapter.recycler.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the list adapter base com.base.adapter.recycler.list (not served by any registry):
 * a RecyclerView adapter over a list with an item click listener. Items fade in when first shown,
 * or every time they are bound when firstOnly is false.
 */
public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected abstract void onBindItem(VH holder, T item, int position);

    @Override
    public final void onBindViewHolder(final VH holder, int position) {
        onBindItem(holder, getItem(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseItemAdapter.this, v, position);
                }
            }
        });
        if (!firstOnly || position > lastAnimatedPosition) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
            lastAnimatedPosition = Math.max(lastAnimatedPosition, position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
