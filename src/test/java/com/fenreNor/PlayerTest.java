/*
 * Robolectric tests that drive the app through Home's placed widgets and clicks and Start's
 * helpers, reading each widget back as text: the idle prompt and enable state, play, pause and
 * stop, play order under repeat and shuffle, and cover caching.
 */
package com.fenreNor;

import static com.fenreNor.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenreNor.app.CoverCache;
import com.fenreNor.app.MyApp;
import com.fenreNor.model.Track;
import com.fenreNor.player_music.MyPlayerService;
import com.fenreNor.views.PlayerWidget;
import com.fenreNor.views.PlayerWidgetNew;

import host.Home;

import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * What show returns when the title reads the prompt and the control bar is not visible.
	 */
	private static final String PROMPT = "Choose songs to play (controls hidden)";
	private final Home home = new Home();

	@After
	public void stop() {
		// Destroys any service left running so its static instance does not carry into the next
		// test.
		home.stop();
	}

	@Test
	public void idleWidgetsPromptAndOpenTheAppAndDrawNothingOnceDisabled() {
		int widget = home.place(PlayerWidget.class), other = home.place(PlayerWidgetNew.class);
		assertEquals(PROMPT, show(home, widget));
		home.click(widget, R.id.image);
		assertEquals("com.fenreNor.base.MainActivity", shadowOf(home.app).getNextStartedActivity().getComponent().getClassName());
		home.click(other, R.id.playlist);
		assertEquals("com.fenreNor.layout.TracksListActivity", shadowOf(home.app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(home.view(other, R.id.shuffle).hasOnClickListeners() || home.view(other, R.id.repeat).hasOnClickListeners());
		Track track = new Track(1, "A", "Ann", 1);
		// While disabled, an update still shows the prompt even with a track given; once enabled,
		// the same update shows the track with a play icon.
		new PlayerWidget().onDisabled(home.app);
		PlayerWidget.updateWidgetViews(home.app, AppWidgetManager.getInstance(home.app), track, null);
		assertEquals(PROMPT, show(home, widget));
		new PlayerWidget().onEnabled(home.app);
		PlayerWidget.updateWidgetViews(home.app, AppWidgetManager.getInstance(home.app), track, null);
		assertEquals("A | Ann | play shuffle_off repeat_off", show(home, widget));
	}

	@Test
	public void tappedRowPlaysUntilStopped() {
		ListView list = open(home, "A/Ann", "B/Bob").getListView();
		View row = list.getAdapter().getView(0, null, list), cover = row.findViewById(R.id.image);
		// Unspecified measure specs let the cover size itself, which must come out square.
		row.measure(0, 0);
		assertEquals(cover.getMeasuredWidth(), cover.getMeasuredHeight());
		int widget = home.place(PlayerWidget.class), other = home.place(PlayerWidgetNew.class);
		tap(home, list, 1);
		assertEquals("B | Bob | pause shuffle_off repeat_off", show(home, other));
		assertNotNull(((ImageView) home.view(other, R.id.image)).getDrawable());
		home.click(widget, R.id.play);
		assertEquals("B | Bob | play shuffle_off repeat_off", show(home, widget));
		home.click(widget, R.id.play);
		assertEquals("B | Bob | pause shuffle_off repeat_off", show(home, widget));
		home.click(other, R.id.stop);
		assertNull(MyPlayerService.getRunning(home.app));
		assertEquals(PROMPT, show(home, widget));
		// The new service started for this button has nothing queued, so it stops itself and the
		// prompt stays.
		home.click(widget, R.id.next);
		assertEquals(PROMPT, show(home, other));
	}

	@Test
	public void playOrder() throws Exception {
		ListView list = open(home, "A/a", "B/b", "C/c").getListView();
		int widget = home.place(PlayerWidget.class);
		tap(home, list, 0);
		// Each step is an action (a button id name, or end for one track's length) and then the
		// expected title and play icon; at C, next stays put without repeat and end stops
		// playback, so the icon turns to play until repeat lets next wrap to A.
		for (String step : "next B pause,next C pause,next C pause,prev B pause,end C pause,end C play,repeat C play,next A pause,prev C pause,shuffle C pause".split(",")) {
			String[] words = step.split(" ", 2);
			if (words[0].equals("end")) end();
			else home.click(widget, R.id.class.getField(words[0]).getInt(null));
			String[] shown = show(home, widget).split(" ");
			// Split on spaces, 'C | c | pause shuffle_off repeat_off' has the title at 0 and the
			// play icon at 4.
			assertEquals(step, words[1], shown[0] + " " + shown[4]);
		}
		assertTrue(show(home, widget).endsWith("shuffle_on repeat_on"));
		HashSet<String> played = new HashSet<>();
		// The shuffled order starts at C and each end moves one place, so the three displays show
		// three different tracks.
		for (int i = 0; i < 3; i++, end()) played.add(show(home, widget));
		assertEquals(3, played.size());
	}

	@Test
	public void coverIsAlbumArtOrPlaceholderLoadedOncePerKey() {
		shadowOf(home.app.getContentResolver()).registerInputStream(Uri.parse("content://media/external/audio/albumart/7"), home.app.getResources().openRawResource(R.drawable.play));
		CoverCache covers = MyApp.getInstance().getCoverCache();
		// The placeholder is 128 wide, so another width shows key 7 was decoded from the
		// registered stream.
		assertEquals(96, covers.getCover("Ann", 7).getWidth());
		assertSame(covers.getCover("Ann", 7), covers.getCover("Ann", 7));
		assertEquals(128, covers.getCover("Ann", 8).getWidth());
	}

}
