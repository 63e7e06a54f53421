/*
 * Robolectric tests for ItemListActivity, which lists the entries of one category under a
 * breadcrumb title. Each test reaches the activity the way a user would: it launches the home
 * screen, taps a row and replays the started Intent. The static helpers here are shared with
 * BigImageActivityTest.
 */
package com.miteto;

import static com.miteto.MainActivityTest.launch;
import static com.miteto.MainActivityTest.names;
import static com.miteto.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ItemListActivityTest {

	/** Opens the named category from the home screen, as a tap there does. */
	static ItemListActivity openFromHome(String name) {
		MainActivity home = launch();
		tap((ListView) home.findViewById(R.id.listView), name);
		// Takes the Intent that the tap started, so the category extras are exactly the ones
		// MainActivity sends.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ItemListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
	}

	static ListView listView(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	@Test
	public void listsTheCategoryUnderItsBreadcrumb() {
		ItemListActivity activity = openFromHome("Animals");
		assertEquals("Home > Animals", title(activity));
		ListView listView = listView(activity);
		assertEquals(Arrays.asList("Cat", "Birds", "Dog"), names(listView));
		View cat = listView.getChildAt(0);
		// An item row shows its picture and hides the arrow. A category row such as Birds does the
		// reverse.
		assertEquals(View.VISIBLE, cat.findViewById(R.id.imageItem).getVisibility());
		assertEquals(View.GONE, cat.findViewById(R.id.imageArrow).getVisibility());
		View birds = listView.getChildAt(1);
		assertEquals(View.GONE, birds.findViewById(R.id.imageItem).getVisibility());
		assertEquals(View.VISIBLE, birds.findViewById(R.id.imageArrow).getVisibility());
	}

	@Test
	public void subcategoryExtendsTheBreadcrumbUntilItCloses() {
		ItemListActivity parent = openFromHome("Animals");
		tap(listView(parent), "Birds");
		// A subcategory is started for a result, which lets the parent react when the child
		// closes.
		ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		ItemListActivity child = Robolectric.buildActivity(ItemListActivity.class, started.intent).setup().get();
		assertEquals("Home > Animals > Birds", title(child));
		assertEquals(Arrays.asList("Owl", "Parrot"), names(listView(child)));

		child.finish();
		// Delivering the cancelled result makes the parent cut the shared static
		// MainActivity.title back to its own breadcrumb.
		shadowOf(parent).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Home > Animals", MainActivity.title);
	}

	@Test
	public void searchReplacesTheListUntilTheQueryIsBlank() {
		ItemListActivity activity = openFromHome("Fruits");
		EditText edtSearch = (EditText) activity.findViewById(R.id.edtSearch);
		edtSearch.setText("ar");
		// The search covers the whole catalogue, not just Fruits, and the results come in id
		// order.
		assertEquals(Arrays.asList("Parrot", "Car"), names(listView(activity)));
		// A query of only spaces counts as blank and brings back the category's own entries.
		edtSearch.setText("  ");
		assertEquals(Arrays.asList("Apple", "Banana"), names(listView(activity)));
		activity.findViewById(R.id.btnClear).performClick();
		assertEquals("", edtSearch.getText().toString());
	}

	@Test
	public void tappingAnItemOpensItsPicture() {
		ItemListActivity activity = openFromHome("Animals");
		tap(listView(activity), "Dog");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("images/dog.png", intent.getStringExtra("path"));
		// Dog is row 2 of Animals, and the whole three-entry category is passed along for
		// flinging.
		assertEquals(2, intent.getIntExtra("index", -1));
		assertEquals(3, ((java.util.ArrayList<?>) intent.getSerializableExtra("list")).size());
	}
}
