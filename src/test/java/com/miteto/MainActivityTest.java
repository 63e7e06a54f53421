/*
 * Robolectric tests for the home screen MainActivity: its root category list, its search box, the
 * back key and the options menu. launch starts the activity from the manifest's launcher intent.
 * names and tap work only on rows that have been laid out on screen. The other test classes reuse
 * these three helpers.
 */
package com.miteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.data.ImageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the activity that the manifest names as the launcher, as a device would. */
	static MainActivity launch() {
		// The intent is resolved from the manifest, so the test also checks that MainActivity is
		// the launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.miteto");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The names in the rows that the list shows on screen. */
	static List<String> names(ListView listView) {
		// Idling first lets a pending adapter change lay out its rows before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		// getChildCount counts only visible rows, so rows scrolled off screen are not returned.
		for (int i = 0; i < listView.getChildCount(); i++)
			names.add(((TextView) listView.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
		return names;
	}

	static void tap(ListView listView, String name) {
		// The name must be in a visible row; the position found is passed both as the position and
		// as the id.
		int position = names(listView).indexOf(name);
		listView.performItemClick(listView.getChildAt(position), position, position);
	}

	@Test
	public void showsHomeAndTheRootCategories() {
		MainActivity activity = launch();
		assertEquals("Home", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(Arrays.asList("Animals", "Fruits", "Vehicles"), names((ListView) activity.findViewById(R.id.listView)));
	}

	/**
	 * Under the default screen size, a search hides the header to make room for the results.
	 */
	@Test
	public void searchReplacesTheListAndHidesTheHeaderOnASmallScreen() {
		MainActivity activity = launch();
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		EditText edtSearch = (EditText) activity.findViewById(R.id.edtSearch);
		View header = activity.findViewById(R.id.lnrHeader);

		edtSearch.setText("ar");
		assertEquals(Arrays.asList("Parrot", "Car"), names(listView));
		assertEquals(View.GONE, header.getVisibility());

		activity.findViewById(R.id.btnClear).performClick();
		assertEquals("", edtSearch.getText().toString());
		assertEquals(Arrays.asList("Animals", "Fruits", "Vehicles"), names(listView));
		assertEquals(View.VISIBLE, header.getVisibility());

		edtSearch.setText("ar");
		// While a search is shown, the first back press clears it instead of finishing, and only
		// the second back press finishes.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(Arrays.asList("Animals", "Fruits", "Vehicles"), names(listView));
		assertEquals(View.VISIBLE, header.getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-h1000dp")
	public void searchKeepsTheHeaderOnATallScreen() {
		MainActivity activity = launch();
		((EditText) activity.findViewById(R.id.edtSearch)).setText("ar");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lnrHeader).getVisibility());
	}

	@Test
	public void tappingASearchResultOpensItsPicture() {
		MainActivity activity = launch();
		ListView listView = (ListView) activity.findViewById(R.id.listView);
		((EditText) activity.findViewById(R.id.edtSearch)).setText("a");
		tap(listView, "Cat");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("images/cat.png", intent.getStringExtra("path"));
		int index = intent.getIntExtra("index", -1);
		ArrayList<ImageData> list = (ArrayList<ImageData>) intent.getSerializableExtra("list");
		assertEquals(names(listView).size(), list.size());
		assertEquals("Cat", list.get(index).getName());
	}

	@Test
	public void menuHasAboutAndExit() {
		MainActivity activity = launch();
		// RoboMenu lets the test inflate the menu and look up its items without a real action bar.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Exit", menu.findItem(R.id.exit).getTitle().toString());
		assertEquals("About", menu.findItem(R.id.about).getTitle().toString());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
		assertFalse(activity.isFinishing());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.exit));
		assertTrue(activity.isFinishing());
	}
}
