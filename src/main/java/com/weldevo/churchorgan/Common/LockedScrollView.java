/*
 * A horizontal scroll view that never takes touches away from its children and, through
 * setScrollingEnabled, can refuse a gesture at its start while still handling gestures already
 * under way.
 */
package com.weldevo.churchorgan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockedScrollView extends HorizontalScrollView
{
	private boolean scrollingEnabled = true;
	
	public void setScrollingEnabled(boolean enabled)
	{
		scrollingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		// Returning false keeps the children receiving every touch first, so this view scrolls
		// only from touches that reach it directly.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		boolean result = false;
		switch (ev.getAction()) 
		{		   
		    case MotionEvent.ACTION_DOWN:
		        // Declining ACTION_DOWN returns false, so Android delivers the rest of that
		        // gesture elsewhere and no scroll starts from it.
		        if (scrollingEnabled)
		        {
		        	result = super.onTouchEvent(ev);
		        }
		        break;
		    default:
		    	// Moves and ups of a gesture whose down was accepted still scroll, even if
		    	// scrolling was disabled in the middle.
		    	result = super.onTouchEvent(ev);
		        break;	 
		}
		
		return result;
	}
	
	public LockedScrollView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public LockedScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);								
	}

	public LockedScrollView(Context context) 
	{
		super(context);											
	}
}
