/*
 * Drives a Piano that each test reaches through Starter, as at launch. It checks finger playing
 * through real MotionEvents, the bar and keys keeping in step both ways, the two ways of leaving,
 * and Options settings that take effect when Piano resumes. Helpers read the Options list rows and
 * pick items from their dialogs, following each restart of the Options screen.
 */
package com.weldevo.churchorgan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldevo.churchorgan.options.Options;
import com.weldevo.pianochoir.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Playing, scrolling and leaving the keyboard, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PianoTest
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
	public void twoFingersSoundTwoKeysUntilLifted()
	{
		int width = piano.keyWidth;
		// 10 px above the bottom lies below the black keys, which are a third of the screen tall,
		// so only a white key is hit there.
		int low = piano.pianoScroll.getHeight() - 10;
		// Finger 0 on middle C (white key 23), finger 1 on C#4 (black key 68) just right of it.
		float[] c4 = {23 * width + width / 2, low};
		// x = 24 * width is the border between white keys 23 and 24, which C#4 covers from
		// 24*width - width/3 to 24*width + width/3. y 10 is within the black keys.
		float[] cSharp4 = {24 * width, 10};
		AppStart.touch(piano, MotionEvent.ACTION_DOWN, c4);
		// POINTER_DOWN has index 1 shifted in. Both points are sent, because a multi-touch event
		// carries every finger.
		AppStart.touch(piano, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c4, cSharp4);
		
		assertEquals(23, piano.pointerNotes[0]);
		assertEquals(68, piano.pointerNotes[1]);
		assertTrue(shadowOf(Piano.soundManager.soundPool).wasResourcePlayed(R.raw.key_23));
		assertTrue(shadowOf(Piano.soundManager.soundPool).wasResourcePlayed(R.raw.key_68));
		// Each finger holds its own stream.
		assertTrue(Piano.soundManager.streams[0] != 0 && Piano.soundManager.streams[1] != 0);
		assertEquals(0xff80b0ff, ((ColorDrawable) piano.keys[23].getBackground()).getColor());
		
		// A drag onto D4 plays it instead, and doesn't scroll.
		int scroll = piano.pianoScroll.getScrollX();
		// Finger 1 is sent again on the same key, so it isn't restarted.
		AppStart.touch(piano, MotionEvent.ACTION_MOVE, new float[] {24 * width + width / 2, low}, cSharp4);
		assertEquals(24, piano.pointerNotes[0]);
		assertTrue(shadowOf(Piano.soundManager.soundPool).wasResourcePlayed(R.raw.key_24));
		// The key finger 0 left is plain white again.
		assertEquals(0xffffffff, ((ColorDrawable) piano.keys[23].getBackground()).getColor());
		assertEquals(scroll, piano.pianoScroll.getScrollX());
		
		// Only the pointer at index 1 is released, and finger 0 stays on D4.
		AppStart.touch(piano, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c4, cSharp4);
		assertEquals(-1, piano.pointerNotes[1]);
		assertEquals(0, Piano.soundManager.streams[1]);
		AppStart.touch(piano, MotionEvent.ACTION_UP, c4);
		assertEquals(-1, piano.pointerNotes[0]);
		assertEquals(0, Piano.soundManager.streams[0]);
	}
	
	@Test
	public void barScrollsTheKeysAndFollowsThem()
	{
		SeekBar bar = (SeekBar) piano.findViewById(R.id.piano_seek);
		// Start-up left middle C at the left edge, and the bar followed it.
		assertEquals(piano.keyWidth * 23, bar.getProgress());
		
		// The user drags the bar to its start: the keys scroll to A0.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
		AppStart.idle(10);
		assertEquals(0, bar.getProgress());
		assertEquals(0, piano.pianoScroll.getScrollX());
		
		// A scroll by the app moves the bar along.
		piano.scrollNote = 40;
		// The runnable is run at once, with no looper turn, and the bar follows without any user
		// input.
		piano.scrollToNoteRunnable.run();
		assertTrue(piano.pianoScroll.getScrollX() > 0);
		assertEquals(piano.pianoScroll.getScrollX(), bar.getProgress());
	}
	
	@Test
	public void backAndExitCloseAfterOk() throws Exception
	{
		piano.onBackPressed();
		clickOk();
		assertTrue(piano.isFinishing());
		// reset cleared exitConfirmed, so only the OK button can have set it.
		assertTrue(Piano.exitConfirmed);
		
		// The next launch shows the loader again, and Exit in the menu closes too.
		Starter starter = AppStart.launch().get();
		// After an exit the loader shows again, unlike the relaunch in LaunchTest.
		assertNotNull(starter.findViewById(R.id.starter_progress));
		piano = AppStart.follow(starter, Piano.class).get();
		assertTrue(Starter.started);
		shadowOf(piano).clickMenuItem(R.string.menu_exit);
		clickOk();
		assertTrue(piano.isFinishing());
		// Exit from the menu clears Starter.started, so the next launch goes through the loader.
		assertFalse(Starter.started);
	}
	
	private void clickOk()
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppStart.idle(10);
	}
	
	@Test
	public void settingsApplyOnPiano() throws Exception
	{
		shadowOf(piano).clickMenuItem(R.string.menu_settings);
		Options options = AppStart.follow(piano, Options.class).get();
		// Rows 0..3 are language, visible white keys, subtitles and full keys, as the texts after
		// each choice show.
		assertEquals("English", value(options, 0));
		assertEquals("White keys on screen: 11", value(options, 1));
		assertEquals("Disabled", value(options, 2));
		assertEquals("Disabled", value(options, 3));
		
		options = choose(options, 1, 6);
		assertEquals("White keys on screen: 14", value(options, 1));
		options = choose(options, 2, 0);
		assertEquals("Enabled", value(options, 2));
		// The choices only set settingsChanged. Pausing and resuming Piano rebuilds the keys with
		// 14 white keys and their names.
		controller.pause().resume();
		assertFalse(Options.settingsChanged);
		assertEquals(piano.screenWidth / 14, piano.keyWidth);
		// The name under white key 23 is child 47.
		assertEquals("C4", label(piano, 23).getText().toString());
		
		options = choose(options, 3, 0);
		assertEquals("Enabled", value(options, 3));
		options = choose(options, 0, 1);
		assertEquals("Ustawienia", ((TextView) options.findViewById(R.id.listview_header)).getText().toString());
		assertEquals("Polski", value(options, 0));
		// The language change also takes effect through the rebuild, after which the buttons read
		// in Polish.
		controller.pause().resume();
		AppStart.idle(10);
		assertEquals("Nagraj", ((TextView) piano.findViewById(R.id.piano_record)).getText().toString());
		// All 52 white keys fit on screen, too narrow for their names.
		assertTrue(piano.keyWidth * 52 <= piano.pianoScroll.getWidth());
		// With all 52 keys on screen the bar has nothing to scroll.
		assertEquals(0, ((SeekBar) piano.findViewById(R.id.piano_seek)).getMax());
		// The name only decides to hide when it is drawn. It then hides, and its key stays shown.
		label(piano, 23).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		assertEquals(View.INVISIBLE, label(piano, 23).getVisibility());
		assertEquals(View.VISIBLE, piano.keys[23].getVisibility());
	}
	
	/**
	 * With subtitles on, each white key is followed on the keyboard by its name.
	 */
	private static TextView label(Piano piano, int whiteKey)
	{
		// For each k under 52, setup adds the white key and then its name, and the black keys come
		// after them. So white key k's name is child 2k + 1, and white key 23's name is child 47.
		return (TextView) ((ViewGroup) piano.findViewById(R.id.piano_keys)).getChildAt(2 * whiteKey + 1);
	}
	
	private static String value(Options options, int row)
	{
		ListView list = (ListView) options.findViewById(R.id.listview_list);
		// The row view is built from the adapter.
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.options_item_secondary)).getText().toString();
	}
	
	/**
	 * Picks item of the row's dialog and returns the Options screen that restarts.
	 */
	private static Options choose(Options options, int row, int item) throws Exception
	{
		ListView list = (ListView) options.findViewById(R.id.listview_list);
		// Clicking the row opens its choice dialog.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		AppStart.idle(0);
		// A choice finishes Options, which starts itself again, and follow returns the new
		// instance.
		assertTrue(options.isFinishing());
		return AppStart.follow(options, Options.class).get();
	}
}
