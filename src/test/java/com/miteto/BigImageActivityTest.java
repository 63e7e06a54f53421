/*
 * Robolectric tests for BigImageActivity, which shows a list of entries one picture at a time in a
 * ViewFlipper. The entries come from the real catalogue database. The tests start the activity
 * with the same extras that the list screens send. fling feeds the activity a down, move and up
 * touch sequence, then idles the main looper. Native graphics mode lets picture read actual pixel
 * colours, which tell the cat and dog images apart.
 */
package com.miteto;

import static com.miteto.ItemListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miteto.data.ImageData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigImageActivityTest {

	/**
	 * The expected colours of the top-left pixel of the cat and dog pictures.
	 */
	private static final int CAT = 0xFFFF9800, DOG = 0xFF795548;

	private BigImageActivity activity;
	private ViewFlipper flipper;

	/** Animals' entries, Cat, Birds (a subcategory) and Dog, with the home screen's around them. */
	private static ArrayList<ImageData> entries(boolean withCategoriesAround) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.open();
		ArrayList<ImageData> home = db.getCategoryList();
		// home.get(0) is Animals, so this gives Cat, Birds and Dog in id order.
		ArrayList<ImageData> list = new ArrayList<ImageData>(db.getItemList(home.get(0).getCatId()));
		db.close();
		if (withCategoriesAround) {
			// With the flag set, the list becomes Animals, Fruits, Cat, Birds, Dog, Vehicles, so
			// Cat sits at index 2.
			list.addAll(0, home.subList(0, 2));
			list.add(home.get(2));
		}
		return list;
	}

	private void open(ArrayList<ImageData> list, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class);
		intent.putExtra("path", list.get(index).getImagePath());
		intent.putExtra("index", index);
		intent.putExtra("list", list);
		activity = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		flipper = (ViewFlipper) activity.findViewById(R.id.viewFlipper);
	}

	/** A finger moving from (fromX, fromY) to (toX, toY) in a tenth of a second. */
	private void fling(float fromX, float fromY, float toX, float toY) {
		// All three events share the same down time, so they form one gesture.
		long start = SystemClock.uptimeMillis();
		int shown = flipper.getDisplayedChild();
		activity.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		// The host's part: a device starts the out animation on the child that leaves.
		if (flipper.getDisplayedChild() != shown)
			flipper.getChildAt(shown).startAnimation(flipper.getOutAnimation());
		// Lets posted callbacks and animations run before the test checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void next() {
		// A 240 px right-to-left move with 10 px of vertical drift.
		fling(280, 200, 40, 210);
	}

	private void previous() {
		fling(40, 200, 280, 210);
	}

	/** The colour of the picture that is on screen now. */
	private int picture() {
		ImageView shown = (ImageView) flipper.getCurrentView();
		// Reads pixel (0, 0) of the bitmap that the current flipper child shows.
		return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void opensWithTheEntrysNameAndPicture() {
		open(entries(false), 2);
		assertEquals("Dog", title(activity));
		assertEquals(DOG, picture());
	}

	@Test
	public void flingsSkipEntriesWithoutAPicture() {
		open(entries(false), 0);
		// Birds, a category without a picture, sits between Cat and Dog, so one fling goes
		// straight to Dog.
		next();
		assertEquals("Dog", title(activity));
		assertEquals(DOG, picture());
		previous();
		assertEquals("Cat", title(activity));
		assertEquals(CAT, picture());
	}

	@Test
	public void nothingChangesAtTheEndsOrForAVerticalFling() {
		open(entries(false), 0);
		previous();
		assertEquals(0, flipper.getDisplayedChild());
		// This move is 20 px across and 360 px down, so it counts as vertical.
		fling(150, 40, 170, 400);
		assertEquals(0, flipper.getDisplayedChild());
		next();
		next();
		assertEquals("Dog", title(activity));
		// The flipper holds only the entries that have pictures, so Dog is child 1, not list index
		// 2.
		assertEquals(1, flipper.getDisplayedChild());

		// No entry with a picture lies before Cat or after Dog; the next fling the other way
		// still moves one picture.
		open(entries(true), 2);
		previous();
		assertEquals(0, flipper.getDisplayedChild());
		next();
		assertEquals("Dog", title(activity));
		next();
		assertEquals(1, flipper.getDisplayedChild());
		previous();
		assertEquals("Cat", title(activity));
		assertEquals(CAT, picture());
	}
}
