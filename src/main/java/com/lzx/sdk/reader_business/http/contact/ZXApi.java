/*
 * Builds the URL of every server endpoint the SDK calls by joining a fixed path onto a base host.
 * Private builders choose the base: the v1 API host, the v2 API host, the ad host or the h5 host,
 * each picked from LzxKeys by ClientCenter's debug flag, or a CDN host that ignores the flag. The
 * endpoint fields are static finals, so each one is computed once, top to bottom, when ZXApi is
 * first initialized. The debug flag must therefore be set before the class is first touched.
 * Changing the flag later only affects the public getters and buildImgUrl, which read it on every
 * call.
 */
package com.lzx.sdk.reader_business.http.contact;

import com.lzx.sdk.icore.LzxKeys;
import com.lzx.sdk.reader_business.sdk_center.ClientCenter;

import okhttp3.MediaType;

public class ZXApi {

    /**
     * 获取服务器host
     */
    public static final String getIP() {
        // The flag is read on each call, so this getter follows the current mode, unlike the URL
        // constants below, which were fixed at class load.
        if (ClientCenter.isClient_debug()) {
            return LzxKeys.apiHostTEST();
        } else {
            return LzxKeys.apiHostPRD();
        }
    }
    /**
     * 获取v2服务器host
     */
    public static final String getIPV2() {
        // Base for every constant built through buildApiV2; LzxKeys keeps the test and production
        // v2 hosts separate from the v1 pair.
        if (ClientCenter.isClient_debug()) {
            return LzxKeys.apiHostTESTV2();
        } else {
            return LzxKeys.apiHostPRDV2();
        }
    }
    /**
     * 获取h5服务器
     */
    public static final String getH5IP() {
        // Both branches go through getIP, so the h5 base is the v1 API host in either mode, and
        // the debug switch happens inside getIP.
        if (ClientCenter.isClient_debug()) {
            return getIP();
        } else {
            return getIP();
        }
    }

    /**
     * 获取sls日志库
     */
    public static final String getSlsLogStore() {
        // Returns a log store name rather than a host, so debug builds write to a different store
        // than production builds.
        if (ClientCenter.isClient_debug()) {
            return LzxKeys.slsLogStoreTest();
        } else {
            return LzxKeys.slsLogStore();
        }
    }

    /**
     * 获取广告服务器host
     */
    public static final String getAdIP() {
        // Base for buildAdApi, so the ad_service_* and welfare endpoints live on a host separate
        // from the v1 and v2 APIs.
        if (ClientCenter.isClient_debug()) {
            return LzxKeys.adHostTEST();
        } else {
            return LzxKeys.adHostPRD();
        }
    }

    /**
     * 获取h5服务器host
     */
    public static final String getH5Host() {
        // Base for buldAdH5 (the agreement, privacy, about, share and welfare pages). It differs
        // from getH5IP, which returns the v1 API host.
        if (ClientCenter.isClient_debug()) {
            return LzxKeys.h5HostTEST();
        } else {
            return LzxKeys.h5HostPRD();
        }
    }

    /**
     * 获取支付Referer
     */
    public static final String getPayReferer() {
        // There is no debug check here: the referer is the production v1 host even in test builds.
        return LzxKeys.apiHostPRD();
    }

    /**
     * 拼接url
     */
    private static final String buildApi(String path_url) {
        //如果是测试环境，则使用注册测试环境
        if (ClientCenter.isClient_debug() && path_url.equals("/x1/api/user/sdkPartyReg")) {
            // Only this exact path is rewritten, so in debug mode post_sdkPartyReg becomes the
            // test host plus "/x1/api/user/sdkPartyRegTest", and every other path passes through
            // unchanged. The flag is tested before equals, so a null path throws only in debug
            // mode.
            path_url = "/x1/api/user/sdkPartyRegTest";
        }
        // Plain concatenation with no separator added: each path starts with "/", so a host ending
        // in "/" would produce "//".
        return getIP() + path_url;
    }

    private static final String buildApiV2(String path_url) {
        // Same concatenation as buildApi but without the registration rewrite.
        return getIPV2() + path_url;
    }

