/*
 * Shows a book's chapter list in a RecyclerView, with a forward or reverse order toggle, and
 * reports taps and order changes to the host activity when it implements ReaderPageBinder. The
 * host pushes chapter lists through setNewDatas, which copies each list, orders it by the current
 * flag and enables the toggle. Changing the toggle runs sort, which reverses the adapter's list in
 * place, and then reports the new order. Tapping an unselected row highlights it and reports the
 * chapter index translated back to forward order. setNewDatas only takes effect after onCreateView
 * has bound the views.
 */
package com.lzx.sdk.reader_business.ui.read_ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.chapter.ChapterListAdapter;
import com.lzx.sdk.reader_business.custom_view.RecyclerScrollBar;
import com.lzx.sdk.reader_business.entity.read_entity.ChapterBean;
import com.lzx.sdk.reader_business.ui.read_ui.ReaderPageBinder;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 目录界面
 */
//目录
public class CatalogFragment extends Fragment {
    RecyclerView recyclerView;
    CheckBox vSort;
    TextView tvChapterNum;

    /**
     * Held weakly so the fragment does not keep the activity alive; it stays null when the
     * activity is not a ReaderPageBinder, and every callback checks it first.
     */
    private WeakReference<ReaderPageBinder> readPageBinder;
    private ChapterListAdapter chapterAdapter = new ChapterListAdapter();
    /**
     * Orientation currently applied to the adapter's list; sort compares against it, so a repeated
     * request with the same value does nothing.
     */
    private boolean lastSortIsRevers = false;
    private View fsr_sortView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity != null && (activity instanceof ReaderPageBinder)) {
            readPageBinder = new WeakReference<>((ReaderPageBinder) activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lzxsdk_frag_simple_recyclerview, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        fsr_sortView = view.findViewById(R.id.fsr_sortView);
        fsr_sortView.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.fsr_recyclerView);
        tvChapterNum = view.findViewById(R.id.fsr_tv_num);
        vSort = view.findViewById(R.id.fsr_iv_sort);
        chapterAdapter.setOptionEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(chapterAdapter);
        chapterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChapterBean bean = (ChapterBean) adapter.getItem(position);
                // Only taps on a row's root layout for a chapter that is not already selected act,
                // so re-tapping the current chapter reports nothing.
                if (bean != null && view.getId() == R.id.ic_rootLayout && !bean.isSelect()) {
                    chapterAdapter.selectPosition(position);
                    if (readPageBinder != null && readPageBinder.get() != null) {
                        // The row index is mapped back to forward order: with 10 chapters shown
                        // reversed, position 0 becomes 10 - (0 + 1) = 9, the last chapter.
                        if (vSort.isChecked()) {
                            // 倒序，需要取翻转一下章节
                            readPageBinder.get().onSelectedChapter(chapterAdapter.getData().size() - (position + 1));
                        } else {
                            readPageBinder.get().onSelectedChapter(position);
                        }
                    }
                }
            }
        });

        // The toggle stays disabled until setNewDatas delivers a list.
        vSort.setEnabled(false);
        vSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for user and programmatic changes alike; sort ignores a value equal to the
                // current orientation.
                sort(isChecked);
                if (readPageBinder != null && readPageBinder.get() != null) {
                    readPageBinder.get().onOrderChanged(isChecked);
                }
            }
        });


        StateListDrawable verticalThumbDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.lzxsdk_sp_scrollbar);
        StateListDrawable verticalTrackDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.lzxsdk_bg_scrollbar);
        // Adds a vertical scrollbar using the thumb and track drawables, each passed twice, with a
        // size of dp_23.
        new RecyclerScrollBar(
                recyclerView,
                verticalThumbDrawable,
                verticalTrackDrawable,
                verticalThumbDrawable,
                verticalTrackDrawable,
                ResourcesUtils.getDimensionInt(R.dimen.dp_23),
                0,
                0
        );
    }


    /**
     * 正序|逆序
     */
    public void sort(boolean reverse) {
        // Without this check the same toggle value would reverse the list a second time.
        if (lastSortIsRevers == reverse)
            return;
        // Read before the list is reversed and passed to setNewChapterDot afterwards to set the
        // highlight again.
        int oldPosition = chapterAdapter.getRequestedPosition();
            Collections.reverse(chapterAdapter.getData());
        lastSortIsRevers = reverse;
        // The adapter is given the new orientation as well as the reversed data.
        chapterAdapter.setReverseOrder(lastSortIsRevers);
        setNewChapterDot(oldPosition);
        scrollToLockPostition();
    }

    /**
     * 定位到当前位置
     */
    public void scrollToLockPostition() {
        // Scrolling is skipped unless the fragment is resumed.
        if (!isResumed())
            return;
        // The selected index refers to the list as currently ordered, so this also holds after a
        // reversal.
        int lockPos = chapterAdapter.getSelectedIndex();
        recyclerView.scrollToPosition(lockPos);
    }

    /**
     * 设置新数据
     *
     * @param pLsBook
     */
    public void setNewDatas(List<ChapterBean> pLsBook) {
        if (pLsBook==null){
            return;
        }
        // A copy, so reversing it does not change the caller's list.
        List<ChapterBean> newDatas = new ArrayList<>();
        newDatas.addAll(pLsBook);
        // Before the views exist the list is dropped, not kept for later.
        if (vSort == null) return;
        vSort.setEnabled(true);
        // A new list comes in forward order; it is shown in the order the toggle says.
        if (lastSortIsRevers) {
            Collections.reverse(newDatas);
        }
        chapterAdapter.setNewData(newDatas);
        if (tvChapterNum == null) return;
        // The count comes from the caller's list, which has the same size as the copy.
        tvChapterNum.setText(String.format("共%s章", pLsBook.size()));
    }

    /**
     * @param position 当前点亮的position
     */
    public void setNewChapterDot(int position) {
        // The position is an index in the displayed order, not the forward chapter order.
        chapterAdapter.selectPosition(position);
    }

    public void notifyDataChange() {
        chapterAdapter.notifyDataSetChanged();
    }
}
