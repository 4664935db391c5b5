/*
 * Stand-in for the WeChat SDK's SendMessageToWX: a request to share a message to a chat (session)
 * or to the moments timeline, and WeChat's answer.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	static final int TYPE = 2;

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
