/*
 * Shows one home tab column as a RecyclerView whose header holds a rotating banner and a menu
 * grid, with topic blocks as the rows below. Loading is lazy: the first time the fragment becomes
 * visible it requests the column and a floating ad, and showMenu, showBlock and showBanner then
 * fill the views, mark the data as loaded and ask for flow and banner ads. When ad configs arrive,
 * onBannerAdOpen and onFlowAdOpen insert ad entries into the banner list and the block list. They
 * use 1-based positions, clamped to the list range. Clicks on blocks, menu items and banners open
 * a detail page or a block list, or go to the dispatch utility, and each click is logged.
 */
package com.lzx.sdk.reader_business.ui.fragment.homeblocks.columitem;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.ad_zoom.AdZoom;
import com.lzx.ad_zoom.core.docker.IAdRender;
import com.lzx.ad_zoom.terms.AdPrduct;
import com.lzx.ad_zoom.terms.AdRenderConfig;
import com.lzx.ad_zoom.terms.AdServerConfig;
import com.lzx.ad_zoom.terms.AdSpacePosition;
import com.lzx.ad_zoom.terms.DirectAdBean;
import com.lzx.sdk.R;
import com.lzx.sdk.reader_business.adapter.BannerAdapter;
import com.lzx.sdk.reader_business.adapter.HomeMultiBlockAdapter;
import com.lzx.sdk.reader_business.adapter.MultiBlockMenuAdapter;
import com.lzx.sdk.reader_business.advert.skill.AdConfigUtils;
import com.lzx.sdk.reader_business.custom_view.OffsetLinearLayoutManager;
import com.lzx.sdk.reader_business.custom_view.banner_recyclerview.LZXBannerView;
import com.lzx.sdk.reader_business.custom_view.c_recyclerview.ExpandRecyclerView;
import com.lzx.sdk.reader_business.entity.BannerBean;
import com.lzx.sdk.reader_business.entity.MultiBlockBean;
import com.lzx.sdk.reader_business.entity.Novel;
import com.lzx.sdk.reader_business.entity.TopicBlock;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.slslog.SlsLogger;
import com.lzx.sdk.reader_business.ui.blocklist.BlockListActivity;
import com.lzx.sdk.reader_business.ui.fragment.homeblocks.HomeColumFragment;
import com.lzx.sdk.reader_business.ui.mvp.MVPBaseFragment;
import com.lzx.sdk.reader_business.ui.noveldetial.NovelDetialActivity;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.MultiBlockDispatchUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页tab的fragment
 */
public class ColumItemFragment extends MVPBaseFragment<ColumItemContract.View, ColumItemPresenter> implements ColumItemContract.View {
    RecyclerView fc_recyvleView;
    HomeMultiBlockAdapter adapter;
    /**
     * Built in initHeadView and null until initView has run, which is why onResume and onPause
     * check it.
     */
    HeadViewHolder headViewHolder;
    View ve_rootView;
    int columnId;
    /**
     * Created on the first showMenu call; while it is null the menu grid has no layout manager or
     * adapter yet.
     */
    MultiBlockMenuAdapter columMenuAdaptere = null;
    private BannerAdapter lzxBannerAdapter;
    /**
     * Holds the banner entries last passed to showBanner; onBannerAdOpen inserts ads into this
     * same list and shows it again.
     */
    private List<BannerBean> beansList;
    private IAdRender iAdRender;
    /**
     * Only the two accessors below set or read this flag; nothing else in this class looks at it.
     */
    private boolean parentFragmentVisible=true;
    /**
     * Becomes true once any of showMenu, showBlock or showBanner has run; until then every visible
     * change requests the column again.
     */
    private  boolean isLoadedData=false;

