/*
 * Checks DBHelper's name search against the bundled catalogue.
 */
package com.miteto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miteto.data.ImageData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Test
	public void searchFindsNamesContainingTheTextOrNothing() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.open();
		// In this catalogue, "ir" matches only Birds, which is a category.
		ArrayList<ImageData> found = db.getSearchList("ir");
		assertEquals(1, found.size());
		assertEquals("Birds", found.get(0).getName());
		assertEquals(1, found.get(0).isCategory());
		// A text that matches nothing gives an empty list, not null.
		assertTrue(db.getSearchList("xyz").isEmpty());
		db.close();
	}
}
