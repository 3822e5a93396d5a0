package com.lzx.reception;

/**
 * One novel the user follows, as reported to the host app: source 1 is the local bookshelf, 2 the
 * server's collection; action 1 means followed, 2 removed.
 */
public class SubscriptionBean {
    private long novelId;
    private int source;
    private int action;

    public SubscriptionBean(long novelId, int source, int action) {
        this.novelId = novelId;
        this.source = source;
        this.action = action;
    }

    public long getNovelId() {
        return novelId;
    }

    public int getSource() {
        return source;
    }

    public int getAction() {
        return action;
    }
}
