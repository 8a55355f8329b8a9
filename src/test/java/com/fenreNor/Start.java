/*
 * Shared test helpers plus a runnable demo: run seeds tracks from the tracks system property,
 * places one of each widget and applies each comma-separated entry of the press property, where an
 * entry is a one-based row number, end or a button id name, printing both widgets after each.
 */
package com.fenreNor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreNor.base.MainActivity;
import com.fenreNor.views.PlayerWidget;
import com.fenreNor.views.PlayerWidgetNew;

import host.Home;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The start (README): prints what both widgets show after each step. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Home home = new Home();
		ListView list = open(home, System.getProperty("tracks", "").split(",")).getListView();
		int[] widgets = { home.place(PlayerWidget.class), home.place(PlayerWidgetNew.class) };
		// The leading comma adds an empty first press, so the state before any action prints too.
		for (String press : ("," + System.getProperty("press", "")).split(",")) {
			if (press.equals("end")) end();
			else if (press.matches("\\d+")) tap(home, list, Integer.parseInt(press) - 1);
			else if (!press.isEmpty()) home.click(widgets[0], R.id.class.getField(press).getInt(null));
			System.out.println("after " + press + ":\n  " + show(home, widgets[0]) + "\n  " + show(home, widgets[1]));
		}
		home.stop();
	}

	// tracks "Title/Artist", a minute long, on albums 1, 2...
	static MainActivity open(Home home, String... tracks) {
		// Every source reports 60000 ms, so end's one-minute idle reaches the playing track's end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		for (int i = 0; i < tracks.length; i++) {
			if (tracks[i].isEmpty()) continue;
			// The added slash and limit -1 make parts[1] exist: 'A' gives A and an empty artist.
			String[] parts = (tracks[i] + "/").split("/", -1);
			ContentValues values = new ContentValues();
			values.put(Media.TITLE, parts[0]);
			values.put(Media.ARTIST, parts[1]);
			// Album ids follow argument position, skipped empty entries included.
			values.put(Media.ALBUM_ID, i + 1);
			values.put(Media.IS_MUSIC, 1);
			home.app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		}
		// Granted before the activity is built, so onCreate loads the list at once.
		shadowOf(home.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void tap(Home home, ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Runs the play intent the click started.
		home.deliver();
	}

	static void end() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}

	// title, then where the controls show: artist and the play, shuffle and repeat icons
	static String show(Home home, int widget) {
		String title = ((TextView) home.view(widget, R.id.title)).getText().toString();
		if (home.view(widget, R.id.playerBarControlls).getVisibility() != View.VISIBLE) return title + " (controls hidden)";
		return title + " | " + ((TextView) home.view(widget, R.id.desc)).getText() + " |" + icon(home, widget, R.id.play)
				+ icon(home, widget, R.id.shuffle) + icon(home, widget, R.id.repeat);
	}

	private static String icon(Home home, int widget, int id) {
		// Turns the drawable back into its resource entry name, such as pause or shuffle_off.
		return " " + home.app.getResources().getResourceEntryName(shadowOf(((ImageView) home.view(widget, id)).getDrawable()).getCreatedFromResId());
	}

}
