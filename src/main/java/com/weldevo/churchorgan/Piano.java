/*
 * Runs the organ screen. setupKeyboard builds the 88 key views from Options, and KeyTouchListener
 * feeds finger presses into playNote. playNote drives the shared SoundManager, colours the keys
 * and, while recording, appends NoteEvents to trackNotes. mode tells recording, playback and idle
 * apart, and every control calls stopTrack first, so only one of them runs. Playback, scrolling
 * and the recorder blink run as Runnables posted to the main thread. onResume picks up changed
 * settings and a track chosen in LoadTrack through their static flags.
 */
package com.weldevo.churchorgan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;
import com.google.ads.d_2;
import com.weldevo.churchorgan.Common.LockedScrollView;
import com.weldevo.churchorgan.Common.SoundManager;
import com.weldevo.churchorgan.Common.TextViewEx;
import com.weldevo.churchorgan.options.Options;
import com.weldevo.churchorgan.trackdata.NoteEvent;
import com.weldevo.churchorgan.trackdata.SavedTrackLoader;
import com.weldevo.churchorgan.tracks.LoadTrack;
import com.weldevo.pianochoir.R;

import java.util.Vector;

/**
 * The organ: 88 keys in piano_scroll (white keys 0..51 from A0, black keys 52..87 from A#0), a
 * SeekBar that scrolls them, and the record, stop, play and save controls.
 */
public class Piano extends Activity
{
	public static SoundManager soundManager = null;
	public static boolean exitConfirmed = false;
	
	Context context;
	View rootView;
	LockedScrollView pianoScroll;
	SeekBar scrollBar;
	AdView adView = new AdView();
	d_2 ad = new d_2();
	/**
	 * The index is also the sample number in SoundManager, and KeyTouchListener searches the keys
	 * from 87 down.
	 */
	View[] keys = new View[88];
	
	/**
	 * 0 is idle, 1 records and 2 plays trackNotes back.
	 */
	int mode = 0;
	Vector trackNotes = null;
	long recordStartTime = 0;
	int noteIndex = 0;
	long lastNoteTime = 0;
	/**
	 * Playback notes rotate through pointers 5..9. In the tests the first note goes to 5 and the
	 * sixth wraps back to 5.
	 */
	int playbackPointer = 4;
	/**
	 * The key each pointer holds, -1 when idle: 0..4 for fingers, 5..9 for playback.
	 */
	int[] pointerNotes = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	int scrollNote = 0;
	/**
	 * Holds the bar's progress in pixels, set by ScrollBarListener before it posts
	 * ScrollOffsetRunnable.
	 */
	int scrollOffset = 0;
	int keyWidth;
	int visibleKeyCount;
	int screenWidth;
	String trackName = "";
	String trackDescription = "";
	int recorderBlinkState = 0;
	
	final Runnable playNextRunnable = new NotePlayerRunnable(this);
	final Runnable scrollToNoteRunnable = new ScrollToNoteRunnable(this);
	final Runnable recorderBlinkRunnable = new RecorderBlinkRunnable(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setupKeyboard();
	}
	
