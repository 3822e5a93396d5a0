/*
 * Mutable record of one recharge order, with plain getters and setters and no validation.
 */
package com.lzx.sdk.reader_business.entity;

public class RechargeOrderBean {
    /**
     * payStatus is a boxed Integer, so it reads null until set, unlike payType and fetchStatus,
     * which read 0. Unboxing it while it is null throws NullPointerException.
     */
    private Integer payStatus;
    private int payType;
    private long payTime;
    private int fetchStatus;
    private int amount;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(int fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
