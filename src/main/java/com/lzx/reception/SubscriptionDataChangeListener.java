package com.lzx.reception;

/**
 * The host app's listener for the novels the user follows.
 */
public interface SubscriptionDataChangeListener {

    void onFailure();

    void onSuccess(SubscriptionData data);
}
