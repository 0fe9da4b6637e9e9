/*
 * Updates a progress bar and a seconds label during a recording by reposting itself on a Handler
 * every 100 ms. init must run first, because it records the start time and creates the Handler
 * that run and stop use. stop cancels pending posts and fills the bar.
 */
package com.miladex.camera;

import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressUpdater implements Runnable 
{
	private int           iMaxSeconds;
	private long          iInitTime; 
	private Handler       handler;
	private TextView	  textView;
	private ProgressBar   mVideoProgress;
	
	public ProgressUpdater (ProgressBar view,TextView textView)
	{
		mVideoProgress = view;
		this.textView  = textView;
	}
	
	public void init (int max_seconds ) 
	{
		iMaxSeconds 	= max_seconds;
		iInitTime       = System.currentTimeMillis( );
		handler         = new Handler ( );		
		handler.postDelayed (this,5); 
	}
	
	public void stop ( )
	{
		handler.removeCallbacks(this); 
		mVideoProgress.setProgress(100);
	}
	
	@Override
	public void run() 
	{		
		int elapsed = (int) (System.currentTimeMillis()-iInitTime);
		
		Log.i("revival","Actualizando progress........."+elapsed);
		
		String seconds = (elapsed/1000)<10? "0"+elapsed/1000 : ""+elapsed/1000;
		
		textView.setText(seconds);
		
		// Converts elapsed milliseconds to a percent of iMaxSeconds. With 30 s and 15000 ms,
		// 15000/30/10 = 50. iMaxSeconds must not be zero.
		int  percentage = Math.min( 100, elapsed/iMaxSeconds/10);
		
		mVideoProgress.setProgress(percentage);
		
		handler.postDelayed(this, 100);   
	}
}
