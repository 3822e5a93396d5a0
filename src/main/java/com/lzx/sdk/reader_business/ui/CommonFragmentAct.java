/*
 * Starts a page for a ReceptionParams and, in initView, puts one fragment into afa_container,
 * passing the params and the calling page's simple name as the fragment's arguments. createdView
 * settles the title bar first: only a category page whose params show a title bar keeps one, and
 * every other case hides the bar and removes the status bar. The fragment depends on the type: the
 * novel detail, the category page, or the bookshelf for any other type, a null type included.
 */
package com.lzx.sdk.reader_business.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lzx.reception.LZXReadSDKRute;
import com.lzx.reception.ReceptionParams;
import com.lzx.reception.SpecificType;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.ui.fragment.bookshelf.BookshelfFragment;
import com.lzx.sdk.reader_business.ui.fragment.category2.Category2Fragment;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialFragment;

/**
 * A page holding one reader fragment, chosen by the reception type of its params: the bookshelf
 * (RUTE_BOOKSHELF_ACT), the novel detail (RUTE_NOVEL_DETIAL_FRAGMENT) or the category page
 * (RUTE_SPECIFIC_FRAGMENT with the category's sourceId).
 */
public class CommonFragmentAct extends BaseLZXActivity {

    /**
     * Builds params that ask for back, title bar and status bar for the given type; no other field
     * is set, so sourceId keeps its default.
     */
    public static void jumpToCommonFragmentAct(Context context, int receptionType) {
        ReceptionParams params = new ReceptionParams();
        params.setReceptionType(receptionType);
        params.setShowBack(SdkRute.PAGETYPE_SHOW);
        params.setShowTitleBar(SdkRute.PAGETYPE_SHOW);
        params.setShowStatusBar(SdkRute.PAGETYPE_SHOW);
        jumpToCommonFragmentAct(context, params);
    }

    public static void jumpToCommonFragmentAct(Context context, ReceptionParams params) {
        Intent intent = new Intent(context, CommonFragmentAct.class);
        intent.putExtra("params", params);
        // pvName is the simple class name of the starting context, which is handed on to the
        // fragment.
        intent.putExtra("pvName", context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        ReceptionParams params = getReceptionParams();
        // The category page has no bar of its own; its params ask for the page's title bar and back.
        if (params != null && isCategory(params) && params.getShowTitleBar() == SdkRute.PAGETYPE_SHOW) {
            initTitleBar("分类", params.getShowBack() == SdkRute.PAGETYPE_SHOW);
        } else {
            hiddenTitleBar();
            removeStatusBar();
        }
        setContentLayout(R.layout.act_fragment_act);
    }

    @Override
    protected void initView() {
        ReceptionParams params = getReceptionParams();
        // Returns early if the container already holds a fragment, which happens when the fragment
        // manager restores the page after recreation, so a second copy is not added; without
        // params there is nothing to show.
        if (params == null || getSupportFragmentManager().findFragmentById(R.id.afa_container) != null) {
            return;
        }
        Fragment fragment;
        // A null reception type is read as 0, so the comparisons below never unbox a null Integer.
        int type = params.getReceptionType() == null ? 0 : params.getReceptionType();
        if (type == LZXReadSDKRute.RUTE_NOVEL_DETIAL_FRAGMENT) {
            fragment = new NovelDetialFragment();
        } else if (isCategory(params)) {
            fragment = new Category2Fragment();
        } else {
            fragment = new BookshelfFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("params", params);
        args.putString("pvName", getIntent().getStringExtra("pvName"));
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, inside initView, rather than on a later pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.afa_container, fragment).commitNow();
    }

    /**
     * True only for RUTE_SPECIFIC_FRAGMENT with a sourceId equal to the category type's value; the
     * null check comes first because getReceptionType returns an Integer.
     */
    private static boolean isCategory(ReceptionParams params) {
        return params.getReceptionType() != null && params.getReceptionType() == LZXReadSDKRute.RUTE_SPECIFIC_FRAGMENT
                && TextUtils.equals(params.getSourceId(), SpecificType.TYPE_CATEGORY.getValue());
    }
}
