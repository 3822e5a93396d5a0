package com.lzx.sdk.reader_business.advert;

/**
 * Handed to the ad library at start to load ad images; the ad stand-in shows none.
 */
public class AdImageRender {
}
