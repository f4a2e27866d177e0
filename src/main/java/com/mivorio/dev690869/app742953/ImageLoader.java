/*
 * Loads bitmaps from the app's assets on a background thread and keeps them in an in-memory
 * soft-reference cache. loadImage answers a cache hit at once; otherwise it queues a request and
 * returns null. A single worker thread drains the queue, decodes each asset, caches it and posts
 * the callback to the Handler created with the loader. The pending list's lock guards both the
 * queue and the loaderThread field. Just before the worker exits, it swaps that field for a fresh
 * unstarted Thread, so the next request can start it.
 */
package com.mivorio.dev690869.app742953;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
	
	private static final String TAG = ImageLoader.class.getName();
	private final Handler mainHandler;
	private final LoaderTask loader;
	
	final ImageCache cache;
	
	private final ArrayList<LoadRequest> pendingRequests;
	
	private WeakReference<Context> contextRef = null;
	
	private Thread loaderThread;
	
	/**
	 * new Handler() binds to the calling thread's Looper, so the loader has to be created on a
	 * thread that has one, and callbacks run there. The context is held only weakly.
	 */
	private ImageLoader(final ImageCache cache, final Context context) {
	    mainHandler = new Handler();
	    loader = new LoaderTask();
	    loaderThread = new Thread(loader);
	    
		this.cache = cache;
		pendingRequests = new ArrayList<LoadRequest>();
		
		contextRef = new WeakReference<Context>(context);
	}
	
	public static ImageLoader create(final Context context) {
		return new ImageLoader(new ImageMemoryCache(), context);
	}
	
	final class LoadRequest {
		final String assetPath;
		final ImageCallback callback;
		
		public LoadRequest(final String path, final ImageCallback cb) {
			assetPath = path;
			callback = cb;
		}
	}
	
	public final BitmapDrawable loadImage(final String path, final ImageCallback callback) {
		// containsBitmap is checked first because getBitmap throws on an unknown key. A soft
		// reference the GC has cleared still yields null, and that case falls through to a reload.
		if (cache.containsBitmap(path)) {
			Bitmap bitmap = cache.getBitmap(path);
			if (bitmap != null) {
				return new BitmapDrawable(bitmap);
			}
		}
		
		// Loading from assets
		final LoadRequest request = new LoadRequest(path, callback);
		synchronized (pendingRequests) {
			pendingRequests.add(request);
			
			// A NEW thread is started, and a TERMINATED one cannot be restarted, so it is
			// replaced. A worker that is still running picks the request up from the list.
			if (loaderThread.getState() == Thread.State.NEW) {
				loaderThread.start();
			} else if (loaderThread.getState() == Thread.State.TERMINATED) {
				loaderThread = new Thread(loader);
				loaderThread.start();
			}
		}
		
		// Null tells the caller that the image, if it loads, arrives through the callback.
		return null;
	}
	
	public interface ImageCallback {
		void onImageLoaded(BitmapDrawable image);
	}
	
	final class LoaderTask implements Runnable {
		
		@Override
		public final void run() {
			synchronized (this) {
				while (true) {
					final LoadRequest request;
					synchronized (pendingRequests) {
						if (pendingRequests.isEmpty()) {
							// This thread is about to end: a request queued from now on starts
							// the fresh Thread put in its place.
							loaderThread = new Thread(loader);
							break;
						}
						request = pendingRequests.remove(0);
					}
					if (request == null) {
						break;
					}
					
					// An earlier request for the same path may already have cached the bitmap, in
					// which case it is delivered from the cache rather than decoded again.
					if (cache.containsBitmap(request.assetPath) && cache.getBitmap(request.assetPath) != null) {
						mainHandler.post(new Runnable() {
							@Override
							public final void run() {
								if (request.callback != null) {
									final Bitmap bitmap = cache.getBitmap(request.assetPath);
									if (bitmap != null) {
									    BitmapDrawable image = new BitmapDrawable(bitmap);
									    request.callback.onImageLoaded(image);
									}
								}
							}
						});
						continue;
					}
					
					Context context = null;
					if (contextRef != null) {
						context = contextRef.get();
					}
					// If the context has been collected, the request is dropped without a
					// callback. The same happens when the asset fails to open or decodes to null.
					if (context != null) {
						try {
						    InputStream istr = context.getResources().getAssets().open(request.assetPath);
						    try {
						    	Bitmap bitmap = BitmapDecoder.decode(istr);
						    	if (bitmap != null) {
						    		cache.putBitmap(request.assetPath, bitmap);
						    	    
						    	    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						    	    mainHandler.post(new Runnable() {
										@Override
										public final void run() {
											if (request.callback != null) {
											    request.callback.onImageLoaded(drawable);
											}
										}
									});
						    	}
						    } finally {
						        // The stream is closed in finally so it is released even when
						        // decoding throws.
						        istr.close();
						    }
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}
	
	protected interface ImageCache {
		boolean containsBitmap(String key);
		Bitmap getBitmap(String key);
		void putBitmap(String key, Bitmap bitmap);
	}
	
	protected static final class ImageMemoryCache implements ImageCache {
		
		private final HashMap<String, SoftReference<Bitmap>> entries;
		
		public ImageMemoryCache() {
			entries = new HashMap<String, SoftReference<Bitmap>>();
		}

		@Override
		public final boolean containsBitmap(String key) {
			return entries.containsKey(key);
		}

		@Override
		public final Bitmap getBitmap(String key) {
			// Throws NullPointerException for a key never put, so callers check containsBitmap
			// first.
			return entries.get(key).get();
		}

		@Override
		public final void putBitmap(String key, Bitmap bitmap) {
			// Soft references let the GC reclaim bitmaps under memory pressure while the key stays
			// present.
			entries.put(key, new SoftReference<Bitmap>(bitmap));
		}
	}
}
