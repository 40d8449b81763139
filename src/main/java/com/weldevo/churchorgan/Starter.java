/*
 * Loading-screen activity. On first creation it shows a progress bar and, just after onCreate
 * returns, starts the background load and the thread that waits for it; if the app was already
 * started it goes straight to the piano screen. Its static fields share the context, the bar and
 * the load flag with PianoLoadTask and LoadingThread.
 */
package com.weldevo.churchorgan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.a.a.a.n;
import com.weldevo.churchorgan.Common.PianoLoadTask;
import com.weldevo.pianochoir.R;

public class Starter extends Activity
{
	public static Context appContext = null;
	public static ProgressBar progressBar = null;
	/**
	 * volatile because the background task writes it while LoadingThread polls it from another
	 * thread.
	 */
	public static volatile boolean loaded = false;
	
	/**
	 * Set once the loading screen has run; the exit handlers clear it again.
	 */
	public static boolean started = false;
	
	@Override
	public void onBackPressed()
	{
		// Back is ignored on the loading screen
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		n.a().a(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		n.a().b(this);
	}	
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		if (started)
		{
			startActivity(new Intent(this, Piano.class));
			finish();
			// Returning here skips the loading and leaves appContext and progressBar as they were.
			return;
		}
		else
		{
			setContentView(R.layout.starter);
			progressBar = findViewById(R.id.starter_progress);
			progressBar.setProgress(0);		
		}	
		
		// The application context outlives this activity, which finishes once loading ends.
		appContext = getApplicationContext();
		
		Handler mHandler = new Handler();
		// Posting defers loading until onCreate has returned and the layout is set.
		mHandler.postDelayed(new StarterLaunchRunnable(this), 1); 		
		
		started = true;
	}
	
	final void startLoading()
	{
		new PianoLoadTask().execute();
		
		LoadingThread loadingThread = new LoadingThread(this);
		loadingThread.start();
	}
}
