/*
 * Each field is static but not final, so any code may swap an icon; they start as the same-named
 * drawables.
 */
package com.fenreNor.app;

import com.fenreNor.R;

/** The drawables the widgets' buttons show. */
public class ThemeIcons {

	public static int playIcon = R.drawable.play, pauseIcon = R.drawable.pause,
			nextIcon = R.drawable.next, prevIcon = R.drawable.prev,
			playlistIcon = R.drawable.playlist, stopIcon = R.drawable.stop,
			shuffleOnIcon = R.drawable.shuffle_on, shuffleOffIcon = R.drawable.shuffle_off,
			repeatOnIcon = R.drawable.repeat_on, repeatOffIcon = R.drawable.repeat_off;

}
