/*
 * Decides whether a floating screen should appear for one page position, then builds and shows it.
 * dealwithTask fetches the config for pagePosition from the server. On a non-null result it stores
 * the config in screenConfigBean and runs checkConditionAndShow, which weighs showType and a
 * locally stored per-id record of time and show count, then calls DealwithResult.show when showing
 * is allowed. showFloatingScreen reads the stored config and lazily creates one popup
 * implementation chosen by modalType. onWindowDeattch and onPageDestory pass lifecycle events on
 * to that popup. setDealwithResult has to be called before the response arrives, or nothing is
 * shown.
 */
package com.lzx.sdk.reader_business.ui.floatingscreen;

import android.view.View;

import com.google.gson.Gson;
import com.lzx.sdk.reader_business.entity.FloatScreenConfigDb;
import com.lzx.sdk.reader_business.entity.FloatingScreenConfigBean;
import com.lzx.sdk.reader_business.http.contact.RequestFormatV2;
import com.lzx.sdk.reader_business.http.contact.ZXApi;
import com.lzx.sdk.reader_business.http.contact.ZXHttpResponseV2;
import com.lzx.sdk.reader_business.http.response_entity.FloatingScreenConfigRes;
import com.lzx.sdk.reader_business.sdk_center.ClientAuthorizeUtils;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;
import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.utils.DeviceUtils;
import com.lzx.sdk.reader_business.utils.LzxLog;
import com.lzx.sdk.reader_business.utils.dbUtils.FloatingScreenConfigDbUtils;
import com.tb.rx_retrofit.http_receiver.TbHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatingScreenManager implements IFloatingScreenWindowSkill {

    /**
     * Callback fired from checkConditionAndShow when the config allows showing. It carries no
     * data; displaying happens through showFloatingScreen, which reads the stored config.
     */
    public interface  DealwithResult{
        void  show();
    }

    /**
     * Set only by a successful fetch whose data is non-null. showFloatingScreen returns early
     * while it is still null.
     */
    private FloatingScreenConfigBean screenConfigBean;
    /**
     * Created on the first showFloatingScreen and reused until onPageDestory clears it. A later
     * fetch with a different modalType therefore does not replace a popup that already exists.
     */
    private IFloatingScreenWindowSkill floatingScreenPop;
    private int pagePosition;//页面位置
    /**
     * Window in milliseconds after a record's stored time within which the show-count limit
     * applies. The default is 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private long timeScopeMax ;//去重时间

    private DealwithResult dealwithResult;

    /**
     * If this is still null when the config response arrives, checkConditionAndShow returns false
     * and that fetch shows nothing.
     */
    public void setDealwithResult(DealwithResult dealwithResult) {
        this.dealwithResult = dealwithResult;
    }

    public FloatingScreenManager( int pagePosition ) {
        this.pagePosition = pagePosition;
        timeScopeMax = 24 * 60 * 60 * 1000;//默认24小时
    }

    /**
     * A null callback is only logged here, so the request is still sent even though its result
     * cannot trigger a show.
     */
    public void dealwithTask() {
        LzxLog.iSimple("FloatingScreenManager dealwithTask");
        if(dealwithResult == null){
            LzxLog.iSimple("FloatingScreenManager dealwithTask null == dealwithResult");
        }
        // Only positions 1 through 22 inclusive are accepted; 0 or 23, for example, return before
        // any request is made.
        if (pagePosition < 1 || pagePosition > 22) {
            LzxLog.iSimple("FloatingScreenManager dealwithTask pagePostion must in range pagePosition < 1 || pagePosition > 22");
            return;
        }
        //1.请求服务端浮屏配置信息
        Map<String, Object> map = new HashMap<>();
        map.put("cno", SdkRute.getChannel());
        map.put("pagePosition", pagePosition);
        map.put("uid", ClientAuthorizeUtils.getINSTANCE().getCacheUid());
        map.put("di", DeviceUtils.obtainDeviceMark());
        map.put("sdkVersion", SdkRute.getSdkVersionName());
        map.put("platform", SdkRute.getPlatformInt());
        map.put("ep", ClientCenter.getEnterpoint());
        RequestFormatV2 requestFormat = new RequestFormatV2();
        TbHttpUtils.getHttpApi()
                .get(ZXApi.v2_get_floating_screen_config, requestFormat.formatGet(map),
                        new ZXHttpResponseV2<FloatingScreenConfigRes>() {

                            @Override
                            public void onSuccess(FloatingScreenConfigRes res) {
                                // A response without data leaves any earlier screenConfigBean in
                                // place. The else branch only logs, and only when a callback is
                                // set.
                                if (res.getData() != null) {
                                    screenConfigBean = res.getData();
                                    //1.检查浮屏配置信息
                                    checkConditionAndShow(screenConfigBean);
                                }else{
                                    if(dealwithResult!=null){
                                        LzxLog.iSimple("dealwithTask res.getData()==null");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String message) {
                                // Failures are only logged. No callback fires and the stored
                                // config is unchanged.
                                LzxLog.iSimple( "BasePresenterImpl fetchFloatingScreen onFailure  errorCode=%s message=%s", errorCode, message  );
                            }
                        });
    }

    /**
     * @description 检查弹窗时机是否满足
     */
    private boolean checkConditionAndShow(FloatingScreenConfigBean bean) {
        LzxLog.iSimple("FloatingScreenManager checkConditionAndShow id =%s", bean.getId());
        if(dealwithResult == null){
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow null == dealwithResult");
            return false;
        }
        if (bean == null) {
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow null == bean");
            return false;
        }
        // showType 2 shows every time without consulting the local record. Any value other than 1
        // or 2 never shows. Only type 1 goes on to the record checks below.
        int showType = bean.getShowType();
        if(showType == 2){
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow showType == 2 强制展示");
            dealwithResult.show();
            return true;
        }else if(showType != 1 ){
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow showType != 1 ");
            return  false;
        }

        // Looks up the local record by config id. With no record, the screen shows at once.
        FloatScreenConfigDb db = FloatingScreenConfigDbUtils.getsInstance().queryRecord(bean.getId() );
        if(db == null){
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow null == db  无记录");
            dealwithResult.show();
            return true;
        }


        long lastUpateTime = db.getTime();
        long currentTime = System.currentTimeMillis();
        // Example: a record time of 1,000,000 and a current time of 90,000,000 give elapsed
        // 89,000,000. That exceeds the default 86,400,000, so the record is reset and the screen
        // shows.
        long elapsed = currentTime - lastUpateTime;
        LzxLog.iSimple("FloatingScreenManager checkConditionAndShow lastUpateTime=%s currentTime=%s  l-c=%s  scope=%s", lastUpateTime, currentTime, elapsed, timeScopeMax );
        // past the dedup window: reset the record and show again
        if (elapsed > timeScopeMax) {
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow 已超过 timeScopeMax");
            FloatingScreenConfigDbUtils.getsInstance().resetRecord(db);
            dealwithResult.show();
            return true;
        }

        int showCountMax = bean.getShowCountMax();
        int showCount = db.getShowCount();
        LzxLog.iSimple("FloatingScreenManager 当前剩余展示次数 =%s", showCountMax - showCount );
        // Within the window, the count limit decides. With showCountMax 3 and showCount 2 it shows
        // (one left, as logged); with showCount 3 it does not. A showCountMax of 0 or less never
        // shows here.
        if(showCount < showCountMax){
            dealwithResult.show();
            return true;
        }else {
            LzxLog.iSimple("FloatingScreenManager checkConditionAndShow no condition correct?");
            return  false;
        }
    }

    /**
     * anchorView's context is used only when the popup is created. Later calls reuse the existing
     * popup and only pass it the new anchor.
     */
    @Override
    public void showFloatingScreen(View anchorView) {
        if(screenConfigBean == null){
            LzxLog.iSimple("FloatingScreenManager null == screenConfigBean");
            return;
        }
        if(floatingScreenPop == null){
            LzxLog.iSimple("FloatingScreenManager modalType =%s ", screenConfigBean.getModalType());
            //根据弹窗类型创建对应的浮屏实现类
            if(screenConfigBean.getModalType() == 1){
                // modalType 1, and any value other than 2 or 3, both create FloatingScreenPopFull.
                floatingScreenPop = new FloatingScreenPopFull( anchorView.getContext() ,screenConfigBean );
            }else if(screenConfigBean.getModalType() ==  2){
                floatingScreenPop = new FloatingScreenPopDIY( anchorView.getContext() ,screenConfigBean );
            } else if (screenConfigBean.getModalType() ==  3) {
                floatingScreenPop = new FloatingScreenWithPageLayout(anchorView.getContext(), screenConfigBean);
            }else{
                floatingScreenPop = new FloatingScreenPopFull( anchorView.getContext() ,screenConfigBean );
            }
        }
        floatingScreenPop.showFloatingScreen( anchorView );
    }

    /**
     * Forwards the detach but keeps the popup, unlike onPageDestory, so a later showFloatingScreen
     * reuses the same instance.
     */
    @Override
    public void onWindowDeattch() {
        if(floatingScreenPop != null){
            floatingScreenPop.onWindowDeattch();
        }
    }

    @Override
    public void onPageDestory() {
        if(floatingScreenPop != null){
            // Dropping the reference after forwarding lets the next showFloatingScreen build a
            // fresh popup from the current screenConfigBean.
            floatingScreenPop.onPageDestory();
            floatingScreenPop = null;
        }
    }

    private FloatingScreenConfigBean createTestData( int modalType, int showType){
        FloatingScreenConfigBean bean = new FloatingScreenConfigBean();

        if(modalType == 1){
            bean.setId(1111  );

        }else if(modalType == 2){
            bean.setId(22222  );
            bean.setOffsetX(33f  );
            bean.setOffsetY(101f  );

        }else if(modalType == 3){
            bean.setId(33333);
            bean.setOffsetX(33f);
            bean.setOffsetY(123f);
        }
        bean.setShowCountMax( 1000 );
        bean.setShowType(  showType);
        bean.setModalType(   modalType);
        bean.setOutsideDis(1  );
        bean.setAnimStyle(5  );

        bean.setImgUrl( "http://ww1.sinaimg.cn/large/007axToBgy1gcq4cchw2lj30iz0sh7sz.jpg"  );
        bean.setImgW(458  );
        bean.setImgH(687  );

        bean.setCanvasHeight( 1280  );
        bean.setCanvasWidth( 720  );

        bean.setShowCountMax(2  );
        bean.setDismissStartX(401  );
        bean.setDismissStartY(10  );
        bean.setDismissBorderX(458  );
        bean.setDismissBorderY(52  );

        List<FloatingScreenConfigBean.EventArea> list = new ArrayList<>(2);

        FloatingScreenConfigBean.EventArea area = new FloatingScreenConfigBean.EventArea();
        area.setActionType( 20);
        area.setActionValue("24268" );
        area.setStartX(1 );
        area.setStartY(1 );
        area.setBorderX(458  );
        area.setBorderY(687   );
        list.add( area );


        bean.setEventAreas(list  );
       Gson gson = new Gson();

        System.out.println( gson.toJson( bean )   );
        return bean;
    }

}
