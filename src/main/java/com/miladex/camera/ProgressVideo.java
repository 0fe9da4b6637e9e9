/*
 * Draws an outlined horizontal bar inset by a dp padding, fills it from the left in proportion to
 * a 0–100 progress value, and right-aligns a text line below it. The fill color changes once
 * progress passes the margin threshold. setText and setProgress only store state and call
 * postInvalidate, so they can be called from off the UI thread.
 */
package com.miladex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ProgressVideo extends View
{
	private int DEFAULT_TEXT_SIZE = 14;
	private int DEFAULT_BAR_HEIGHT = 4;
	private int DEFAULT_PADDING = 20;

	/**
	 * ARGB colors: the text and outline use the border color, and the fill switches between the NO
	 * and YES colors.
	 */
	private int DEFAULT_BORDER_COLOR = 0xffffffff;
	private int DEFAULT_PROGRESS_COLOR_NO = 0xffff0000;
	private int DEFAULT_PROGRESS_COLOR_YES = 0xff24d4cf;

	private Paint iBorderPaint = new Paint();
	private Paint iProgressPaint = new Paint();
	private Paint iDurationPaint = new Paint();

	private int iProgress = 0;
	private int iPadding = 0;
	private int iHeight = 0;

	private String iText = "";
	private Rect iRectText = null;

	public ProgressVideo(Context context) 
	{		
		super(context);
		init();
	}

	public ProgressVideo(Context context, AttributeSet attrs) 
	{			
		super(context, attrs);
		init();
	}

	public ProgressVideo(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs,defStyle);
		init();
	}

	private final void init() 
	{		
		int line_width = Utils.dp2pix(getContext(), 1);

		iBorderPaint.setStyle(Paint.Style.STROKE);
		iBorderPaint.setColor(DEFAULT_BORDER_COLOR );
		iBorderPaint.setStrokeWidth(line_width);

		iProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		iProgressPaint.setColor(DEFAULT_PROGRESS_COLOR_NO );
		iProgressPaint.setStrokeWidth(line_width);

		iDurationPaint.setColor(DEFAULT_BORDER_COLOR);
		iDurationPaint.setAntiAlias(true);
		iDurationPaint.setTextSize(Utils.dp2pix(getContext(),DEFAULT_TEXT_SIZE));
		iDurationPaint.setShadowLayer(line_width, line_width, line_width, 0xff000000);
		iDurationPaint.setStrokeWidth(line_width);

		iPadding = Utils.dp2pix(getContext(), DEFAULT_PADDING);
		iHeight = Utils.dp2pix(getContext(), DEFAULT_BAR_HEIGHT);

		// Measures the initial empty text, so its height is zero until setText supplies a string.
		iRectText    = getTextSize(iDurationPaint, iText);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{		
		// The height is forced to padding + 4 bar heights + text height, while the width spec
		// passes through. At density 2 with 20 px text this is 40 + 32 + 20 = 92 px.
		int h = MeasureSpec.makeMeasureSpec(iPadding + iHeight * 4 + iRectText.height(),MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, h);
	}

	@Override
	public void draw(Canvas canvas) 
	{		
		// Skips drawing until the view has been laid out, which avoids a negative bar length.
		if(getWidth()==0)
			return;

		//draw bounding box
		canvas.drawRect ( 
				iPadding, 
				iPadding,
				getWidth() - iPadding, 
				iPadding + iHeight, 
				iBorderPaint );

		//draw progress box
		if (iProgress > 0) 
		{			
			final int bar_length = getWidth() - (2 * iPadding);
			// Fill width in pixels. On a 1000 px view with 40 px padding the bar is 920 px long,
			// so progress 50 fills 460 px.
			final int proportion = iProgress * bar_length / 100;
			
			iProgressPaint.setColor(isMarginSafe() ? DEFAULT_PROGRESS_COLOR_YES : DEFAULT_PROGRESS_COLOR_NO );

			canvas.drawRect (
					iPadding, 
					iPadding, 
					iPadding + proportion, 
					iPadding + iHeight, 
					iProgressPaint);
		}

		//draw text
		canvas.drawText (
				iText, 
				getWidth() - iPadding - iRectText.width(),
				iPadding + iHeight * 3 + iRectText.height(), 
				iDurationPaint);
	}

	private Rect getTextSize(Paint paint, String text) 
	{		
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);	   

		return rect;
	}

	public void setText(String text)
	{		
		iText = text;
		// The text bounds are recomputed here because draw uses them to right-align the text.
		iRectText    = getTextSize(iDurationPaint, iText);

		postInvalidate();
	}

	public void setProgress(int progress)
	{
		iProgress = progress;		

		postInvalidate();
	}


	public boolean isMarginSafe() 
	{
		// Progress above 20 percent switches the fill to the YES color. Exactly 20 still draws the
		// NO color.
		return iProgress > 20;
	}
}
