/*
 * Picks a region in a dialog built in code: two equal-width lists side by side, each backed by a
 * list of beans and a string adapter of their names. The caller fills the left list with
 * setListData, hears of a left tap through the listener, and answers with setCityListData to fill
 * the right list. A right tap reports that bean and closes the dialog. Data may be set before the
 * dialog is first shown: the bean lists keep it, and onCreate builds the adapters from them.
 */
package com.lzx.sdk.reader_business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzx.sdk.reader_business.entity.RegionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a region in two steps: a province on the left, whose places the caller then gives to the
 * right list, and a place there, which closes the dialog.
 */
public class RegionDialog extends Dialog {
    /**
     * Beans behind each list, in the same order as the adapter's names, so a clicked position
     * indexes straight into them.
     */
    private final List<RegionBean> provinces = new ArrayList<>();
    private final List<RegionBean> places = new ArrayList<>();
    /**
     * Null until onCreate runs; show() skips the adapter while it is null.
     */
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> placeAdapter;
    private Listener listener;

    public RegionDialog(Context context) {
        // a light dialog theme with a title bar, which shows the title set below
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    public interface Listener {
        void onSelectRegion(long regionId, String regionName);

        void onSelectCity(long cityId, String provinceName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择地区");
        LinearLayout root = new LinearLayout(getContext());
        ListView provinceList = new ListView(getContext());
        ListView placeList = new ListView(getContext());
        root.addView(provinceList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(placeList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Content is 900 pixels tall and as wide as the window allows; the two lists split it half
        // and half by their equal weights of 1.
        setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 900));
        // names() gives each adapter its own new list, so later clear and addAll calls on the
        // adapter leave the bean lists alone.
        provinceAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names(provinces));
        placeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names(places));
        provinceList.setAdapter(provinceAdapter);
        placeList.setAdapter(placeAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A left tap only reports the chosen bean through onSelectCity and leaves the
                // dialog open; the right list changes only when the caller calls setCityListData.
                RegionBean province = provinces.get(position);
                if (listener != null) {
                    listener.onSelectCity(province.getId(), province.getName());
                }
            }
        });
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegionBean place = places.get(position);
                if (listener != null) {
                    listener.onSelectRegion(place.getId(), place.getName());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setCityListData(List<RegionBean> cities) {
        show(places, placeAdapter, cities);
    }

    /**
     * A new left list also empties the right one, so places from an earlier choice do not stay
     * beside a new set of provinces.
     */
    public void setListData(List<RegionBean> regions) {
        show(provinces, provinceAdapter, regions);
        show(places, placeAdapter, null);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents of list with data, treating null as empty, then rebuilds the adapter's
     * names from the list; ArrayAdapter.addAll notifies the view by default.
     */
    private static void show(List<RegionBean> list, ArrayAdapter<String> adapter, List<RegionBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(names(list));
        }
    }

    private static List<String> names(List<RegionBean> regions) {
        List<String> names = new ArrayList<>();
        for (RegionBean region : regions) {
            names.add(region.getName());
        }
        return names;
    }
}
