/*
 * Plays a queue through one MediaPlayer; order holds queue indexes in play order and position
 * points into it, so the current item is queue[order[position]]. move steps along order, wrapping
 * only with repeat, and onCompletion advances and then reports through onChange. play must run
 * before toggleShuffle, which reads order at position.
 */
package com.fenreNor.player_music;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.fenreNor.model.Track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerController implements MediaPlayer.OnCompletionListener {

	public enum PlayMode { NORMAL, REPEAT, SHUFFLE, SHUFFLE_AND_REPEAT }

	private final Context context;
	// run after a track's end, moved on or stopped
	private final Runnable onChange;
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final List<QueueItem> queue = new ArrayList<>();
	// queue indexes in the play order, and the current one's place there (-1 for none)
	private final List<Integer> order = new ArrayList<>();
	private int position = -1;
	private boolean shuffle, repeat;

	public PlayerController(Context context, Runnable onChange) {
		this.context = context;
		this.onChange = onChange;
		mediaPlayer.setOnCompletionListener(this);
	}

	public void play(List<Track> tracks, int first) {
		queue.clear();
		for (Track track : tracks) queue.add(new QueueItem(track));
		reorder(first);
		start();
	}

	public QueueItem getCurrent() {
		return position < 0 ? null : queue.get(order.get(position));
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public PlayMode getPlayMode() {
		// The ordinal is 2 for shuffle plus 1 for repeat, matching the enum's order: both on gives
		// 3, SHUFFLE_AND_REPEAT.
		return PlayMode.values()[(shuffle ? 2 : 0) + (repeat ? 1 : 0)];
	}

	public void togglePlay() {
		if (isPlaying()) mediaPlayer.pause();
		else mediaPlayer.start();
	}

	public void toggleShuffle() {
		shuffle = !shuffle;
		// The current queue index is passed as first, so the playing track goes on without restart
		// while the rest is reordered around it.
		reorder(order.get(position));
	}

	public void toggleRepeat() {
		repeat = !repeat;
	}

	public void release() {
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		move(1);
		onChange.run();
	}

	// the queue's order, or with shuffle first and then the rest at random
	private void reorder(int first) {
		order.clear();
		for (int i = 0; i < queue.size(); i++) if (i != first) order.add(i);
		if (shuffle) Collections.shuffle(order);
		// Shuffle puts first at the front; otherwise it goes back at its own index, e.g. a queue
		// of 3 with first 1: [0, 2] becomes [0, 1, 2], position 1.
		order.add(shuffle ? 0 : first, first);
		position = order.indexOf(first);
	}

	// step 1 for next, -1 for prev; past either end only repeat wraps
	void move(int step) {
		int next = position + step;
		if (next < 0 || next >= order.size()) {
			if (!repeat) return;
			// Adding size before the modulo wraps both ways: with 3 tracks, -1 gives 2 and 3 gives
			// 0.
			next = (next + order.size()) % order.size();
		}
		position = next;
		start();
	}

	private void start() {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(context, getCurrent().getTrack().getUri());
			mediaPlayer.prepare();
			mediaPlayer.start();
		}
		catch (IOException e) {
			Log.e("PlayerController", "cannot play", e);
		}
	}

}
