/*
 * Bookmarks live in ReadMarkDbUtils; the fragment holds only the adapter's copy and reloads it for
 * the given novel after each add or delete. Taps on a row's root layout go to the hosting activity
 * if it implements ReadMarkBinder, and that activity opens the chosen bookmark.
 */
package com.lzx.sdk.reader_business.ui.read_ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.read_entity.ReadBookMarkBean;
import com.lzx.sdk.reader_business.utils.dbUtils.ReadMarkDbUtils;

import java.util.ArrayList;

/**
 * The reading page's bookmark list: a bookmark shows its chapter and first line, and choosing one
 * tells the reading page to open it.
 */
public class ReadMarkFragment extends Fragment {
    /**
     * Null when the host activity doesn't implement ReadMarkBinder; taps are then ignored.
     */
    private ReadMarkBinder readMarkBinder;
    /**
     * Built with the fragment and empty until loadDatas fills it; each row hides the pay-status
     * view that the shared chapter item layout carries.
     */
    private final BaseQuickAdapter<ReadBookMarkBean, BaseViewHolder> markAdapter =
            new BaseQuickAdapter<ReadBookMarkBean, BaseViewHolder>(R.layout.lzxsdk_item_chapter, new ArrayList<ReadBookMarkBean>()) {
                @Override
                protected void convert(BaseViewHolder holder, ReadBookMarkBean item) {
                    holder.setText(R.id.ic_tv_chapterName, item.getTitle() + "  " + item.getContent());
                    holder.setVisible(R.id.ic_tv_chapterPayStatus, false);
                    // Registers the root as a child view, so its taps arrive through the
                    // item-child listener set in onCreateView.
                    holder.addOnClickListener(R.id.ic_rootLayout);
                }
            };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be attached to an activity.
        Activity activity = (Activity) context;
        if (activity instanceof ReadMarkBinder) {
            readMarkBinder = (ReadMarkBinder) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzxsdk_frag_simple_recyclerview, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.fsr_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(markAdapter);
        markAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (readMarkBinder != null) {
                    readMarkBinder.onSelectedBookMark(markAdapter.getItem(position));
                }
            }
        });
        return view;
    }

    /**
     * The bookmark records the novel, chapter position, title, content, first text index and the
     * current time, and the list then reloads from the database. The result is always true.
     */
    public boolean addMark(String novelId, int chapterNo, String title, String content, int firstTextIndex) {
        ReadBookMarkBean mark = new ReadBookMarkBean();
        mark.setNovelId(novelId);
        mark.setChapterPosition(chapterNo);
        mark.setTitle(title);
        mark.setContent(content);
        mark.setFirstTextIndex(firstTextIndex);
        mark.setTime(System.currentTimeMillis());
        ReadMarkDbUtils.getsInstance().addMark(mark);
        loadDatas(novelId);
        return true;
    }

    public boolean deleteMarkWithZone(String novelId, int chapterNo, int firstTextIndex, int endTextIndex) {
        // True only when the database reports at least one mark removed in the chapter's text
        // range; the list reloads either way.
        boolean deleted = ReadMarkDbUtils.getsInstance().deleteMarks(novelId, chapterNo, firstTextIndex, endTextIndex) > 0;
        loadDatas(novelId);
        return deleted;
    }

    public void loadDatas(String novelId) {
        // Replaces the whole list with the novel's marks in the order the database returns them.
        markAdapter.setNewData(ReadMarkDbUtils.getsInstance().loadMarks(novelId));
    }
}
