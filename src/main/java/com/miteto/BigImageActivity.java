/*
 * Shows one image full screen and pages through its sibling entries with horizontal flings, using
 * a ViewFlipper that holds two image views. onCreate reads the launching intent's "path", "index"
 * and "list" extras, shows the first image and title, and wires gesture detectors and the slide
 * animations. A fling moves index to the next or previous entry that has an image path, starts a
 * flip and sets swipe. The out-animation listeners then see swipe and load that entry's title and
 * asset image. index, list and swipe are the state shared between the fling handler and the
 * listeners.
 */
package com.miteto;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miteto.data.ImageData;

import java.io.InputStream;
import java.util.ArrayList;

public class BigImageActivity extends Activity{

	/**
	 * Alternates between imageView1 and imageView2; each flip animates one out and the other in.
	 */
	private ViewFlipper viewFlipper = null;
	private ImageView imageView1 = null;
	private ImageView imageView2 = null;
	private TextView txtTitle = null;
	/**
	 * Position in list of the entry on screen; moved only by onFling.
	 */
	private int index = 0;
	private ArrayList<ImageData> list = null;
	/**
	 * Set true by onFling when a flip starts; the out-animation listener reads it and clears it,
	 * so images load only for fling-driven flips.
	 */
	private boolean swipe;
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_big_image);
			
			// Any exception, such as a missing list extra or an index outside it, is printed and
			// ends setup at that point, so later steps stay unset.
			try {
				viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
				imageView1 = (ImageView) findViewById(R.id.imageView1);
				imageView2 = (ImageView) findViewById(R.id.imageView2);
				txtTitle = (TextView) findViewById(R.id.txtTitle);
				
	            // The image loads only when path is neither null, the text "null" in any case, nor
	            // empty; entries without an image still show their title.
	            String path = getIntent().getStringExtra("path");
	            index = getIntent().getIntExtra("index", 0);
	            list = (ArrayList<ImageData>) getIntent().getSerializableExtra("list");
	            
	            txtTitle.setText(list.get(index).getName());

	            if(path != null && !path.equalsIgnoreCase("null") && !path.equals("")) {
	                InputStream in = getAssets().open(path);
	                imageView1.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeStream(in)));
	                in.close();
	            }
			
				// Only the two out-animations get listeners, so the new image is loaded when the
				// outgoing view starts sliding away.
				slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		        slideLeftOut.setAnimationListener(new ScrollLeft());
		        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		        slideRightOut.setAnimationListener(new ScrollRight());
		        
		        // Two detector instances with the same listener class: one serves touches on
		        // imageView1, the other the activity's own onTouchEvent, each keeping its own
		        // gesture state.
		        gestureDetector = new GestureDetector(new MyGestureDetector());
		        gestureScanner = new GestureDetector(new MyGestureDetector());
		        
		        imageView1.setOnTouchListener(new View.OnTouchListener() {
		        	public boolean onTouch(View v, MotionEvent event) {
						return gestureDetector.onTouchEvent(event);
		        	}
		        });
		        imageView1.setOnTouchListener(new View.OnTouchListener() {
		        	public boolean onTouch(View v, MotionEvent event) {
						return gestureDetector.onTouchEvent(event);
		        	}
		        });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	    /**
	     * Receives touches that no view consumed and runs them through gestureScanner, so flings
	     * outside imageView1 also page.
	     */
	    public boolean onTouchEvent(MotionEvent event) {
    		return gestureScanner.onTouchEvent(event);
	    }
	    
	    private Animation slideLeftIn = null;
	    private Animation slideLeftOut = null;
	    private Animation slideRightIn = null;
	    private Animation slideRightOut = null;
	    
	    private GestureDetector gestureDetector = null;
	    private GestureDetector gestureScanner = null;
	    
	    /**
	     * Turns a horizontal fling into a move of index and a flip; it always returns true, so
	     * every fling is consumed, even a rejected or failed one.
	     */
	    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        
	    	@Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	            try {
	            	
	                // Rejects flings that drift too far vertically: a start at y=100 and end at
	                // y=400 differ by 300, which exceeds 250.
	                if (e1 == null || e2 == null || Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	                    return false;

	                // Saved so index can be restored when no neighbouring entry has an image.
	                int last = index;
	                // right to left swipe
	                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	// If every later entry lacks an image, the loop stops at list.size(), the
	                	// flip below is skipped and index goes back to last.
	                	if(index < list.size()-1)
	                	{
	                		// Skips forward over entries whose image path is null, "null" or
	                		// empty; from index 1 with entry 2 lacking an image and entry 3 having
	                		// one, index ends at 3.
	                		index = index + 1;
	                		while(index < list.size() && (list.get(index).getImagePath() == null || list.get(index).getImagePath().equalsIgnoreCase("null") || list.get(index).getImagePath().equals("")))
	                		{
	                			index = index + 1;
	                			Log.e("index", ""+index);
	                		}
	                		
		                	Log.e("Swip","Left Swipe index="+index);
	                		if(index < list.size())
	                		{
				                viewFlipper.setOutAnimation(slideLeftOut);
				                viewFlipper.setInAnimation(slideRightIn);
				                viewFlipper.showNext();
				                swipe = true;
	                		}
	                		else
	                		{
	                			index = last;
	                		}
	                	}
	                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	// Finger moving right, e.g. x from 100 to 300 (200 > 120) at 800 px/s,
	                	// steps back toward the start of the list.
	                	if(index > 0)
	                	{
	                		index = index - 1;
	                		// Stops at 0 even if entry 0 lacks an image; the check below catches
	                		// that case. With entries 0 and 1 lacking images and index 2, index
	                		// goes 1, then 0, fails the check and returns to 2.
	                		while((list.get(index).getImagePath() == null || list.get(index).getImagePath().equalsIgnoreCase("null") || list.get(index).getImagePath().equals("")) && index > 0)
	                		{
	                			index = index - 1;
	                			Log.e("index", ""+index);
	                		}
	                		
	                		Log.e("Swip","Right Swipe index="+index);
	                		if(index >= 0 && list.get(index).getImagePath() != null && !list.get(index).getImagePath().equalsIgnoreCase("null") && !list.get(index).getImagePath().equals(""))
	                		{
	                			viewFlipper.setOutAnimation(slideRightOut);
	                			viewFlipper.setInAnimation(slideLeftIn);
	                			viewFlipper.showPrevious();
	                			swipe = true;
	                		}
	                		else
	                		{
	                			index = last;
	                		}
	                		
	                	}
	                }
	            } catch (Exception e) {
	            	e.printStackTrace();
	            	Log.e("Error in MyGesture",e.toString());
	            }
	            return true;
	        }
	    }
		
		/**
		 * Loads the entry at index into imageView1 when that view is visible and into imageView2
		 * otherwise, then clears swipe. ScrollRight does the same for the opposite flip.
		 */
		class ScrollLeft implements Animation.AnimationListener{

			public void onAnimationEnd(Animation animation) {			
			}

			public void onAnimationRepeat(Animation animation) {	
			}

			public void onAnimationStart(Animation animation) {
				try
				{
					if(swipe)
					{
						txtTitle.setText(list.get(index).getName());
						
						InputStream in = getAssets().open(list.get(index).getImagePath());
						if(imageView1.getVisibility() == View.VISIBLE)
							imageView1.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeStream(in)));
						else
							imageView2.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeStream(in)));
						in.close();
					}
					swipe = false;
				}
				catch(Exception e)
				{
					Log.e("SoftLeft",""+index);
				}
			}
		}
		
		class ScrollRight implements Animation.AnimationListener{

			public void onAnimationEnd(Animation animation) {			
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				try
				{
					if(swipe)
					{
						txtTitle.setText(list.get(index).getName());
						
						InputStream in = getAssets().open(list.get(index).getImagePath());
						if(imageView1.getVisibility() == View.VISIBLE)
							imageView1.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeStream(in)));
						else
							imageView2.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeStream(in)));
						in.close();
					}
					swipe = false;
				}
				catch(Exception e)
				{
					Log.e("SoftLeft",""+index);
				}
			}
		}
		
	    /**
	     * Minimum horizontal travel, in pixels, for a fling to count as a swipe.
	     */
	    private static final int SWIPE_MIN_DISTANCE = 120;
	    /**
	     * Minimum horizontal speed in pixels per second, as GestureDetector reports velocityX.
	     */
	    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	    /**
	     * Largest vertical travel in pixels a swipe may have.
	     */
	    private static final int SWIPE_MAX_OFF_PATH = 250;
	}
