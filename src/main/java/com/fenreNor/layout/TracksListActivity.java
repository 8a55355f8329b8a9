/*
 * Shows the device's music tracks once read permission is held, asking for it on first open, and
 * starts the player service with a tapped row's position. Each row shows the track's title, artist
 * and album cover from the shared CoverCache.
 */
package com.fenreNor.layout;

import android.Manifest;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreNor.R;
import com.fenreNor.app.MyApp;
import com.fenreNor.model.Track;
import com.fenreNor.player_music.MyPlayerService;

public class TracksListActivity extends ListActivity {

	private static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) load();
		else requestPermissions(new String[] { PERMISSION }, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array means the request was cancelled; a refusal leaves the list without
		// an adapter.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) load();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The service runs Track.queryAll again, so the position names the same track only while
		// both queries return the same list.
		startService(new Intent(this, MyPlayerService.class).setAction(MyPlayerService.ACTION_PLAY).putExtra(MyPlayerService.EXTRA_POSITION, position));
	}

	private void load() {
		setListAdapter(new ArrayAdapter<Track>(this, R.layout.track_row, Track.queryAll(this)) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				// Inflates only when no recycled row is handed in.
				if (row == null) row = getLayoutInflater().inflate(R.layout.track_row, parent, false);
				Track track = getItem(position);
				((TextView) row.findViewById(R.id.title)).setText(track.getTitle());
				((TextView) row.findViewById(R.id.desc)).setText(track.getDescription());
				((ImageView) row.findViewById(R.id.image)).setImageBitmap(MyApp.getInstance().getCoverCache().getCover(track.getDescription(), track.getCoverKey()));
				return row;
			}
		});
	}

}
