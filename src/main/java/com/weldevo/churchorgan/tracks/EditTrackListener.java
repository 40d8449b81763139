/*
 * Runs when the rename dialog is confirmed. It copies the edited text into the track's title,
 * saves the track through SavedTrackLoader, and restarts the track list so it is rebuilt from
 * saved data.
 */
package com.weldevo.churchorgan.tracks;

import android.content.DialogInterface;
import android.widget.EditText;

import com.weldevo.churchorgan.trackdata.SavedTrackLoader;

class EditTrackListener implements DialogInterface.OnClickListener {

	final TrackAdapter adapter;
	final TrackInfo track;
	final EditText input;

	EditTrackListener(TrackAdapter adapter, TrackInfo track, EditText input) {
		this.adapter = adapter;
		this.track = track;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		track.title=input.getText().toString();
		SavedTrackLoader tl=new SavedTrackLoader(adapter.context);
		tl.saveTrack(track);
		adapter.restartActivity();
	}

}
