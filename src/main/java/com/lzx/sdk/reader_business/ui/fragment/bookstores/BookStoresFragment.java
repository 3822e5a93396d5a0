/*
 * Hosts one column page inside a container layout. It picks the column from the launch params and
 * places it with an immediate child transaction.
 */
package com.lzx.sdk.reader_business.ui.fragment.bookstores;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzx.reception.ReceptionParams;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem.ColumItemFragment;

/**
 * One bookstore column on its own: the column whose id the params' sourceId names, the first
 * column when it names none.
 */
public class BookStoresFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_act, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReceptionParams params = getArguments() == null ? null : (ReceptionParams) getArguments().getParcelable("params");
        int columnId;
        // Null params, or a sourceId that is null or not a number, throw a RuntimeException (a
        // NullPointerException or a NumberFormatException), which falls back to column 1; for
        // example "12" gives 12, while "abc" or a missing bundle gives 1.
        try {
            columnId = Integer.parseInt(params.getSourceId());
        } catch (RuntimeException e) {
            columnId = 1;
        }
        ColumItemFragment column = ColumItemFragment.newInstance(columnId);
        // commitNow runs the transaction at once, so the column is in place when onViewCreated
        // returns.
        getChildFragmentManager().beginTransaction().replace(R.id.afa_container, column).commitNow();
    }
}
