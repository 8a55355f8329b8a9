/*
 * Owns one PlayerController and turns start intents into calls on it: the list's play action
 * builds a fresh queue, other actions are matched by their ending. After each command, each track
 * change on completion, and on destroy, it passes the current track and player to both widget
 * providers.
 */
package com.fenreNor.player_music;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenreNor.model.Track;
import com.fenreNor.views.PlayerWidget;
import com.fenreNor.views.PlayerWidgetNew;

public class MyPlayerService extends Service {

	// the track list's, with the tapped row's position
	public static final String ACTION_PLAY = "com.fenreNor.player.play";
	public static final String EXTRA_POSITION = "position";

	private static MyPlayerService running;
	private PlayerController player;

	public static MyPlayerService getRunning(Context context) {
		return running;
	}

	public PlayerController getPlayer() {
		return player;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
		// Track changes driven by completion reach the widgets through this callback.
		player = new PlayerController(this, this::updateWidgets);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		// A missing position extra plays the first track.
		if (action.equals(ACTION_PLAY)) player.play(Track.queryAll(this), intent.getIntExtra(EXTRA_POSITION, 0));
		// with nothing queued a button changes nothing
		else if (player.getCurrent() == null || action.endsWith(".stop")) stopSelf();
		else if (action.endsWith(".toggle_play")) player.togglePlay();
		else if (action.endsWith(".next")) player.move(1);
		else if (action.endsWith(".prev")) player.move(-1);
		else if (action.endsWith(".shuffle")) player.toggleShuffle();
		else if (action.endsWith(".repeat")) player.toggleRepeat();
		// After stopSelf this still sees the old player, since running is only cleared in
		// onDestroy, which updates again.
		updateWidgets();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Cleared before the update below so that it passes a null player and track.
		running = null;
		player.release();
		updateWidgets();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// the prompt once destroyed
	private void updateWidgets() {
		PlayerController shown = running == this ? player : null;
		QueueItem current = shown == null ? null : shown.getCurrent();
		Track track = current == null ? null : current.getTrack();
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		PlayerWidget.updateWidgetViews(this, manager, track, shown);
		PlayerWidgetNew.updateWidgetViews(this, manager, track, shown);
	}

}
