package com.lzx.sdk.reader_business.http.contact;

/**
 * The parameters of a request to the second version of the reader API; they are formed as those
 * of the first.
 */
public class RequestFormatV2 extends RequestFormat {
}
