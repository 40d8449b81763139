/*
 * Exercises the track path from Piano's buttons. Recording adds NoteEvents timed from its start,
 * and stop writes the length. Save writes one file per track under files/tracks. LoadTrack lists
 * the tracks and hands one back through LoadTrack.trackSelected on resume, and play sounds the
 * notes on time. Other tests fill trackNotes directly to see how playback spreads notes over
 * pointers 5..9. Others drive SavedTrackLoader and the LoadTrack list to check long times, empty
 * files, renames and deletion. Time is the looper's, advanced by idle, so every gap is exact.
 */
package com.weldevo.churchorgan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevo.churchorgan.trackdata.NoteEvent;
import com.weldevo.churchorgan.trackdata.SavedTrackLoader;
import com.weldevo.churchorgan.tracks.LoadTrack;
import com.weldevo.churchorgan.tracks.TrackInfo;
import com.weldevo.pianochoir.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Vector;

/**
 * Recording, saving, loading and playing back a track, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTest
{
	ActivityController<Piano> controller;
	Piano piano;
	
	@Before
	public void setUp() throws Exception
	{
		AppStart.reset();
		controller = AppStart.start();
		piano = controller.get();
	}
	
	@Test
	public void recordSaveLoadAndPlayBack() throws Exception
	{
		click(R.id.piano_record);
		View recorder = piano.findViewById(R.id.piano_recorder);
		assertEquals(1, piano.mode);
		assertEquals(View.VISIBLE, recorder.getVisibility());
		// The recorder mark blinks off 250 ms after recording starts.
		AppStart.idle(250);
		assertEquals(View.INVISIBLE, recorder.getVisibility());
		// Each press takes 20 ms of looper time: 10 after the down and 10 after the up.
		press(23);
		AppStart.idle(300);
		press(25);
		AppStart.idle(500);
		press(27);
		AppStart.idle(1200);
		Vector recorded = piano.trackNotes;
		// Times count from the start of the recording, and keep the gaps between the presses.
		assertTrue(((NoteEvent) recorded.elementAt(0)).time < 300);
		// 300 ms of idle plus the 20 ms of press(23) lie between the two downs, so the gap is 320.
		assertEquals(320, ((NoteEvent) recorded.elementAt(1)).time - ((NoteEvent) recorded.elementAt(0)).time);
		click(R.id.piano_stop);
		assertEquals(0, piano.mode);
		// The recording lasted 2310 ms (250 + 20 + 300 + 20 + 500 + 20 + 1200), which stopTrack
		// writes as 0:02.
		assertEquals("0:02", piano.trackDescription);
		AppStart.idle(500);
		assertEquals(View.INVISIBLE, recorder.getVisibility());
		save("Song");
		
		// This recording lasts only the 40 ms of its two presses, so onSaveClick's stop writes
		// 0:00.
		click(R.id.piano_record);
		press(30);
		press(31);
		save("Song");
		// Both saves kept their own file despite the same title, and the list shows the second as
		// "Song (1)".
		assertEquals(2, new File(piano.getFilesDir(), "tracks").list().length);
		
		// The list shows both titles with their durations; picking "Song" brings it to Piano.
		shadowOf(piano).clickMenuItem(R.string.menu_load);
		LoadTrack load = AppStart.follow(piano, LoadTrack.class).get();
		ListView list = (ListView) load.findViewById(R.id.listview_list);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		// The test doesn't rely on the list order, so it finds Song's row by title.
		int song = ((TrackInfo) adapter.getItem(0)).title.equals("Song") ? 0 : 1;
		assertEquals("Song (1)", ((TrackInfo) adapter.getItem(1 - song)).title);
		View row = adapter.getView(song, null, list);
		assertEquals("Song", ((TextView) row.findViewById(R.id.loadtrack_item_primary)).getText().toString());
		assertEquals("Duration: 0:02", ((TextView) row.findViewById(R.id.loadtrack_item_secondary)).getText().toString());
		list.performItemClick(row, song, song);
		assertTrue(load.isFinishing());
		// Resume is where Piano takes the chosen track.
		controller.pause().resume();
		assertFalse(LoadTrack.trackSelected);
		assertEquals("Song", ((TextView) piano.findViewById(R.id.piano_trackname)).getText().toString());
		
		// Play sounds the three keys in order, each at its recorded time, then stops.
		ShadowSoundPool pool = shadowOf(Piano.soundManager.soundPool);
		// Plays from the recording are forgotten, so only playback counts.
		pool.clearPlayed();
		click(R.id.piano_play);
		assertEquals(2, piano.mode);
		long now = 0;
		for (int i = 0; i < recorded.size(); i++)
		{
			NoteEvent event = (NoteEvent) recorded.elementAt(i);
			// This takes the key_ sample ids to run in step with the key numbers.
			int sample = R.raw.key_23 + event.note - 23;
			// One ms before each note's time its sample hasn't played, and at that time it has.
			// Times count from Play, because the first note waits its own time.
			AppStart.idle(event.time - now - 1);
			assertFalse(pool.wasResourcePlayed(sample));
			AppStart.idle(1);
			assertTrue(pool.wasResourcePlayed(sample));
			now = event.time;
		}
		// After the last note, playback ends by itself.
		assertEquals(0, piano.mode);
	}
	
	@Test
	public void playbackCyclesPointersFiveToNineAndStops()
	{
		piano.trackNotes = new Vector();
		// Seven notes 10 ms apart: note 30 at 0 ms up to note 36 at 60 ms.
		for (int k = 0; k < 7; k++)
		{
			piano.trackNotes.add(new NoteEvent(30 + k, 10 * k));
		}
		click(R.id.piano_play);
		AppStart.idle(40);
		// At 40 ms the fifth note, 34, is on pointer 9, so the first went to pointer 5.
		assertEquals(34, piano.pointerNotes[9]);
		// The sixth note wraps to pointer 5, and what still sounds on 6..9 is released.
		AppStart.idle(10);
		assertEquals(35, piano.pointerNotes[5]);
		assertEquals(-1, piano.pointerNotes[6]);
		assertEquals(-1, piano.pointerNotes[9]);
		// Stop releases pointer 5 as soon as the click's idle runs the posted release.
		click(R.id.piano_stop);
		assertEquals(0, piano.mode);
		assertEquals(-1, piano.pointerNotes[5]);
		AppStart.idle(100);
		assertEquals(-1, piano.pointerNotes[6]);
	}
	
	@Test
	public void closeNotesReleaseTheirOwnPointers()
	{
		piano.trackNotes = new Vector();
		piano.trackNotes.add(new NoteEvent(30, 0));
		piano.trackNotes.add(new NoteEvent(31, 50));
		piano.trackNotes.add(new NoteEvent(32, 1000));
		click(R.id.piano_play);
		// At 100 ms, note 30 started at 0 ms and note 31 at 50 ms.
		AppStart.idle(100);
		// 80 ms after it, the first note's pointer is released, while the second note still sounds.
		assertEquals(-1, piano.pointerNotes[5]);
		assertEquals(31, piano.pointerNotes[6]);
	}
	
	@Test
	public void trackFilesKeepLongTimesAndPassOverBadFiles() throws Exception
	{
		// An empty file, as an interrupted save leaves, is passed over by a new save and by the list.
		File dir = new File(piano.getFilesDir(), "tracks");
		dir.mkdirs();
		// A zero-length .snd file lies in the track folder.
		new File(dir, "empty.snd").createNewFile();
		SavedTrackLoader loader = new SavedTrackLoader(piano);
		Vector notes = new Vector();
		notes.add(new NoteEvent(23, 1000));
		notes.add(new NoteEvent(25, 56000));
		// 1200000 ms is 20 minutes.
		notes.add(new NoteEvent(27, 1200000));
		assertTrue(loader.saveNewTrack("Long", "20:00", notes));
		
		// A rename rewrites the notes; times past 55 s and past 18 min load back as they were recorded.
		TrackInfo track = (TrackInfo) loader.loadTrackList().elementAt(0);
		track.title = "Hymn";
		// saveTrack rewrites the file with its notes under the new title.
		loader.saveTrack(track);
		shadowOf(piano).clickMenuItem(R.string.menu_load);
		LoadTrack load = AppStart.follow(piano, LoadTrack.class).get();
		ListView list = (ListView) load.findViewById(R.id.listview_list);
		// The empty file isn't listed.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(row(load), 0, 0);
		controller.pause().resume();
		assertEquals("Hymn", piano.trackName);
		for (int i = 0; i < notes.size(); i++)
		{
			// Each time comes back exactly.
			assertEquals(((NoteEvent) notes.elementAt(i)).time, ((NoteEvent) piano.trackNotes.elementAt(i)).time);
		}
		
		// Renaming a track whose file has gone writes nothing.
		new File(track.path).delete();
		// With the file gone, saveTrack writes nothing, so the folder stays empty.
		loader.saveTrack(track);
		assertEquals(0, loader.loadTrackList().size());
	}
	
	@Test
	public void renameAndDeleteInTheList() throws Exception
	{
		SavedTrackLoader loader = new SavedTrackLoader(piano);
		Vector notes = new Vector();
		notes.add(new NoteEvent(23, 0));
		assertTrue(loader.saveNewTrack("Song", "0:01", notes));
		shadowOf(piano).clickMenuItem(R.string.menu_load);
		LoadTrack load = AppStart.follow(piano, LoadTrack.class).get();
		
		// The change button shows its on image for 80 ms, then its off image again.
		ImageView change = (ImageView) row(load).findViewById(R.id.loadtrack_item_changebar);
		// A click shows the on image, and after 80 ms of looper time the off image is back and the
		// rename dialog is open.
		change.performClick();
		assertEquals(R.drawable.loadtracks_changeon, shadowOf(change.getDrawable()).getCreatedFromResId());
		AppStart.idle(80);
		assertEquals(R.drawable.loadtracks_changeoff, shadowOf(change.getDrawable()).getCreatedFromResId());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Hymn");
		// OK saves the new title and restarts the list.
		load = answer(load, dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Hymn", ((TextView) row(load).findViewById(R.id.loadtrack_item_primary)).getText().toString());
		
		// Remove asks first: Cancel keeps the track, OK deletes it.
		row(load).findViewById(R.id.loadtrack_item_removebar).performClick();
		// Cancel neither deletes the track nor restarts the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppStart.idle(100);
		assertFalse(load.isFinishing());
		assertEquals(1, loader.loadTrackList().size());
		row(load).findViewById(R.id.loadtrack_item_removebar).performClick();
		load = answer(load, ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, loader.loadTrackList().size());
		assertEquals(0, ((ListView) load.findViewById(R.id.listview_list)).getAdapter().getCount());
	}
	
	private static View row(LoadTrack load)
	{
		ListView list = (ListView) load.findViewById(R.id.listview_list);
		// Row 0 is built fresh from the adapter, and each test that uses it has one track.
		return list.getAdapter().getView(0, null, list);
	}
	
	/**
	 * Presses a button of the dialog, and returns the list that reloads.
	 */
	private static LoadTrack answer(LoadTrack load, AlertDialog dialog, int button) throws Exception
	{
		dialog.getButton(button).performClick();
		AppStart.idle(0);
		// Each answer finishes the list and starts a new one, which follow returns.
		assertTrue(load.isFinishing());
		return AppStart.follow(load, LoadTrack.class).get();
	}
	
	private void click(int id)
	{
		piano.findViewById(id).performClick();
		// idle(0) runs what the click posted, such as stopTrack's release or the recorder blink,
		// without advancing time.
		AppStart.idle(0);
	}
	
	private void press(int whiteKey)
	{
		// The point is the middle of the white key, 10 px from the bottom, below the black keys.
		float[] point = {whiteKey * piano.keyWidth + piano.keyWidth / 2, piano.pianoScroll.getHeight() - 10};
		AppStart.touch(piano, MotionEvent.ACTION_DOWN, point);
		AppStart.touch(piano, MotionEvent.ACTION_UP, point);
	}
	
	private void save(String title)
	{
		click(R.id.piano_save);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(title);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppStart.idle(0);
		// The success toast shows the save went through.
		assertEquals(piano.getString(R.string.msg_successsave), ShadowToast.getTextOfLatestToast());
	}
}
