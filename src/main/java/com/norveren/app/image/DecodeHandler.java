package com.norveren.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDStreamResponse;

import java.io.InputStream;

class DecodeHandler extends Handler{
	
	final ImageLoader loader;
	
	public DecodeHandler(ImageLoader loader, Looper looper)
	{
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Bitmap bitmap = null;
		
		if (msg != null) {
			switch (msg.what) {
			case 1:
				// The labelled block lets a null url jump straight to posting a null result, so
				// the requester still gets a reply.
				decode: if (msg.obj != null&& msg.obj instanceof LoadRequest) {
					final LoadRequest request = (LoadRequest)msg.obj;
					String url = request.url;
					
					if (url ==null) {
						break decode;
					}
					
					// Stripping the scheme leaves a plain file path, which is then also used as
					// the memory cache key below.
					if (url.startsWith("sdcard://")) {//decode sdcard file
						url = url.replace("sdcard://", "");
						
						BitmapFactory.Options opts = new BitmapFactory.Options();
						
						opts.inSampleSize = 1;
						opts.inJustDecodeBounds = true;
						
						BitmapFactory.decodeFile(url, opts);
						
						// Estimated ARGB bytes, divided by 2,000,000 for the sample factor:
						// 2000x1500 gives 12,000,000 bytes and inSampleSize 6, while anything
						// below 2,000,000 bytes gives 0, which the decoder treats as 1.
						int imageSize = opts.outHeight * opts.outWidth * 4;
						
						opts.inSampleSize = imageSize/ 2000000;
						opts.inJustDecodeBounds = false;
						
						bitmap = BitmapFactory.decodeFile(url, opts);
						
						if (request.requestWidth !=0 && request.requestHeight !=0) {
							// OPTIONS_RECYCLE_INPUT recycles the full-size decode once the
							// thumbnail exists.
							bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.requestWidth, request.requestHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							this.loader.bitmapCached = true;
						}
					} else {
						// Non-local URLs are first looked up in the disk cache under the plain url
						// key.
						bitmap = this.loader.diskCache.getBitmap(url);
						if (bitmap != null && request.requestWidth !=0 && request.requestHeight !=0) {
							bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.requestWidth, request.requestHeight);
						}
					}
					
					if (bitmap == null) {
						// The sized key is url plus width plus height digits, e.g. "a.png" at
						// 100x80 becomes "a.png10080", the same key the download branch writes to
						// disk.
						String imageUrl = GDTeaApplication.getInstance().getCachePath() + url;
						if (request.requestWidth !=0 && request.requestHeight !=0){
							imageUrl = GDTeaApplication.getInstance().getCachePath() + url + request.requestWidth + request.requestHeight;
						}
						
						BitmapFactory.Options opts = new BitmapFactory.Options();
						
						opts.inSampleSize = 1;
						opts.inJustDecodeBounds = true;
						
						BitmapFactory.decodeFile(imageUrl, opts);
						
						int imageSize = opts.outHeight * opts.outWidth * 4;
						opts.inSampleSize = imageSize/ 2000000;
						opts.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(imageUrl, opts);
						
						if (request.requestWidth !=0 && request.requestHeight !=0) {
							bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.requestWidth, request.requestHeight);
						}
					}
					
					if (bitmap !=null) {
						if (request.requestWidth !=0 && request.requestHeight !=0) {
							// Here only the first bitmap for a key enters the memory cache; the
							// download branch below puts unconditionally.
							if(this.loader.memoryCache.get(url + request.requestWidth + request.requestHeight)==null){
								this.loader.memoryCache.put(url +request.requestWidth + request.requestHeight, bitmap);
							}
						} else if(this.loader.memoryCache.get(url)==null){
							this.loader.memoryCache.put(url, bitmap);
						}
					} else {
						try {
							GDStreamResponse ret = ServiceApi.getImageStream(request.url, ".png");
							if (ret.isResultOK()) {
								InputStream imageStream = ret.getStream();
								BitmapFactory.Options opts = new BitmapFactory.Options();
								
								// The download is decoded at full size; only the optional
								// thumbnail step shrinks it.
								opts.inJustDecodeBounds = false;
								bitmap = BitmapFactory.decodeStream(imageStream, null, opts);
								imageStream.close();
								
								if (request.requestWidth !=0 && request.requestHeight !=0) {
									bitmap = ThumbnailUtils.extractThumbnail(bitmap, request.requestWidth, request.requestHeight);
								}
								
								if (bitmap!=null&&url!=null){
									if (request.requestWidth !=0 && request.requestHeight !=0) {
										this.loader.diskCache.putBitmap(url+request.requestWidth+request.requestHeight, bitmap);
										this.loader.memoryCache.put(url + request.requestWidth + request.requestHeight, bitmap);
									} else {
										this.loader.diskCache.putBitmap(url, bitmap);
										this.loader.memoryCache.put(url, bitmap);
									}	
									// Marks a freshly stored bitmap; ResultHandler clears the flag
									// after showing one.
									this.loader.bitmapCached = true;
								}	
							}	
						} catch (OutOfMemoryError e) {
							// Decode and network failures are swallowed, leaving bitmap null for
							// the reply.
							e.printStackTrace();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				if (this.loader.resultHandler !=null) {
					Message resultMsg = this.loader.resultHandler.obtainMessage(2, bitmap);
					this.loader.resultHandler.sendMessage(resultMsg);
				}
				break;
			case 3:
				// Ends this looper's loop, so later messages to this handler are not processed.
				Looper.myLooper().quit();
				break;
			default:
				break;
			}
		}
	}
}
