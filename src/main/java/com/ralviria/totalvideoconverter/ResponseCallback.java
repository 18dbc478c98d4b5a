/*
 * Receives the outcome of a request as a numeric code and a text response.
 */
package com.ralviria.totalvideoconverter;

public interface ResponseCallback {

    public void onResponse(int responseCode, String response);
    public void onError(int errorCode, String response);

}