	/**
	 * Lays the screen out anew from the settings in Options.
	 */
	private void setupKeyboard()
	{
		setContentView(R.layout.piano);
		rootView = findViewById(android.R.id.content);
		((TextView) findViewById(R.id.piano_trackname)).setText(trackName);
		
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		visibleKeyCount = Options.fullKeyEnabled ? 52 : Options.keysCount;
		// The integer division leaves up to visibleKeyCount - 1 pixels unused at the right. For
		// example, 1080 / 11 gives 98 px keys, which fill 1078 px and leave 2.
		keyWidth = screenWidth / visibleKeyCount;
		int blackKeyHeight = getResources().getDisplayMetrics().heightPixels / 3;
		
		FrameLayout keyboard = findViewById(R.id.piano_keys);
		for (int k = 0; k < keys.length; k++)
		{
			keys[k] = new View(this);
			FrameLayout.LayoutParams params;
			if (k < 52)
			{
				// Each white key is one pixel narrower than its slot, so a gap shows between
				// neighbours, and a touch in that gap hits no key.
				params = new FrameLayout.LayoutParams(keyWidth - 1, ViewGroup.LayoutParams.MATCH_PARENT);
				params.leftMargin = k * keyWidth;
			}
			else
			{
				// A#0 follows white key 0; then C#, D#, F#, G#, A# of each octave follow C, D, F, G, A.
				int black = k - 53;
				// black / 5 counts octaves of 7 white keys from C1 (white key 2), and black % 5 is
				// the place within the octave. One more white key is skipped past E for F#, G# and
				// A#. For k 68, black 15 gives 2 + 21 + 0 = 23 (C4). For k 55, black 2 gives 2 + 0
				// + 2 + 1 = 5 (F1).
				int white = black < 0 ? 0 : 2 + black / 5 * 7 + black % 5 + (black % 5 > 1 ? 1 : 0);
				params = new FrameLayout.LayoutParams(keyWidth * 2 / 3, blackKeyHeight);
				// The key is two thirds of a white key wide and centred on the border after its
				// white key. For C#4 it spans from about 24*keyWidth - keyWidth/3 to 24*keyWidth +
				// keyWidth/3.
				params.leftMargin = (white + 1) * keyWidth - keyWidth / 3;
			}
			showKey(k, false);
			keyboard.addView(keys[k], params);
			if (k < 52 && Options.subtitlesEnabled)
			{
				// The note name lies over its white key, which stays shown when the name hides.
				TextViewEx label = new TextViewEx(this);
				label.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				label.setTextColor(Color.BLACK);
				// A0, B0, C1 ... C8: the letters repeat every 7 keys and the octave starts at C.
				label.setText("ABCDEFG".charAt(k % 7) + "" + (k + 5) / 7);
				keyboard.addView(label, params);
			}
		}
		// The listener sits on the whole keyboard rather than on each key, so a finger can slide
		// from key to key. Its coordinates are in the keyboard's space, the same space getHitRect
		// uses.
		keyboard.setOnTouchListener(new KeyTouchListener(this));
		
		pianoScroll = findViewById(R.id.piano_scroll);
		// Touches on the keys play notes instead of scrolling, so only the bar and code move the
		// keys.
		pianoScroll.setScrollingEnabled(false);
		scrollBar = findViewById(R.id.piano_seek);
		// This is the keyboard's width past the screen, in the same pixels as scrollX: for example
		// 52 * 98 - 1080 = 4016. It is 0 when every white key fits, which also keeps the maximum
		// from going negative.
		scrollBar.setMax(Math.max(0, 52 * keyWidth - screenWidth));
		scrollBar.setOnSeekBarChangeListener(new ScrollBarListener(this));
		// Runs once the keys are laid out, so there is room to scroll.
		pianoScroll.post(new ScrollResetRunnable(this));
		invalidateOptionsMenu();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (Options.settingsChanged)
		{
			// Options has set the language on the app's resources; the screen is laid out anew with it.
			Options.settingsChanged = false;
			setupKeyboard();
		}
		if (LoadTrack.trackSelected)
		{
			// The flag is cleared before loading, so a chosen track is tried only once, even if
			// loading fails.
			LoadTrack.trackSelected = false;
			SavedTrackLoader loader = new SavedTrackLoader(this);
			// On failure the current notes and name stay.
			if (loader.loadSelectedTrack())
			{
				trackNotes = loader.notes;
				trackName = loader.title;
				trackDescription = loader.description;
				((TextView) findViewById(R.id.piano_trackname)).setText(trackName);
			}
		}
	}
	
	void showKey(int key, boolean pressed)
	{
		// Keys 0..51 are white and 52..87 are black. A pressed key shows blue and a released one
		// its plain colour.
		if (key < 52)
		{
			keys[key].setBackgroundColor(pressed ? 0xff80b0ff : Color.WHITE);
		}
		else
		{
			keys[key].setBackgroundColor(pressed ? 0xff3060c0 : Color.BLACK);
		}
	}
	
	/**
	 * Sounds key on pointer while pressed, and stops what the pointer held; a release passes key -1.
	 */
	static void playNote(Piano piano, int key, int pointer, boolean pressed)
	{
		// The key the pointer held loses its colour first, even on a press, so a slide from one
		// key to another leaves only the new key lit.
		if (piano.pointerNotes[pointer] != -1)
		{
			piano.showKey(piano.pointerNotes[pointer], false);
		}
		if (pressed)
		{
			// SoundManager.play stops the pointer's old stream itself, so a press needs no
			// separate stop.
			soundManager.play(key, pointer);
			piano.showKey(key, true);
			if (piano.mode == 1)
			{
				// Only presses are recorded, with times in ms from onRecordClick. trackNotes is
				// set there, so it is never null in mode 1.
				piano.trackNotes.add(new NoteEvent(key, SystemClock.uptimeMillis() - piano.recordStartTime));
			}
		}
		else
		{
			soundManager.stop(pointer);
		}
		// A release stores -1, which KeyTouchListener and resetPlaybackPointers read as idle.
		piano.pointerNotes[pointer] = key;
	}
	