    /**
     * 拼接图片地址
     */
    public static final String buildImgUrl(String path_url) {
        // Public and evaluated per call, so image URLs follow the debug flag at the moment of the
        // call rather than at class load.
        return getIP() + path_url;
    }

    /**
     * 拼接h5地址
     */
    private static final String buildH5Api(String path_url) {
        return getH5IP() + path_url;
    }

    /**
     * 拼接CDN地址
     */
    private static final String buildCDNUrl(String path_url) {
        // The CDN base has no test/production split, so PAY_H5_* and the bookshelf icon resolve
        // the same in both modes.
        return LzxKeys.cdn() + path_url;
    }

    /**
     * 拼接广告地址
     */
    private static final String buildAdApi(String path_url) {
        // Ad-host counterpart of buildApi, with no path rewrite.
        return getAdIP() + path_url;
    }

    private static final String buldAdH5(String path) {
        // Joins onto getH5Host, not getH5IP, so these pages use the dedicated h5 host rather than
        // the v1 API host.
        return getH5Host() + path;
    }

    /**
     * OkHttp media type for PNG bodies; it is parsed once at class load like the URL constants.
     */
    public static final MediaType FORM_IMG = MediaType.parse("image/png");

    //个人中心
    public static final String post_sdkPartyReg = buildApi("/x1/api/user/sdkPartyReg");//游客注册补全信息
    /**
     * Like every /x1 constant here, this resolves to the v1 host; only post_sdkPartyReg above can
     * get the test-path rewrite.
     */
    public static final String get_queryUserInfo = buildApi("/x1/api/user/queryUserInfo");//查询用户信息
    public static final String get_updateUserInfo = buildApi("/x1/api/user/updateUserInfo");//修改用户信息
    public static final String get_feedback = buildApi("/x1/api/user/feedback/add");//反馈意见
    public static final String get_mobileReg = buildApi("/x1/api/user/mobileReg");//手机用户注册
    public static final String get_mobileLogin = buildApi("/x1/api/user/mobileLogin");//手机用户登录
    public static final String get_thirdPartyReg = buildApi("/x1/api/user/thirdPartyReg");//第三方用户注册
    public static final String get_verifyThirdParty = buildApi("/x1/api/user/verifyThirdParty");//第三方用户登录 1已注册 0未注册
    public static final String get_setPwd = buildApi("/x1/api/user/setPwd");//修改密码
    public static final String get_sendCode = buildApi("/x1/api/idcode/sendCode");//发送短信
    public static final String get_queryRegion = buildApi("/x1/api/region/queryRegion");//查询地区
    public static final String get_checkUserPhone = buildApi("/x1/api/user/checkUserPhone");// 验证手机号是否存在

    //小说数据
    public static final String get_getAllClassIfy = buildApi("/x1/api/classify/getAllClassIfy");//查询所有分类
    public static final String get_queryNovelById = buildApi("/x1/api/novel/queryNovelById");//小说基础类
    /**
     * The field name and the path differ: get_queryNovel points at queryNovelInfo, while
     * get_queryNovelById covers queryNovelById.
     */
    public static final String get_queryNovel = buildApi("/x1/api/novel/queryNovelInfo");//小说信息类
    public static final String get_queryNovelChapterByChapterId = buildApi("/x1/api/novel/queryNovelChapterByChapterId");//单本小说章节购买
    public static final String get_queryHomePageInfo = buildApi("/x1/api/homepage/queryHomePageInfo");//获取当前栏目数据
    public static final String get_queryClassIfyById = buildApi("/x1/api/classify/queryClassIfyById");//根据栏目id，获取当前栏目数据
    public static final String get_queryRankInfo = buildApi("/x1/api/rank/queryRankInfo");//打榜
    public static final String get_queryRecommend = buildApi("/x1/api/recommend/queryRecommend");//查询小编推荐
    public static final String get_searchNovel = buildApi("/x1/api/novel/searchNovel");//搜索
    public static final String get_queryhotWord = buildApi("/x1/api/homepage/queryhotWord");//查询热搜词

