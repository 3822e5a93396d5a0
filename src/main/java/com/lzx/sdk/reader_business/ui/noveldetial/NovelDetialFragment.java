/*
 * Shows a novel's summary inside another page: onViewCreated reads the novel id from the
 * ReceptionParams stored under "params", wires the two buttons and the error view, and requests
 * the novel. A successful reply hides the error view and fills in cover, title, author and
 * introduction; a failure shows the error view, and tapping it requests again. Both replies check
 * getView first, so one that arrives after the view is destroyed changes nothing.
 */
package com.lzx.sdk.reader_business.ui.noveldetial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.NovelDetialV2Res;
import com.lzx.sdk.reader_business.ui.read_ui.readingpage.ReaderPageConfig;
import com.lzx.sdk.reader_business.utils.imgeloader.ImageLoadUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

/**
 * A novel's detail as a part of a host's page (RUTE_NOVEL_DETIAL_FRAGMENT): cover, title, author
 * and introduction of the novel the params' sourceId names, with buttons to read it and to open
 * its full detail page.
 */
public class NovelDetialFragment extends Fragment implements View.OnClickListener {
    private String novelId;
    private View errorView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzxsdk_frag_novel_detial, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or params the id is null, and the request is still made with it.
        ReceptionParams params = getArguments() == null ? null : (ReceptionParams) getArguments().getParcelable("params");
        novelId = params == null ? null : params.getSourceId();
        errorView = view.findViewById(R.id.ve_rootView);
        // The error view is also the retry button, handled in onClick.
        errorView.setOnClickListener(this);
        view.findViewById(R.id.ndf_btn_read).setOnClickListener(this);
        view.findViewById(R.id.ndf_btn_detail).setOnClickListener(this);
        requestNovel();
    }

    private void requestNovel() {
        TbHttpUtils.getHttpApi().get(ZXApi.v2_get_queryNovelById, new RequestFormatV2().formatGet("id", novelId), new ZXHttpResponseV2<NovelDetialV2Res>() {
            @Override
            public void onSuccess(NovelDetialV2Res res) {
                View view = getView();
                Novel novel = res.getData();
                // Null data leaves the page as it was, error view included.
                if (view == null || novel == null) {
                    return;
                }
                // Hidden first, so a retry that succeeds clears an earlier failure.
                errorView.setVisibility(View.GONE);
                ImageLoadUtils.loadRightAngleImage(getActivity(), (ImageView) view.findViewById(R.id.ndf_iv_cover), novel.getCoverUrl());
                ((TextView) view.findViewById(R.id.ndf_tv_title)).setText(novel.getTitle());
                ((TextView) view.findViewById(R.id.ndf_tv_author)).setText(novel.getAuthor());
                ((TextView) view.findViewById(R.id.ndf_tv_intro)).setText(novel.getIntroduction());
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (getView() != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ndf_btn_read) {
            // Both buttons pass novelId as read at creation, null included, with this fragment's
            // class as the source page.
            ReaderPageConfig.jumpToReadPage(NovelDetialFragment.class, getActivity(), novelId);
        } else if (v.getId() == R.id.ndf_btn_detail) {
            NovelDetialActivity.jumpToNovelDetialActivity(NovelDetialFragment.class, getActivity(), novelId);
        } else if (v.getId() == R.id.ve_rootView) {
            requestNovel();
        }
    }
}
