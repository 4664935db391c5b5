/*
 * Stand-in for the WeChat SDK's BaseReq: a request the app sends to WeChat (or WeChat to the app),
 * told apart by its type.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