    //收藏
    public static final String get_addCollect = buildApi("/x1/api/collect/addCollect");//加入收藏夹
    public static final String get_queryCollectList = buildApi("/x1/api/collect/queryCollectList");//查询收藏夹列表
    public static final String get_deleteCollect = buildApi("/x1/api/collect/deleteCollect");//删除收藏夹
    public static final String get_deleteCollects = buildApi("/x1/api/collect/deleteCollects");//批量删除收藏夹

    //书架
    public static final String get_bookShelfInfo = buildApi("/x1/api/homepage/bookShelfInfo");//查询书架上的数据
    public static final String get_portalAdvertisement = buildApi("/x1/api/homepage/portalAdvertisement");//查询Banner图

    //订单
    public static final String get_addorder = buildApi("/x1/api/order/addOrder");//上传订单

    // satrt new api interface
    public static final String get_saveRecord = buildApi("/x1/api/pay/saveRecord");// 是否需要提示面板
    /**
     * v1 payment endpoints; v2_get_rechargeMoney and v2_get_saveRecord further down use the same
     * path tails under /v2 on the v2 host, and the two sets are independent constants.
     */
    public static final String get_rechargeMoney = buildApi("/x1/api/pay/rechargeMoney");// 充值
    public static final String get_wxpayH5 = buildApi("/x1/api/pay/wxpayH5");// 微信支付
    public static final String get_alipayH5 = buildApi("/x1/api/pay/aliWapPay");// 支付宝支付
    public static final String get_wxPayQuery = buildApi("/x1/api/pay/wxPayQuery");// 微信充值回调
    public static final String get_aliPayQuery = buildApi("/x1/api/pay/alipayQuery");// 支付宝充值回调
    public static final String get_wxPayNative = buildApi("/x1/api/pay/wxpay");// native微信支付
    public static final String get_aliPayNative = buildApi("/x1/api/pay/alipay");// native支付宝支付
    public static final String get_walletList = buildApi("/x1/api/pay/walletList");// 获取本地支付配置
    // end new api interface

    public static final String get_queryUserOrderList = buildApi("/x1/api/order/queryUserOrderList");//用户订单列表

    /**
     * Built on the CDN, so these payment observer pages load from the same address in test and
     * production.
     */
    public static final String PAY_H5_WEIXIN = buildCDNUrl("/mobile-pay/android_wxobserver.html");//微信支付
    /**
     * The query string is part of the fixed path and is appended exactly as written.
     */
    public static final String PAY_H5_ZHIFUBAO = buildCDNUrl("/mobile-pay/android_zfbobserver.html?get_from");//支付宝支付


    public static final String get_check_version = buildApi("/x1/api/app/upgrade/check");//check版本更新
    /**
     * One of three ad-config URLs: this one is on the v1 host, v2_get_adConfig is on the v2 host
     * and ad_service_config is on the ad host.
     */
    public static final String get_adConfig = buildApi("/x1/api/ad/config");//audit step : audit inter,get ad config

    //HomePage
    public static final String v2_get_homePage = buildApiV2("/v2/api/homepage");//首页基础栏目管理
    /**
     * Home page data on the v2 host, as with every v2_ constant built by buildApiV2.
     */
    public static final String v2_get_blockNovels = buildApiV2("/v2/novel/info/block-novels");//首页获取栏目数据接口

    //Pay
    public static final String v2_get_paytype = buildApiV2("/v2/payment/choice");//充值支付-支付选择配置表
    public static final String v2_get_rechargeMoney = buildApiV2("/v2/api/pay/rechargeMoney");//充值
    public static final String v2_get_saveRecord = buildApiV2("/v2/api/pay/saveRecord");//是否需要提示面板
    public static final String v2_post_exchange = buildApiV2("/v2/api/pay/exchange");//书币兑换

    //广告
    public static final String v2_get_adConfig = buildApiV2("/v2/api/ad/config");//调整到v2
    /**
     * Server time endpoint on the v2 host.
     */
    public static final String v2_get_systime = buildApiV2("/v2/sys/time");

