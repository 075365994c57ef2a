/*
 * Stand-in for the ad channel SDK's listener (the ad service is not rebuilt here).
 */
package com.jc.plugin.listeners;

public interface ProxyChannelSDKListener {
    void onChannelSDKInitSuccess();

    void onChannelSDKInitFailure(String error_code, String error_message);

    void onChannelShowBannerSuccess();

    void onChannelShowBannerFailure(String error_code, String error_message);

    void onChannelShowInterSuccess();

    void onChannelShowInterFailure(String error_code, String error_message);

    void onChannelRequestInterSuccess();

    void onChannelRequestInterFailure(String error_code, String error_message);

    void onChannelInterClosed();

    void onChannelShowVideoSuccess();

    void onChannelShowVideoFailure(String error_code, String error_message);

    void onChannelRequestVideoSuccess();

    void onChannelRequestVideoFailure(String error_code, String error_message);

    void onChannelRewarded(boolean isVerify);

    void onChannelVideoClosed();
}
