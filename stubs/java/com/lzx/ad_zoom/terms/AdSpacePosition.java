package com.lzx.ad_zoom.terms;

/**
 * Stand-in for the ad library com.lzx.ad_zoom (an ad service, not served by any registry). It shows
 * no ad: every render reports an AdException to its listener.
 */
public enum AdSpacePosition {
    SPLASH(1),
    BANNER_NOVELDETAIL(2),
    BANNER_READ_FOOTER(3),
    BANNER_SEARCH_NORMALPAGE(4),
    FLOW_CHAPTER_HEAD(5),
    FLOW_CHAPTER_INTERVAL(6),
    FLOW_READEND(7),
    FLOW_READING(8),
    FLOW_READING_FULL_SCREEN(9),
    FLOW_READPAGE_PAY_PAGE(10),
    VIDEO_CONFIG(11),
    BANNER_BOOKSTORE(12),
    FLOW_BOOKSTORE(13),
    BANNER_BOOKSHELF(14),
    BANNER_MINE(15);

    private final int position;

    AdSpacePosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
