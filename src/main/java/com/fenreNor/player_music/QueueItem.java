/*
 * Wraps one Track as an entry in the player's queue.
 */
package com.fenreNor.player_music;

import com.fenreNor.model.Track;

public class QueueItem {

	private final Track track;

	public QueueItem(Track track) {
		this.track = track;
	}

	public Track getTrack() {
		return track;
	}

}
