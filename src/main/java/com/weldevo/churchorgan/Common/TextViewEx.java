/*
 * A text view that, while subtitles are enabled, hides itself after drawing when it is narrower
 * than 18 pixels and shows itself otherwise; a size change makes it visible again so the next draw
 * can check the new width.
 */
package com.weldevo.churchorgan.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.weldevo.churchorgan.options.Options;

public class TextViewEx extends TextView
{			
	public TextViewEx(Context context) 
	{
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);	
		// An invisible view isn't drawn, so it is shown again for onDraw to judge its new width.
		if (Options.subtitlesEnabled)
		{
			this.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{				
		super.onDraw(canvas);
		
		int width = getWidth();
		
		// With subtitles off, the visibility set elsewhere is left alone.
		if (Options.subtitlesEnabled)
		{		
			// Width is in pixels: a view 12 px wide becomes invisible, one 18 px wide stays
			// visible.
			if (width < 18)
			{
				this.setVisibility(View.INVISIBLE);
			}
			else
			{
				this.setVisibility(View.VISIBLE);
			}
			
		}			
	}						
}
