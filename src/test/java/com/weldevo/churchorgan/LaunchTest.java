/*
 * Checks start-up end to end. The loader screen appears with empty progress, ignores Back, fills
 * its bar, hands over to Piano and finishes. A later launch while the app is marked started skips
 * the loader. Screenshots are drawn from each window's decor view into PNG files under
 * target/screenshots, and native graphics mode is what lets those bitmaps hold the real drawing.
 */
package com.weldevo.churchorgan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ProgressBar;

import com.weldevo.pianochoir.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app from the launcher's intent and saves screenshots of the loader and of Piano.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest
{
	@Before
	public void setUp()
	{
		AppStart.reset();
	}
	
	@Test
	public void loaderHandsOverToPianoAtMiddleC() throws Exception
	{
		Starter starter = AppStart.launch().get();
		ProgressBar progress = (ProgressBar) starter.findViewById(R.id.starter_progress);
		assertEquals(0, progress.getProgress());
		screenshot(starter, "starter");
		starter.onBackPressed();
		// Back on the loader leaves it open.
		assertFalse(starter.isFinishing());
		
		Piano piano = AppStart.follow(starter, Piano.class).get();
		// By the time Piano has started, loading has finished and the shared SoundManager exists.
		assertTrue(Starter.loaded);
		assertNotNull(Piano.soundManager);
		assertEquals(progress.getMax(), progress.getProgress());
		assertTrue(starter.isFinishing());
		// Middle C, white key 23, is the first key on screen.
		assertEquals(piano.keyWidth * 23, piano.pianoScroll.getScrollX());
		screenshot(piano, "piano");
		
		// A relaunch while the app has started goes straight to Piano.
		Starter again = AppStart.launch().get();
		// A null progress view shows that this Starter never laid out the loader.
		assertNull(again.findViewById(R.id.starter_progress));
		AppStart.follow(again, Piano.class);
	}
	
	private static void screenshot(Activity activity, String name) throws IOException
	{
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots", name + ".png");
		// mkdirs creates the folder on the first run and does nothing after that.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
