/*
 * Holds status codes in two sets: string codes that the server returns, such as "0000" for
 * success, and integer codes that the client uses for its own error states, such as -1 for a
 * server fault.
 */
package com.lzx.sdk.reader_business.http.contact;

/**
 * @description 服务端返回状态码
 */
public class ServiceCode {
    /**
     * Kept as a String so the leading zeros survive; as an int, "0000" would collapse to 0.
     */
    public static final String CODE_SUCCESS = "0000";//0成功
    public static final String CODE_BOOK_OFF_SHELF = "5013";//书籍已下架

    public static final String CODE_INSUFFICIENT_BALANCE = "7005";//金额不足

    public static final String CODE_7700 = "7700"; //购买的章节为空
    public static final String CODE_7701 = "7701"; //请选择正确的金额
    public static final String CODE_7702 = "7702"; //请选择正确的章节购买
    public static final String CODE_7703 = "7703"; //建议及时充值，余额不足后将无法保底点币
    public static final String CODE_7704 = "7704"; //章节已购买

    public static final String CODE_7010 = "7010"; //服务端状态码，无可用的卡券
    public static final String CODE_7011 = "7011"; //服务端状态码，优惠券过期
    public static final String CODE_7012 = "7012"; //服务端状态码，优惠券以使用
    public static final String CODE_7013 = "7013"; //服务端状态码，优惠券不可用


    //客户端状态码
    public static final int ERROR_CODE_SUCCESS = 0;//即不使用、成功

    /**
     * Client codes are ints while the server codes above are strings, so a code from one set never
     * equals a code from the other.
     */
    public static final int ERROR_CODE_SERVICE_EXCEPTION = -1;//服务端BUG
    public static final int ERROR_CODE_USERINFO_GONE = 4000404;//用户信息失效
    public static final int ERROR_CODE_INSUFFICIENT_BALANCE = 5000404;//余额不足
}
