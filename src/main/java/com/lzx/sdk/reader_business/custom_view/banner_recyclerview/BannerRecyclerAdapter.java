/*
 * Base for banner page adapters: it inflates layoutRes into a plain BannerRecyclerHolder for every
 * page and hands each position's item to the subclass's convert. A null list is replaced by an
 * empty one, so datas is never null.
 */
package com.lzx.sdk.reader_business.custom_view.banner_recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the pages of an LZXBannerView: every page is made from layoutRes and bound by convert.
 */
public abstract class BannerRecyclerAdapter<H extends BannerRecyclerHolder, T> extends RecyclerView.Adapter<H> {
    protected Context context;
    protected List<T> datas;
    protected final int layoutRes;

    public BannerRecyclerAdapter(List<T> datas, int layoutRes) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutRes = layoutRes;
    }

    public void setNewDatas(List<T> newDatas) {
        datas = newDatas == null ? new ArrayList<T>() : newDatas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public abstract void convert(H holder, T bean, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for convert to use; it is only set once the first holder
        // has been created.
        context = parent.getContext();
        // Whatever H is declared as, the holder built here is always a plain BannerRecyclerHolder.
        return (H) new BannerRecyclerHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