    public static final String v2_get_tag = buildApiV2("/v2/api/push/getTag");//推送获取标签

    public static final String v2_get_userMenu = buildApiV2("/v2/api/menu/user-menu");//个人中心--v2--接口加密
    public static final String v2_get_selectNovelInfoMatch = buildApiV2("/v2/novel/info/query-selectNovelInfoMatch");//联想搜索小说id,小说名,进入小说详情
    public static final String v2_get_selectNovelTitleMatch = buildApiV2("/v2/novel/info/query-selectNovelTitleMatch");//联想搜索小说id,小说名,进入小说搜索列表
    public static final String v2_get_queryClassify = buildApiV2("/v2/bi/classify/new/query-initialization");//分类初始化入口
    public static final String v2_get_queryLowerClassify = buildApiV2("/v2/bi/classify/new/query-selectLowerLevelNovelClassifyList");//分类下级列表
    public static final String v2_get_queryNovelByClassId = buildApiV2("/v2/novel/info/query-selectNovelInfoByClassId");//根据三级分类id获取小说列表


    //v2->v1
    public static final String v2_get_querySearchRecommend = buildApiV2("/v2/novel/search/recommendation");//获取搜索页，搜索为空时展示的列表
    public static final String v2_get_queryBookshelfRecommend = buildApiV2("/v2/novel/bookshelf/recommendation");//获取书架推荐列表

    public static final String v2_get_queryNovelRankList = buildApiV2("/v2/novel/dynamic/query-selectNovelRankList");//大家都在看小说
    /**
     * The homepage1 column list and v2_get_homepage1 below share the same /v2/api/homepage1
     * prefix.
     */
    public static final String v2_get_homepage1_colums = buildApiV2("/v2/api/homepage1/columns");//首页2.0栏目列表
    public static final String v2_get_homepage1 = buildApiV2("/v2/api/homepage1");
    public static final String v2_get_homepage_columId = buildApiV2("/v2/api/homepage/column-id");//根据二级栏目ID获取其对应的一级栏目ID和名称
    public static final String v2_get_portalAdvertisement = buildApiV2("/v2/api/homepage/portalAdvertisement");//数据全部
    public static final String v2_get_queryNovelById = buildApiV2("/v2/novel/info/query-queryNovelById");//根据小说id获取详细分类
    public static final String v2_get_queryNovelChapter = buildApiV2("/v2/novel/info/query-queryNovelChapterDirectory");//获取1-n章、n-1-n章、最新三章内容
    public static final String v2_get_query_selectCollectList = buildApiV2("/v2/novel/info/query-selectCollectList");//获取收藏列表
    /**
     * Not under /v2, yet built with buildApiV2, so the static page is served from the v2 host.
     */
    public static final String v2_get_shortcut_url = buildApiV2("/static/remind/shortcut/lkzm11005.html");//获取h5快捷方式跳转提醒URL


    public static final String v2_get_query_chapter_price = buildApiV2("/v2/batch/buy/query-selectNovelBatchBuyInitialization");//V2 查询批量购买某一章内容
    /**
     * Card variant of the batch-buy query above; both are on the v2 host.
     */
    public static final String v2_get_query_chapter_price_card = buildApiV2("/v2/batch/buy/query-selectNovelBatchBuyInitializationCard");//v2 阅读助手查询批量购买某一章内容
    public static final String v2_get_query_novel_price = buildApiV2("/v2/batch/buy/query-selectNovelPriceAndUserBalance");
    public static final String v2_post_buy_chapter_or_novel = buildApiV2("/v2/batch/buy/insert-NovelBatchBuy");
    public static final String v2_get_query_bookshelf_banner = buildApiV2("/v2/api/bookshelf/banner");
    public static final String v2_get_query_bookshelf_recommend = buildApiV2("/v2/api/bookshelf/novel");
    public static final String v2_get_static_page_url = buildApiV2("/v2/api/page/getStaticPageUrl");
    public static final String v2_get_novel_actionConfig = buildApiV2("/v2/api/novel/actionConfig");//分类、阅读页Action面板
    public static final String v2_get_floating_screen_config = buildApiV2("/v2/api/floatingScreen/getConfig");//浮屏配置
    /**
     * Bookshelf save, delete and query are three separate v2 endpoints.
     */
    public static final String v2_post_bookshelf_save = buildApiV2("/v2/api/user/bookshelf/save");//执行同步
    public static final String v2_post_bookshelf_delete = buildApiV2("/v2/api/user/bookshelf/delete");//删除书架书籍
    public static final String v2_get_bookshelf_query = buildApiV2("/v2/api/user/query-bookshelf");//拉取书架数据
    public static final String v2_get_new_recommend = buildApiV2("/v2/novel/recommend/class");//提醒更新，新书提到，猜你喜欢，数据相同，内容不同
    public static final String v2_get_homepage_rank = buildApiV2("/v2/api/homepage1/rank");//首页的竖排小说。

