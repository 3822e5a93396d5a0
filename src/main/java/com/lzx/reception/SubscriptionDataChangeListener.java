package com.lzx.reception;

// UNWRITTEN
public interface SubscriptionDataChangeListener {

    void onFailure();

    void onSuccess(SubscriptionData data);
}
