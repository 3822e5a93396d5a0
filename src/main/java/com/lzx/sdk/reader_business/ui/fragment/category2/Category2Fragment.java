/*
 * Shows a two-pane category browser: a list of top classes and a two-column grid of the chosen
 * class's lower classes, both fetched from the server. requestClasses loads the top classes and
 * calls selectParent, which marks the row, redraws the list and fetches the lower classes for that
 * parent id. Tapping a lower class opens its novel list. The field selected carries the wanted row
 * from the launch params into the first load and then keeps the current choice, so a retry after
 * an error reopens the same class.
 */
package com.lzx.sdk.reader_business.ui.fragment.category2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.ClassifyBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.IntroClassifyRes;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.novellist.NovelListActivity;
import com.lzx.sdk.reader_business.utils.ResourcesUtils;
import com.lzx.sdk.reader_business.utils.ToastUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.List;

/**
 * The categories: the top classes from the server on the left, the lower classes of the chosen one
 * on the right; a lower class opens its novels. The params' extraData, when a number n above 0,
 * chooses the n-th top class first (1 male, 2 female).
 */
public class Category2Fragment extends Fragment {
    /**
     * Both lists use the same adapter class; only the top-class adapter has its highlight index
     * set.
     */
    private ClassAdapter parentAdapter;
    private ClassAdapter childAdapter;
    private View errorView;
    /**
     * Zero-based index of the chosen top class, kept across reloads.
     */
    private int selected;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzxsdk_frag_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReceptionParams params = getArguments() == null ? null : (ReceptionParams) getArguments().getParcelable("params");
        try {
            // extraData is one-based: "2" gives 1, and "0" or "-3" clamp to 0. A missing or
            // non-numeric value (parseInt(null) included) throws NumberFormatException and gives
            // 0, and null params give 0 as well.
            selected = params == null ? 0 : Math.max(0, Integer.parseInt(params.getExtraData()) - 1);
        } catch (NumberFormatException e) {
            selected = 0;
        }
        // The root is padded down by the status bar's height only when the status bar is shown and
        // the title bar is not.
        if (params != null && params.getShowStatusBar() == SdkRute.PAGETYPE_SHOW && params.getShowTitleBar() != SdkRute.PAGETYPE_SHOW) {
            view.setPadding(0, ResourcesUtils.getStateBarHeight(), 0, 0);
        }
        errorView = view.findViewById(R.id.ve_rootView);
        RecyclerView parentList = view.findViewById(R.id.fc2_rv_parent);
        RecyclerView childList = view.findViewById(R.id.fc2_rv_child);
        parentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Lower classes sit two per row.
        childList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        parentAdapter = new ClassAdapter();
        childAdapter = new ClassAdapter();
        parentList.setAdapter(parentAdapter);
        childList.setAdapter(childAdapter);
        parentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                selectParent(position);
            }
        });
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                ClassifyBean bean = childAdapter.getItem(position);
                // The novel list opens with this fragment's class, the lower class's id and its
                // name.
                NovelListActivity.jumpToNovelListActivity(Category2Fragment.class, getActivity(), bean.getId(), bean.getClassifyName());
            }
        });
        // Tapping the error view retries the whole load, top classes first.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClasses();
            }
        });
        requestClasses();
    }

    private void requestClasses() {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryClassify, new RequestFormatV2().formatGet(null), new ZXHttpResponseV2<IntroClassifyRes>() {
            @Override
            public void onSuccess(IntroClassifyRes res) {
                // A result that arrives after the fragment is detached, or that holds no classes,
                // is dropped, and the error view keeps its current state.
                if (!isAdded() || res.getData() == null || res.getData().isEmpty()) {
                    return;
                }
                errorView.setVisibility(View.GONE);
                parentAdapter.setNewData(res.getData());
                // A wanted index past the end of the list falls back to the first class; for
                // example, 4 with only 2 classes gives 0.
                selectParent(selected < res.getData().size() ? selected : 0);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (isAdded()) {
                    // The error view appears only when the top-class request fails; a failed
                    // lower-class request shows just a toast.
                    ToastUtils.showSimple(message);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void selectParent(int position) {
        selected = position;
        // The index is stored in both the fragment and the adapter. The whole list is redrawn,
        // because the row that was highlighted before must change back as well.
        parentAdapter.selected = position;
        parentAdapter.notifyDataSetChanged();
        // Lower classes are requested with the chosen top class's id as parentId; the grid keeps
        // its old items until the answer arrives.
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryLowerClassify, new RequestFormatV2().formatGet("parentId", parentAdapter.getItem(position).getId()), new ZXHttpResponseV2<IntroClassifyRes>() {
            @Override
            public void onSuccess(IntroClassifyRes res) {
                if (isAdded()) {
                    childAdapter.setNewData(res.getData());
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (isAdded()) {
                    ToastUtils.showSimple(message);
                }
            }
        });
    }

    /**
     * Class names; the chosen top class stands out on a light background.
     */
    private static class ClassAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {
        /**
         * -1 matches no position, so the grid adapter, which is never given a selection, shows
         * every item unhighlighted.
         */
        int selected = -1;

        ClassAdapter() {
            super(R.layout.lzxsdk_item_category);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyBean item) {
            // The position comes from indexOf on the data, so the chosen row is found by equality
            // with the item rather than from the holder's position.
            boolean chosen = getData().indexOf(item) == selected;
            helper.setText(R.id.ic2_tv, item.getClassifyName());
            // The chosen row has accent text on the first light background; every other row has
            // dark text on the second.
            helper.setTextColor(R.id.ic2_tv, mContext.getResources().getColor(chosen ? R.color.rm_colorAccent : R.color.skin_textClor_dark));
            helper.setBackgroundColor(R.id.ic2_tv, mContext.getResources().getColor(chosen ? R.color.skin_bg_color_light1 : R.color.skin_bg_color_light2));
        }
    }
}