    public static final String v2_get_intro_classify = buildApiV2("/v2/novel/recommend/getClassList");//新手引导-猜你喜欢页-请求分类数据
    public static final String v2_post_intro_data = buildApiV2("/v2/novel/recommend/guide");//新手引导-进入阅读页-提交猜你喜欢书籍

    /**
     * These pages use the h5 host, which is switched by the same debug flag as the API hosts.
     */
    public static final String v2_mfxs_service = buldAdH5("/about/mfxs_agreement.html");//用户协议
    public static final String v2_mfxs_privacy = buldAdH5("/about/mfxs_privacy.html");//隐私政策
    public static final String v2_mfxs_about = buldAdH5("/about/mfxs_about.html");//关于
    public static final String v2_mfxs_share = buldAdH5("/share/lkzm01005/index.html");//分享二维码

    /**
     * A hard-coded absolute URL that depends on neither LzxKeys nor the debug flag.
     */
    public static final String COPYRIGHT_H5 = "http://doc.reader-sdk.example/book_preview.html";

    public static final String v2_get_StsLog_token = buildApiV2("/v2/api/sts/log-token");//获取sls token

    // AD
    public static final String v2_ad_config = buildApiV2("/v2/api/advert/ad-Info");//v2获取广告组配置 新接口支持加密

    public static final String v2_ad_report = buildApiV2("");//广告的上报，需根据广告组合，不定的返回值
    public static final String v2_ad_gift = buildApiV2("");//广告获取完后道具赠送

    /**
     * Same path as v2_get_adConfig but joined onto the ad host, so the two URLs differ only when
     * the hosts do.
     */
    public static final String ad_service_config = buildAdApi("/v2/api/ad/config");//audit step : audit inter,get ad config
    public static final String ad_service_statistics = buildAdApi("/v2/api/ad/statistics");//audit step 1:ad callback
    public static final String ad_service_statisticsNew = buildAdApi("/v2/api/ad/statisticsNew");//audit step 1:ad callback

    /**
     * The welfare endpoints are built with buildAdApi, so they live on the ad host even where the
     * field name starts with v2_.
     */
    public static final String v2_ad_get_ChapterByid = buildAdApi("/v2/api/welfare/getAdvertingWelfareInfo");//获取广告福利信息
    public static final String v2_ad_get_user_welfareInfo = buildAdApi("/v2/api/welfare/userWelfareInfo");//获取用户福利信息
    public static final String ad_get_service_init = buildAdApi("/v2/api/welfare/init");//福利初始化
    public static final String v2_ad_get_report_adTask = buildAdApi("/v2/api/welfare/addEmpiricalValue");//上报广告任务经验值

    /**
     * The welfare centre page is on the h5 host, like the about pages above.
     */
    public static final String h5_ad_welfare = buldAdH5("/linkzoomh5/welfareCenter/index.html");

    /**
     * The icon is on the CDN, so it resolves the same in both modes.
     */
    public static final String img_readpage_add_into_bookshelf = buildCDNUrl("/icon/button/icon_readpage_bookshelf_add.png");


}
