package com.tb.rx_retrofit.tools.cache;

/**
 * How a request may use the HTTP cache: NORMAL follows the server's cache headers, FORCE_NETWORK
 * always asks the server.
 */
public enum CacheModel {
    NORMAL, FORCE_NETWORK
}
