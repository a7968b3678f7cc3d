/*
 * Manages a +1 button shown at the top centre of a given layout. show inflates the button layout
 * and adds it, and hide removes it. Both are synchronized around isShown, so repeated calls do
 * nothing. setVisibiliy runs either one through a handler. The button is initialized with the
 * store page address plus the app's package name, and it is initialized again on onResume.
 */
package com.alleto.myplus;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.plus.PlusOneButton;
import com.alleto.boomballons2.R;

public class MyGooglePlus 

{
	  private static final int PLUS_ONE_REQUEST_CODE = 0;
	  private PlusOneButton mPlusOneButton;
	  
	  private RelativeLayout layout;
	  private String URL = "https://play.google.com/store/apps/details?id=";
	  private Activity activity;
	  private View child;
	  private boolean isShown = false;
	  /**
	   * Stays null if the lookup in the constructor throws.
	   */
	  private String packageName = null;
	  
	  public MyGooglePlus(RelativeLayout layout, Activity activity)
	  {
		  this.layout = layout;
		  this.activity = activity;
		  
		  try
		  {
			  packageName = activity.getApplicationContext().getPackageName();
		  }
		  catch(Exception e){}
	  }
	  
	  /**
	   * Does nothing while the button is hidden, because hide clears mPlusOneButton.
	   * Initialization errors are swallowed.
	   */
	  private void refreshmPlus()
	  {
		  if(mPlusOneButton != null)
		  {
			  try{
				  mPlusOneButton.initialize(URL+packageName, PLUS_ONE_REQUEST_CODE);
			  }
			  catch(Exception e)
			  {}
		  }		  
	  }
	  
	  public void onResume()
	  {
		  refreshmPlus();
	  }
	  
	  public void setVisibiliy(final boolean visible, Handler handler)
	  {
		  // With a null handler, the visibility request is dropped.
		  if(handler != null)
		  handler.post(new Runnable()
		  {
			@Override
			public void run()
			{
				if(visible)
				{
					show();
				}
				else
				{
					hide();
				}					
			}
		  }
		  );
	  }
	  
	  protected synchronized void hide()
	  {
		  if(isShown)
		  {
			  if(layout != null)
			  {		
				  if(child != null)
				  {
					  try
					  {
						  layout.removeView(child);
					  }
					  catch(Exception e)
					  {}
				  }
			  }
			  mPlusOneButton = null;
			  isShown = false;
		  }
	  }
	  
	
		public synchronized void show()
		{
			if(!isShown)
			{
				  RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						  RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				  layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				  layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
					  
				  
				  LayoutInflater inflater = activity.getLayoutInflater();
				  child = inflater.inflate(R.layout.g_plus, null);
				  child.setLayoutParams(layoutParam);
	
				  if(layout != null)
				  {		
					  try
					  {
						  layout.addView(child);
						  mPlusOneButton = (PlusOneButton) layout.findViewById(R.id.plus_one_button);
					  }
					  catch(Exception e)
					  {}
				  }
				  refreshmPlus();
				  // Marked as shown even when layout is null and nothing was added, so later show
				  // calls do nothing until hide runs.
				  isShown = true;
			}
		}
}
