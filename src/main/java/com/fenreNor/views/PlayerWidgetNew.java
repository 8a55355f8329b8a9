/*
 * Second home-screen player widget, with its own layout and component. It has the same static-flag
 * gate, cover and title handling, and service-action buttons as the first widget. The shuffle and
 * repeat views get icons only from the play-mode switch and have no tap actions. onUpdate gathers
 * the track and controller from the running service and draws through the public static
 * updateWidgetViews, which other code may also call to push player changes.
 */
package com.fenreNor.views;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.fenreNor.R;
import com.fenreNor.app.MyApp;
import com.fenreNor.app.ThemeIcons;
import com.fenreNor.base.MainActivity;
import com.fenreNor.layout.TracksListActivity;
import com.fenreNor.model.Track;
import com.fenreNor.player_music.MyPlayerService;
import com.fenreNor.player_music.PlayerController;
import com.fenreNor.player_music.QueueItem;

public class PlayerWidgetNew extends AppWidgetProvider {

	/**
	 * Held apart from the first widget's flag, so each provider is gated only by its own lifecycle
	 * callbacks; the flag resets to false whenever the process restarts.
	 */
	private static boolean widgetEnabled;

	public static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, Track track, PlayerController player) {
		if (!widgetEnabled) return;

		// Inflates widget_player_new; the view ids used below must exist in that layout.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_player_new);

		// setting drawables
		views.setImageViewResource(R.id.play, ThemeIcons.playIcon);
		views.setImageViewResource(R.id.next, ThemeIcons.nextIcon);
		views.setImageViewResource(R.id.prev, ThemeIcons.prevIcon);
		views.setImageViewResource(R.id.playlist, ThemeIcons.playlistIcon);
		// Only these five views get default icons; play is overridden later when a player is
		// given.
		views.setImageViewResource(R.id.stop, ThemeIcons.stopIcon);

		// imagen y titulo
		if (track == null) {
			// An empty queue hides the control bar and puts the choose-songs prompt in the title.
			views.setViewVisibility(R.id.title, View.VISIBLE);
			views.setViewVisibility(R.id.playerBarControlls, View.GONE);
			views.setTextViewText(R.id.title, context.getText(R.string.choose_songs));
		}
		else {
			views.setViewVisibility(R.id.playerBarControlls, View.VISIBLE);
			views.setViewVisibility(R.id.title, View.VISIBLE);
			views.setTextViewText(R.id.title, track.getTitle());
			views.setTextViewText(R.id.desc, track.getDescription());
			// The cover comes from the app-wide cover cache, looked up by track description and
			// cover key.
			views.setImageViewBitmap(R.id.image, MyApp.getInstance().getCoverCache().getCover(track.getDescription(), track.getCoverKey()));
		}

		// opening the app even from the img
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The launcher-style intent makes tapping the cover act like starting the app from its
		// icon.
		views.setOnClickPendingIntent(R.id.image, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

		// attaching events to buttons
		intent = new Intent(context, MyPlayerService.class);
		intent.setAction("com.fenreNor.player.stop");
		// Each button's PendingIntent shares request code 0, so only the distinct action strings
		// keep them from resolving to the same intent.
		views.setOnClickPendingIntent(R.id.stop, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

		intent = new Intent(context, MyPlayerService.class);
		intent.setAction("com.fenreNor.player.prev");
		views.setOnClickPendingIntent(R.id.prev, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

		intent = new Intent(context, MyPlayerService.class);
		intent.setAction("com.fenreNor.player.next");
		views.setOnClickPendingIntent(R.id.next, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

		intent = new Intent(context, MyPlayerService.class);
		intent.setAction("com.fenreNor.player.toggle_play");
		views.setOnClickPendingIntent(R.id.play, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

		// The playlist button goes straight to the track list activity.
		views.setOnClickPendingIntent(R.id.playlist, PendingIntent.getActivity(context, 0, new Intent(context, TracksListActivity.class), PendingIntent.FLAG_IMMUTABLE));

		if (player != null) {
			// changing the play button
			if (player.isPlaying()) {
				// Estado de pausa
				views.setImageViewResource(R.id.play, ThemeIcons.pauseIcon);
			}
			else {
				// Estado de play
				views.setImageViewResource(R.id.play, ThemeIcons.playIcon);
			}

			// Both the shuffle and repeat icons are chosen here from the player's mode; for
			// example, REPEAT shows shuffle off and repeat on.
			switch(player.getPlayMode()) {
			case NORMAL:
				views.setImageViewResource(R.id.shuffle, ThemeIcons.shuffleOffIcon);
				views.setImageViewResource(R.id.repeat, ThemeIcons.repeatOffIcon);
				break;
			case REPEAT:
				views.setImageViewResource(R.id.shuffle, ThemeIcons.shuffleOffIcon);
				views.setImageViewResource(R.id.repeat, ThemeIcons.repeatOnIcon);
				break;
			case SHUFFLE:
				views.setImageViewResource(R.id.shuffle, ThemeIcons.shuffleOnIcon);
				views.setImageViewResource(R.id.repeat, ThemeIcons.repeatOffIcon);
				break;
			case SHUFFLE_AND_REPEAT:
				views.setImageViewResource(R.id.shuffle, ThemeIcons.shuffleOnIcon);
				views.setImageViewResource(R.id.repeat, ThemeIcons.repeatOnIcon);
				break;
			}
		}

		// the widget
		ComponentName widget = new ComponentName(context, PlayerWidgetNew.class);
		// Pushes the views to all instances of this provider, not only the ids the host passed in.
		appWidgetManager.updateAppWidget(widget, views);
	}

	@Override
	public void onDisabled(Context context) {
		widgetEnabled = false;
	}

	@Override
	public void onEnabled(Context context) {
		widgetEnabled = true;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Track track = null;
		// A null service leaves the player and track null, so the empty state is drawn.
		MyPlayerService service = MyPlayerService.getRunning(context);
		PlayerController player = null;
		if (service != null) {
			player = service.getPlayer();
			QueueItem current = player.getCurrent();
			if (current != null) track = current.getTrack();
		}
		// Forces the flag on so a process that restarted without onEnabled still draws.
		widgetEnabled = true;
		updateWidgetViews(context, appWidgetManager, track, player);
	}

}
