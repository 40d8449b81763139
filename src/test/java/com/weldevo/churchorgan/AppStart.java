/*
 * Test helpers that start the app from its launcher intent and follow it from activity to activity
 * under Robolectric. reset clears the static flags the app keeps between activities, and launch
 * builds Starter. follow uses nextStarted to wait for the next started intent, checks its class
 * and builds that activity. touch and idle drive the keyboard and the paused main looper.
 */
package com.weldevo.churchorgan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.weldevo.churchorgan.options.Options;
import com.weldevo.churchorgan.tracks.LoadTrack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

/**
 * Starts the app as the launcher does, for the tests: Starter's loader runs and hands over to Piano.
 */
final class AppStart
{
	/**
	 * The app's static state outlives each test's application, so each test starts from a fresh one.
	 */
	static void reset()
	{
		Starter.started = false;
		Starter.loaded = false;
		Piano.exitConfirmed = false;
		Options.settingsChanged = false;
		Options.subtitlesEnabled = false;
		Options.fullKeyEnabled = false;
		Options.keysCount = 11;
		LoadTrack.trackSelected = false;
		Locale.setDefault(Locale.ENGLISH);
	}
	
	static ActivityController<Starter> launch()
	{
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Starter.class, intent).setup();
	}
	
	/**
	 * Runs the main looper, and waits for the loader's thread, until activity starts another.
	 */
	static Intent nextStarted(Activity activity) throws InterruptedException
	{
		// Each round gives 100 ms of looper time and then sleeps 100 ms of real time so the
		// loader's own thread can catch up. After 100 rounds, about 10 s, the test fails.
		for (int i = 0; i < 100; i++)
		{
			idle(100);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null)
			{
				return intent;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing was started");
	}
	
	static <T extends Activity> ActivityController<T> follow(Activity activity, Class<T> type) throws InterruptedException
	{
		Intent intent = nextStarted(activity);
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Lets the new activity's posted work, such as the first scroll of the keys, run before
		// the test looks.
		idle(100);
		return controller;
	}
	
	static ActivityController<Piano> start() throws InterruptedException
	{
		return follow(launch().get(), Piano.class);
	}
	
	static void idle(long millis)
	{
		// Robolectric's main looper is paused, so posted runnables and delays run only when this
		// advances its clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	/**
	 * Touches the keys at points {x, y} of the keyboard, one a pointer from 0.
	 */
	static void touch(Piano piano, int action, float[]... points)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Ids match the positions, so the i-th point is pointer i in KeyTouchListener.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The scroll view gets the touch where it shows the key.
			coords[i].x = points[i][0] - piano.pianoScroll.getScrollX();
			coords[i].y = points[i][1];
		}
		// For POINTER_DOWN and POINTER_UP the action must carry the pointer index, which callers
		// shift in themselves.
		piano.pianoScroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// Each touch adds 10 ms of looper time, which the track tests count in their timings.
		idle(10);
	}
}
