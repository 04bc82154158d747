/*
 * Stand-in for the Weibo SDK (not served by any registry): the message a share sends.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