	/**
	 * Ends recording or playback; a recording's length becomes trackDescription as m:ss.
	 */
	void stopTrack()
	{
		if (mode == 1)
		{
			long length = SystemClock.uptimeMillis() - recordStartTime;
			// For example, 2310 ms gives 2310 / 60000 = 0 and 2310 / 1000 % 60 = 2, so 0:02.
			// 125000 ms gives 2:05.
			trackDescription = String.format("%d:%02d", length / 60000, length / 1000 % 60);
		}
		// Once mode is 0, presses are no longer recorded.
		mode = 0;
		rootView.findViewById(R.id.piano_recorder).setVisibility(View.INVISIBLE);
		// Releasing the held notes is posted, so it runs after the current event returns.
		new Handler().post(new ReleaseAllRunnable(this));
	}
	
	void resetPlaybackPointers()
	{
		// Only the playback pointers 5..9 are released, so the fingers keep their notes.
		for (int k = 5; k < pointerNotes.length; k++)
		{
			if (pointerNotes[k] != -1)
			{
				playNote(this, -1, k, false);
			}
		}
	}
	
	void onKeysScrolled()
	{
		// Progress uses the same pixels as scrollX, so the thumb tracks the keys.
		// ScrollBarListener ignores this change because it isn't from the user.
		scrollBar.setProgress(pianoScroll.getScrollX());
	}
	
	public void onRecordClick(View view)
	{
		// Any playback ends, and a running recording gets its description before it is replaced.
		stopTrack();
		mode = 1;
		// A new Vector each time, so the loaded or earlier track is dropped from memory.
		trackNotes = new Vector();
		recordStartTime = SystemClock.uptimeMillis();
		new Handler().post(recorderBlinkRunnable);
	}
	
	public void onStopClick(View view)
	{
		stopTrack();
	}
	
	public void onPlayClick(View view)
	{
		// With no notes the click does nothing, and the current mode keeps running.
		if (trackNotes != null && trackNotes.size() > 0)
		{
			stopTrack();
			mode = 2;
			noteIndex = 0;
			// The first note waits its own recorded time, so a pause before it is kept.
			// NotePlayerRunnable then takes the notes on from noteIndex.
			new Handler().postDelayed(playNextRunnable, ((NoteEvent) trackNotes.elementAt(0)).time);
		}
	}
	
	public void onSaveClick(View view)
	{
		// Stopping first ends a recording, so trackDescription holds its length before the dialog
		// asks for a name.
		stopTrack();
		// Nothing is asked while no track has been recorded or loaded.
		if (trackNotes != null)
		{
			EditText input = new EditText(this);
			input.setText(trackName);
			new AlertDialog.Builder(this)
				.setTitle(R.string.msg_savetitle)
				.setMessage(R.string.msg_save)
				.setView(input)
				.setPositiveButton(R.string.ok, new SaveTrackClickListener(this, input))
				.setNegativeButton(R.string.cancel, null)
				.show();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// String resource ids serve both as item ids and as titles, and onOptionsItemSelected
		// switches on them.
		menu.add(0, R.string.menu_load, 0, R.string.menu_load);
		menu.add(0, R.string.menu_settings, 0, R.string.menu_settings);
		menu.add(0, R.string.menu_exit, 0, R.string.menu_exit);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.string.menu_load:
			startActivity(new Intent(this, LoadTrack.class));
			return true;
		case R.string.menu_settings:
			startActivity(new Intent(this, Options.class));
			return true;
		case R.string.menu_exit:
			showExitDialog(new ExitClickListener(this));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		showExitDialog(new ConfirmClickListener(this, ad));
	}
	
	private void showExitDialog(DialogInterface.OnClickListener listener)
	{
		new AlertDialog.Builder(this)
			.setMessage(R.string.msg_exit)
			.setPositiveButton(R.string.ok, listener)
			.setNegativeButton(R.string.cancel, null)
			.show();
	}
}
