/*
 * Lists every novel whose InBookshelf column is true, each with a switch for automatic purchase.
 * Flipping the switch writes the state into the row's Novel object and, through NovelDaoUtils,
 * into the database. When the shelf is empty a text in the layout says so.
 */
package com.lzx.sdk.reader_business.ui.setting.autopurchasesetting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.db.reader_main.gen.NovelDao;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.ui.base.BaseLZXActivity;
import com.lzx.sdk.reader_business.utils.dbUtils.GreenDaoHelpter;
import com.lzx.sdk.reader_business.utils.dbUtils.NovelDaoUtils;

import java.util.List;

/**
 * Automatic buying of the next paid chapter, switched for each novel on the shelf.
 */
public class AutoPurchaseSettingActivity extends BaseLZXActivity {

    @Override
    protected void initIntentData() {
    }

    @Override
    protected void createdView(Bundle savedInstanceState) {
        initTitleBar("自动购买设置", true);
        setContentLayout(R.layout.lzxsdk_frag_simple_recyclerview);
    }

    @Override
    protected void initView() {
        // The list is read once when the page opens and is not reloaded while it stays open.
        List<Novel> novels = GreenDaoHelpter.getInstance().getDaoSession().getNovelDao().queryBuilder()
                .where(NovelDao.Properties.InBookshelf.eq(true)).list();
        RecyclerView list = findViewById(R.id.fsr_recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseQuickAdapter<Novel, BaseViewHolder>(R.layout.lzxsdk_item_auto_purchase, novels) {
            @Override
            protected void convert(BaseViewHolder helper, final Novel item) {
                helper.setText(R.id.iap_tv_title, item.getTitle());
                Switch autoPurchase = helper.getView(R.id.iap_sw);
                // Rows are recycled and keep the previous novel's listener. Without clearing it,
                // setChecked would fire that listener and write the old novel's state.
                autoPurchase.setOnCheckedChangeListener(null);
                autoPurchase.setChecked(item.getAutoPurchase());
                autoPurchase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Updating the item keeps the switch right when the row is bound again
                        // after scrolling, because convert reads getAutoPurchase again.
                        item.setAutoPurchase(isChecked);
                        NovelDaoUtils.getsInstance().changedAutoPurchaseState(String.valueOf(item.getId()), isChecked);
                    }
                });
            }
        });
        // The empty text is shown only when no novel is on the shelf. Because the list is never
        // reloaded, it is never hidden again.
        if (novels.isEmpty()) {
            TextView empty = findViewById(R.id.ve_rootView);
            empty.setText("书架上还没有书");
            empty.setVisibility(View.VISIBLE);
        }
    }
}
