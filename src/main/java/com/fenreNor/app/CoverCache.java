/*
 * Loads album art from the media store's albumart URI for a cover key and caches it in a map, so
 * each key is decoded at most once per cache.
 */
package com.fenreNor.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CoverCache {

	private final Context context;
	private final Map<Long, Bitmap> covers = new HashMap<>();

	public CoverCache(Context context) {
		this.context = context;
	}

	/** The album's art, loaded once; where none, a plain placeholder. */
	public Bitmap getCover(String description, long coverKey) {
		Bitmap cover = covers.get(coverKey);
		if (cover == null) {
			try (InputStream in = context.getContentResolver().openInputStream(Uri.parse("content://media/external/audio/albumart/" + coverKey))) {
				cover = BitmapFactory.decodeStream(in);
			}
			catch (Exception e) {
				// no art for this album
			}
			// An open failure and undecodable data both leave null; caching the 128 by 128
			// placeholder means such a key is never retried.
			if (cover == null) cover = placeholder();
			covers.put(coverKey, cover);
		}
		return cover;
	}

	private static Bitmap placeholder() {
		Bitmap cover = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		cover.eraseColor(Color.rgb(96, 125, 139));
		return cover;
	}

}