    /**
     * Stores the column id and, under "pvName", the simple name of HomeColumFragment in the
     * arguments bundle.
     */
    public static ColumItemFragment newInstance(int columnId) {
        Bundle args = new Bundle();
        args.putInt("columnId", columnId);
        String matchClassStr= HomeColumFragment.class.getSimpleName();
        args.putString("pvName", matchClassStr);
        ColumItemFragment fragment = new ColumItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setParentFragmentVisible(boolean parentFragmentVisible) {
        this.parentFragmentVisible = parentFragmentVisible;
    }
    public boolean getParentFragmentVisible(){
        return this.parentFragmentVisible;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.lzxsdk_fragment_columitem;
    }

    @Override
    protected void initBundleData() {
        // With no arguments the column id stays 0, which fetchFloatingScreen and getMatchClass
        // treat as their own case.
        if (getArguments() != null)
            columnId = getArguments().getInt("columnId");
        // One renderer serves both ad paths: it goes to the banner adapter here and to the block
        // adapter in onFlowAdOpen, and onDestroy destroys it.
        this.iAdRender = AdZoom.getBuilder().buildRender();
        this.adapter = new HomeMultiBlockAdapter();
        this.beansList = new ArrayList<>();
        this.lzxBannerAdapter = new BannerAdapter();
        lzxBannerAdapter.setAdRender(this.iAdRender);
    }

    @Override
    public void initView() {
        fc_recyvleView = getViewById(R.id.fc_recyvleView);
        ve_rootView = getViewById(R.id.ve_rootView);
        fc_recyvleView.setLayoutManager(new OffsetLinearLayoutManager(getContext()));
        fc_recyvleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child click is sorted first by view id (rank tabs) and then by the type of
                // the view's tag: a Novel, a Long or a MultiBlockBean.
                TopicBlock block = (TopicBlock) adapter.getData().get(position);
                if (view.getId() == R.id.rb_item_type_rank_featured || view.getId() == R.id.rb_item_type_rank_male
                        || view.getId() == R.id.rb_item_type_rank_female) {
                    block.setRankTypeResId(view.getId());
                    // The adapter has one header view in front of the data rows, so the row shown
                    // for data index position is at adapter position position+1.
                    adapter.notifyItemChanged(position + 1);
                } else if (view.getTag() instanceof Novel) {
                    Novel novel = (Novel) view.getTag();
                    // A novelId of 0 means it is unset, so the plain id is used instead.
                    long id = novel.getNovelId() == 0 ? novel.getId() : novel.getNovelId();
                    NovelDetialActivity.jumpToNovelDetialActivity(getMatchClass(),getContext(), id, block.getId(),1);
                    SlsLogger.logEvent("bs_block_novel", id + "");
                } else if (view.getTag() instanceof Long) {
                    // A null default block is passed on as 0.
                    int defaultBlock = block.getDefaultBlock() == null ? 0 : block.getDefaultBlock();
                    BlockListActivity.jumpToBlocklListActivity(getMatchClass(),getContext(), String.valueOf(block.getId()), block.getTitle(), defaultBlock);
                    SlsLogger.logEvent("bs_novel_block_more", block.getId() + "");
                } else if (view.getTag() instanceof MultiBlockBean) {
                    MultiBlockBean multiBlockBean = (MultiBlockBean) view.getTag();
                    MultiBlockDispatchUtils.getInstance().dispatch(getContext(), multiBlockBean,getMatchClass());
                    SlsLogger.logEvent("bs_block_multi", multiBlockBean.getId() + "");
                }
            }
        });
        fc_recyvleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is idle and 1 is dragging. The floating ad comes back only when
                // scrolling stops away from the bottom. It hides as soon as the user starts
                // dragging. Settling does nothing.
                if (newState==0){
                    if (recyclerView.canScrollVertically(1)){
                        EventBus.getDefault().post(HomeColumFragment.EVENT_FLOAT_AD_SHOW);
                    }
                }else if (1==newState){
                    EventBus.getDefault().post(HomeColumFragment.EVENT_FLOAT_AD_HIDE);
                }
            }
        });
        lzxBannerAdapter.setItemClickListener(new BannerAdapter.ItemClickListener() {
            @Override
            public void onItemChilcClick(BannerBean bean, int position) {
                // Only entries of data type 1, which are ordinary banners, are dispatched; ad
                // entries get only the log event. The log value is column and 1-based slot, so
                // column 2's third slide logs "2#3".
                if (bean.getDataType()==1){
                    MultiBlockBean multiBlockBean=new MultiBlockBean();
                    multiBlockBean.setActionType(bean.getActionType());
                    multiBlockBean.setActionValue(bean.getActionUrl());
                    multiBlockBean.setCoverUrl(bean.getImgUrl());
                    MultiBlockDispatchUtils.getInstance().dispatch(getContext(),multiBlockBean,getMatchClass());
                }
                SlsLogger.logEvent("bs_banner",String.format("%s#%s",columnId,position+1));
            }
        });

        initHeadView();

    }

    private void initHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.lzxsdk_header_columitem2, null);
        // Any old header is removed first, so a repeated initView leaves one header rather than
        // two.
        if (adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();
        }
        headViewHolder = new HeadViewHolder(headView);
        adapter.addHeaderView(headView);
        headViewHolder.banner.setAdapter(lzxBannerAdapter);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Requests are sent only while nothing has loaded yet. If every request fails, the next
        // visible change tries again.
        if (isVisible && !isLoadedData) {
            mPresenter.requestColum(columnId);
            fetchFloatingScreen();
        }

    }

    /**
     * 请求悬浮广告
     */
    private void fetchFloatingScreen() {
        // Columns 1 to 4 map to floating ad spaces 2 to 5; any other column id requests no
        // floating ad.
        if(columnId==1){
            mPresenter.fetchFloatingScreen(2);
        }else if(columnId==2){
            mPresenter.fetchFloatingScreen(3);
        }else if(columnId==3){
            mPresenter.fetchFloatingScreen(4);
        }else if(columnId==4){
            mPresenter.fetchFloatingScreen(5);
        }
    }

    @Override
    public void showMenu(final List<MultiBlockBean> multiBlockBeanList) {
        isLoadedData=true;
        if (columMenuAdaptere == null) {
            headViewHolder.expandRecyclerView.setVisibility(View.VISIBLE);
            columMenuAdaptere = new MultiBlockMenuAdapter();
            // The grid uses at most five columns: 3 menu items give 3 columns, 8 items give 5
            // columns over two rows. The span count is set only on the first call; later calls
            // just replace the data.
            int size = multiBlockBeanList.size() < 5 ? multiBlockBeanList.size() : 5;
            headViewHolder.expandRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), size));
            headViewHolder.expandRecyclerView.setAdapter(columMenuAdaptere);
            columMenuAdaptere.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MultiBlockBean multiBlockBean = (MultiBlockBean) adapter.getItem(position);
                    //类型7：按当前栏目设置跳转参数
                    if (multiBlockBean.getActionType() == MultiBlockDispatchUtils.ACTION_CATEGORY) {
                        switch (columnId) {
                            case 1:
                                multiBlockBean.setActionValue("0");
                                break;
                            case 4:
                                multiBlockBean.setActionValue("0");
                                break;
                            case 2:
                                multiBlockBean.setActionValue("1");
                                break;
                            case 3:
                                multiBlockBean.setActionValue("2");
                                break;
                        }
                    }
                    MultiBlockDispatchUtils.getInstance().dispatch(getContext(), multiBlockBean,getMatchClass());
                    SlsLogger.logEvent("bs_menu", multiBlockBean.getId() + "");
                }
            });
        }
        columMenuAdaptere.replaceData(multiBlockBeanList);
    }

    @Override
    public void showBlock(List<TopicBlock> topicBlocks) {
        isLoadedData=true;
        // The data is replaced before the flow ad request, so onFlowAdOpen inserts into this fresh
        // list.
        adapter.replaceData(topicBlocks);
        //请求信息流广告
        mPresenter.requestFlowAd(columnId);
    }

    @Override
    public void onShowData() {
        // Hides the error overlay and drops its retry listener, so taps no longer reach it.
        ve_rootView.setVisibility(View.GONE);
        ve_rootView.setOnClickListener(null);
    }

    @Override
    public void showBanner(List<BannerBean> list, boolean isHavedData) {
        isLoadedData=true;
        this.beansList = list;
        headViewHolder.banner.setNewDatas(list);
        headViewHolder.banner.startTurning();
        // onBannerAdOpen calls this again with false, which keeps a banner ad result from starting
        // another banner ad request.
        if (isHavedData)
            mPresenter.requestBannerAd(columnId);
    }

    @Override
    public void onBannerAdOpen(AdServerConfig config, AdSpacePosition position) {
        LzxLog.ad(" onBannerAdOpen ");
        // 将直投加入到banner中去
        if (config.getPriorityAdPrduct() == AdPrduct.DIRECT) {
            List<DirectAdBean> directs = config.getDirect();
            Collections.sort(directs);
            for (DirectAdBean bean : directs) {
                addDirectAdIntoBannerData(config, beansList, bean);
            }
        }
        // Configured show indexes are 1-based, so each one is lowered by one before it is inserted
        // as an API ad slot.
        if (config.verifyIndex()) {
            Integer[] indexs = AdConfigUtils.analysisIndex(config.getShowIndexs());
            if (indexs != null) {
                for (int i = 0; i < indexs.length; i++) {
                    loadApiAdWithBannerIndex(indexs[i] - 1, beansList, config);
                }
            }
        }
        showBanner(beansList, false);
    }

    /**
     * Inserts an API ad at index, clamped to the list: a negative index becomes 0 and anything
     * past the end becomes an append. For a list of 3 and index 4, the index becomes 3 and the ad
     * is appended. If the slot already holds a direct ad, nothing is inserted, so direct ads keep
     * their places.
     */
    private void loadApiAdWithBannerIndex(int index, List<BannerBean> beans, AdServerConfig config) {
        // 加入一个API广告到banner中去
        BannerBean bean = new BannerBean();
        AdRenderConfig groupConfig = new AdRenderConfig(config, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
        bean.setRenderConfig(groupConfig);
        bean.setDataType(AdConfigUtils.DATA_TYPE_ADVERT);
        index = index > 0 ? index : 0;
        index = index > beans.size() - 1 ? beans.size() : index;
        BannerBean bean1 = index <= beans.size() - 1 ? beans.get(index) : null;
        //若当前位置为空、为普通数据或为非直投广告，则添加
        if (bean1 == null || bean1.getDataType() == 1 || (bean1.getDataType() == AdConfigUtils.DATA_TYPE_ADVERT && bean1.getRenderConfig().getAdPrduct() != AdPrduct.DIRECT)) {
            beans.add(index, bean);
        }
    }

    /**
     * Inserts a direct ad block at its 1-based index with the same clamping, and always inserts
     * it, even where an ad is already present. Type -101 is what onFlowAdOpen later checks to
     * recognise ad blocks.
     */
    private void addDirectAdIntoFlowData(List<TopicBlock> blocks, AdServerConfig config, DirectAdBean bean) {
        int index = bean.getIndex() - 1;
        LzxLog.ad("addDirectAdIntoBannerData index=%s mbs.szie=%s", index, blocks.size());
        TopicBlock adBlock = new TopicBlock();
        adBlock.setType(-101);
        AdRenderConfig groupConfig = new AdRenderConfig(config, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), bean);
        adBlock.setRenderConfig(groupConfig);
        adBlock.setTemplate(-10001);
        index = index > 0 ? index : 0;
        index = index > blocks.size() - 1 ? blocks.size() : index;
        blocks.add(index, adBlock);
    }

    /**
     * Inserts a direct ad into the banner list at its 1-based index, clamped the same way,
     * whatever entry is already there.
     */
    private void addDirectAdIntoBannerData(AdServerConfig config, List<BannerBean> bannerBeen, DirectAdBean bean) {
        int index = bean.getIndex() - 1;
        LzxLog.ad("addDirectAdIntoBannerData index=%s bans.szie=%s", index, bannerBeen.size());
        BannerBean bannerBean = new BannerBean();
        AdRenderConfig groupConfig = new AdRenderConfig(config, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong(), bean);
        bannerBean.setRenderConfig(groupConfig);
        bannerBean.setDataType(AdConfigUtils.DATA_TYPE_ADVERT);
        index = index > 0 ? index : 0;
        index = index > bannerBeen.size() - 1 ? bannerBeen.size() : index;
        bannerBeen.add(index, bannerBean);
    }

    @Override
    public void onFlowAdOpen(AdServerConfig config, AdSpacePosition position) {
        try {
            // This is the adapter's own data list, so every insert changes the adapter directly
            // and the single notifyDataSetChanged afterwards shows all of them.
            List<TopicBlock> mbs = adapter.getData();
            if (config.getPriorityAdPrduct() == AdPrduct.DIRECT) {
                List<DirectAdBean> directs = config.getDirect();
                Collections.sort(directs);
                for (DirectAdBean bean : directs) {
                    addDirectAdIntoFlowData(mbs, config, bean);
                }
            }
            // The renderer is set before the refresh so the new ad rows can be drawn.
            adapter.setAdRender(iAdRender);
            //分步加载
            ArrayList<Integer> indexLisnt = AdConfigUtils.analysisStepIndex(config, mbs.size());
            if (indexLisnt.size() > 0) {
                for (int i = 0; i < indexLisnt.size(); i++) {
                    int index = indexLisnt.get(i);
                    index = index - 1;
                    index = index > 0 ? index : 0;
                    index = index > mbs.size() - 1 ? mbs.size() : index;
                    TopicBlock current = index <= mbs.size() - 1 ? mbs.get(index) : null;
                    //若当前位置为空、不是广告或为非直投广告，则添加
                    if (current == null || current.getType() != -101 || (current.getType() == -101 && current.getRenderConfig().getAdPrduct() != AdPrduct.DIRECT)) {
                        TopicBlock bean = new TopicBlock();
                        bean.setTemplate(-10001);
                        bean.setType(-101);
                        AdRenderConfig groupConfig = new AdRenderConfig(config, ClientCenter.getEnterpoint(), ClientAuthorizeUtils.getINSTANCE().getCacheUidLong());
                        bean.setRenderConfig(groupConfig);
                        mbs.add(index, bean);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Even after an exception the adapter is refreshed, so inserts made before the failure
            // still appear.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorHandlerView(boolean isHaveError) {
        ve_rootView.setVisibility(View.VISIBLE);
        // Tapping the error overlay hides it and requests the column again; the floating ad is not
        // requested again here.
        ve_rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowData();
                mPresenter.requestColum(columnId);
            }
        });
    }

    /**
     * Holds the two header views: the menu grid and the banner.
     */
    private class HeadViewHolder {
        ExpandRecyclerView expandRecyclerView;
        LZXBannerView banner;

        public HeadViewHolder(View rootView) {
            expandRecyclerView = rootView.findViewById(R.id.hci_Rv);
            banner = rootView.findViewById(R.id.hci_BGABanner);
        }
    }

    @Override
    public void onResume() {
        // The banner rotates only while the fragment is resumed; onPause stops it.
        if (headViewHolder != null)
            headViewHolder.banner.startTurning();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (headViewHolder != null)
            headViewHolder.banner.stopTurning();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Frees the shared ad renderer and the block adapter's resources once the fragment is
        // destroyed.
        super.onDestroy();
        if (iAdRender != null)
            iAdRender.destory();
        if (adapter != null)
            adapter.release();
    }

    /**
     * Columns 0 to 3 map to the empty marker classes below, and any other id maps to this fragment
     * class. The result is passed to every navigation, dispatch and detail call so they can tell
     * the columns apart.
     */
    private Class getMatchClass(){
        if (columnId==0){
            return ColumItemFragment_0.class;
        }else if (columnId==1){
            return ColumItemFragment_1.class;
        }else if (columnId==2){
            return ColumItemFragment_2.class;
        }else if (columnId==3){
            return ColumItemFragment_3.class;
        }
        return ColumItemFragment.class;
    }

    /**
     * Empty classes used only as Class tokens returned by getMatchClass.
     */
    public class ColumItemFragment_0{

    }

    public class ColumItemFragment_1{

    }

    public class ColumItemFragment_2{

    }

    public class ColumItemFragment_3{

    }
}
