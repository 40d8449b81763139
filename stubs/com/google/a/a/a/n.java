// Stand-in for the analytics SDK's tracker: a() gives the one tracker, a(Activity) and b(Activity)
// mark an activity's start and stop, and nothing is sent anywhere.
package com.google.a.a.a;

import android.app.Activity;

public class n
{
	private static final n tracker = new n();

	public static n a()
	{
		return tracker;
	}

	public void a(Activity activity)
	{
	}

	public void b(Activity activity)
	{
	}
}
