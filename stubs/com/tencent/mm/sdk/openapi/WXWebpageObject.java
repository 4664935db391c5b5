/*
 * Stand-in for the WeChat SDK's WXWebpageObject: a web page (its address) as the media of a shared
 * message.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
