/*
 * Runs on the thread that created it and receives decode results as message 2, showing a bitmap
 * only if the view's tag still equals the request url. After any message it marks the decoder idle
 * and starts the next pending request, if any.
 */
package com.norveren.app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	
	final ImageLoader loader;
	
	ResultHandler(ImageLoader loader)
	{
		this.loader = loader;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg != null) {
			switch (msg.what) {
			case 2:
				// The queue head is removed before any check, so even a null bitmap uses up one
				// request.
				LoadRequest request = this.loader.requestQueue.remove();
				if (request!=null
						&&request.imageView != null
						&&request.imageView.getTag() != null
						&&request.url != null
						&&msg.obj instanceof Bitmap
						&&msg.obj != null) 
				{
					Bitmap bitmap = (Bitmap)msg.obj;
					
					String url = (String)request.imageView.getTag();
					
					// A view reused for another url has a different tag, so a stale bitmap is
					// dropped.
					if (request.url.equals(url)) {
						ImageLoader.showBitmap(this.loader, request.imageView, bitmap, false);
						this.loader.bitmapCached = false;
					}
				}
				break;
			default:
				break;
			}
		}
		
		this.loader.decoderIdle = true;
		
		if (this.loader.pendingRequest !=null) {
			this.loader.processNext();
		}
	}
}
