/*
 * Holds one media-store music track and builds, with queryAll, the shared list that both the track
 * list and the player index by position.
 */
package com.fenreNor.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import java.util.ArrayList;
import java.util.List;

public class Track {

	private final long id;
	private final String title;
	private final String description;
	private final long coverKey;

	public Track(long id, String title, String description, long coverKey) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.coverKey = coverKey;
	}

	// the device's music, as the list shows it and the player queues it
	public static List<Track> queryAll(Context context) {
		List<Track> tracks = new ArrayList<>();
		String[] columns = { Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM_ID };
		// Only rows flagged as music, in id order so repeated queries line up; the null check
		// covers a query that returns no cursor.
		try (Cursor c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, Media.IS_MUSIC + " != 0", null, Media._ID)) {
			while (c != null && c.moveToNext()) tracks.add(new Track(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3)));
		}
		return tracks;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public long getCoverKey() {
		return coverKey;
	}

	public Uri getUri() {
		// The id appended to the external audio URI is what MediaPlayer opens.
		return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
	}

}
