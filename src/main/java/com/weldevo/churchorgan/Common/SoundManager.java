/*
 * Loads the 88 key samples into one SoundPool, then starts and stops a looped stream for each
 * pointer, so a pointer's new note always ends the one it held before.
 */
package com.weldevo.churchorgan.Common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Holds one sample a key (res/raw/key_0 .. key_87) in a SoundPool of 10 streams, one a pointer.
 * A key sounds, looped, from a press until its pointer is released or presses another key.
 */
public class SoundManager
{
	public final SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	final int[] sounds = new int[88];
	/**
	 * The stream each pointer plays, 0 when it plays none.
	 */
	public final int[] streams = new int[10];
	
	public SoundManager(Context context)
	{
		for (int k = 0; k < sounds.length; k++)
		{
			// Samples are looked up by name at run time, so key 23 loads raw resource key_23.
			int resId = context.getResources().getIdentifier("key_" + k, "raw", context.getPackageName());
			sounds[k] = soundPool.load(context, resId, 1);
		}
	}
	
	public void play(int key, int pointer)
	{
		stop(pointer);
		// Loop -1 repeats the sample until stop. The returned stream id is kept so that stop can
		// end it later.
		streams[pointer] = soundPool.play(sounds[key], 1, 1, 1, -1, 1);
	}
	
	public void stop(int pointer)
	{
		if (streams[pointer] != 0)
		{
			soundPool.stop(streams[pointer]);
			streams[pointer] = 0;
		}
	}
}
