package com.lzx.reception;

import java.util.List;

/**
 * The novels the user follows, handed to the host app's SubscriptionDataChangeListener.
 */
public class SubscriptionData {
    private List<SubscriptionBean> subscriptions;

    public SubscriptionData(List<SubscriptionBean> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<SubscriptionBean> getSubscriptions() {
        return subscriptions;
    }
}
