package com.fenreNor.base;

import com.fenreNor.layout.TracksListActivity;

/** The app opens on the track list. */
public class MainActivity extends TracksListActivity {
}
