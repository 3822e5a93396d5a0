/*
 * Inflates the recommended-novel cell for each new view holder. On each bind it looks up the cover
 * and title views again through findViewById, because the holder keeps no references.
 * BaseItemAdapter calls onBindItem with the row's novel and position.
 */
package com.lzx.sdk.reader_business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.recycler.list.BaseItemAdapter;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;

/**
 * The novels recommended on the detail page: a cover over its title.
 */
public class NovelListAdapter2 extends BaseItemAdapter<Novel, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lzxsdk_item_search_recommend, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass stands in for a
        // holder class.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, Novel item, int position) {
        ImageLoadUtils.loadRightAngleImage(holder.itemView.getContext(), (ImageView) holder.itemView.findViewById(R.id.isr_iv_cover), item.getCoverUrl());
        ((TextView) holder.itemView.findViewById(R.id.isr_tv_title)).setText(item.getTitle());
    }
}
