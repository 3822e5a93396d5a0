/*
 * Hosts four tab pages under a RadioGroup and swaps them in a child container as tabs are checked.
 * The launch params and page name come in the arguments, are read in onViewCreated and are copied
 * into each tab page when it is first made. Between view creation and view destruction the
 * fragment listens on the EventBus, where a string event switches back to the bookstore. The
 * bookstore tab is also selected each time the view is made.
 */
package com.lzx.sdk.reader_business.ui.zxreadermainbottomtab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.fragment.bookshelf.BookshelfFragment;
import com.lzx.sdk.reader_business.ui.fragment.category2.Category2Fragment;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.HomeColumFragment;
import com.lzx.sdk.reader_business.ui.fragment.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The reader's main page: bookstore, category, bookshelf and mine under a bottom tab bar. A tab's
 * page is made when it is first chosen and then hidden and shown, so it keeps its state.
 */
public class ZXReaderMainBottomTabFragment extends Fragment {
    /**
     * The tab radio button ids. Each id, as text, is also the tag of that tab's page fragment,
     * which is how showTab finds pages again.
     */
    private static final int[] TAB_IDS = {R.id.zmbt_tab_bookstore, R.id.zmbt_tab_category, R.id.zmbt_tab_bookshelf, R.id.zmbt_tab_mine};

    private ReceptionParams receptionParams;
    private String pvName;

    /**
     * Only the simple name of the calling class is stored. It is handed on to each tab page as its
     * pvName.
     */
    public static ZXReaderMainBottomTabFragment newInstance(ReceptionParams receptionParams, Class pvNameClass) {
        Bundle args = new Bundle();
        args.putParcelable("params", receptionParams);
        args.putString("pvName", pvNameClass.getSimpleName());
        ZXReaderMainBottomTabFragment fragment = new ZXReaderMainBottomTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lzxsdk_frag_main_bottom_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            receptionParams = getArguments().getParcelable("params");
            pvName = getArguments().getString("pvName");
        }
        // Missing params fall back to an empty ReceptionParams, so every tab page gets a non-null
        // params argument.
        if (receptionParams == null) {
            receptionParams = new ReceptionParams();
        }
        RadioGroup tabs = view.findViewById(R.id.zmbt_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // This pairs with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this);
        // RadioGroup.check does nothing, listener included, when the id is already checked, as
        // when the layout checks it by default. That case calls showTab itself.
        if (tabs.getCheckedRadioButtonId() == R.id.zmbt_tab_bookstore) {
            showTab(R.id.zmbt_tab_bookstore);
        } else {
            tabs.check(R.id.zmbt_tab_bookstore);
        }
    }

    /**
     * The bookshelf's add-book entry and the web pages' way home ask for the bookstore.
     */
    @Subscribe
    public void onEvent(String event) {
        // Either event string selects the bookstore, and events that arrive with no view are
        // ignored. Checking the button runs the listener, which switches the pages.
        if (("lzxsdk_select_page_bookstore".equals(event) || "com.lzx.event_on_select_homepage_bookstore".equals(event)) && getView() != null) {
            ((RadioGroup) getView().findViewById(R.id.zmbt_tabs)).check(R.id.zmbt_tab_bookstore);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One transaction per switch. The chosen tab's page is added the first time under its id tag,
     * or shown if it exists, and every other existing page is hidden, so pages keep their views
     * and state instead of being rebuilt. commitNowAllowingStateLoss applies this at once, even
     * after state was saved, though such a change can be lost on restore.
     */
    private void showTab(int tabId) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int id : TAB_IDS) {
            Fragment page = manager.findFragmentByTag(String.valueOf(id));
            if (id == tabId) {
                if (page == null) {
                    transaction.add(R.id.zmbt_container, createPage(id), String.valueOf(id));
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Any id not matched above, the mine tab's included, gives MineFragment. Every page gets the
     * same params and pvName.
     */
    private Fragment createPage(int tabId) {
        Fragment page;
        if (tabId == R.id.zmbt_tab_bookstore) {
            page = new HomeColumFragment();
        } else if (tabId == R.id.zmbt_tab_category) {
            page = new Category2Fragment();
        } else if (tabId == R.id.zmbt_tab_bookshelf) {
            page = new BookshelfFragment();
        } else {
            page = new MineFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("params", receptionParams);
        args.putString("pvName", pvName);
        page.setArguments(args);
        return page;
    }
}
