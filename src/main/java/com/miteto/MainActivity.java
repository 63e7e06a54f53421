/*
 * Home screen: lists the top-level categories from DBHelper.getCategoryList and offers a search
 * box that switches the list to getSearchList results. Tapping a category sets the shared static
 * title to "Home > name" and opens ItemListActivity for its id; tapping an image entry opens
 * BigImageActivity with its path, position and the current list. On screens up to 900 pixels tall,
 * a non-empty search hides the header to make room, and clearing the search shows it again. Back
 * first clears a non-empty search before leaving. The database is opened in onCreate and closed in
 * onDestroy.
 */
package com.miteto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.adapters.CategoryAdapter;
import com.miteto.data.ImageData;

import java.util.ArrayList;

public class MainActivity extends Activity {

	/**
	 * Breadcrumb shared with ItemListActivity, which reads and extends it; reset to "Home" each
	 * time this activity is created.
	 */
	public static String title = "Home"; 
	private ListView listView = null;
	private EditText edtSearch = null;
	private ImageButton btnClear = null;
	private DBHelper db = null;
	private ArrayList<ImageData> list = null;
	private TextView txtTitle = null;
	/**
	 * False on displays taller than 900 pixels; only then does a search keep the header visible.
	 */
	private boolean isMobileDevice = true;
	private LinearLayout lnrHeader = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		listView = (ListView) findViewById(R.id.listView);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		btnClear = (ImageButton) findViewById(R.id.btnClear);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		lnrHeader = (LinearLayout) findViewById(R.id.lnrHeader);
		title = "Home";
		try
		{
			db = new DBHelper(this);
			db.open();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.e("Error in DB", e.toString());
		}
		// Compares the raw display height in pixels: 1280 gives isMobileDevice false, 800 gives
		// true.
		if(getWindowManager().getDefaultDisplay().getHeight() > 900)
			isMobileDevice = false;
		else
			isMobileDevice = true;
		txtTitle.setText(title);
		list = db.getCategoryList();
		listView.setAdapter(new CategoryAdapter(this, list));
		// Moves focus off the search box onto the list when the screen opens.
		edtSearch.clearFocus();
		listView.requestFocus();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(list.get(position).isCategory() == 1)
				{
					// Resetting first means the title is always exactly one level deep, whatever a
					// previous drill-down left in it.
					title = "Home";
					title = title + " > " + list.get(position).getName();
					Intent intent = new Intent(MainActivity.this, ItemListActivity.class);
					intent.putExtra("catId", list.get(position).getCatId());
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(MainActivity.this, BigImageActivity.class);
					intent.putExtra("path", list.get(position).getImagePath());
					intent.putExtra("index", position);
					intent.putExtra("list", list);
					startActivity(intent);
				}
			}
		});
		
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void afterTextChanged(Editable s) {
				
				if(edtSearch.getText().toString().trim().equals(""))
				{
					// An empty or whitespace-only query restores the header and the full category
					// list.
					if(lnrHeader.getVisibility() == View.GONE)
						 lnrHeader.setVisibility(View.VISIBLE);
					list = db.getCategoryList();
				}
				else
				{
					list = db.getSearchList(edtSearch.getText().toString().trim());
					// Only smaller screens hide the header, and only while the box holds text.
					if(isMobileDevice && edtSearch.getText().length() > 0)
						lnrHeader.setVisibility(View.GONE);
				}
				// A new adapter is built on every text change, so the list always reflects the
				// latest query.
				listView.setAdapter(new CategoryAdapter(MainActivity.this, list));
			}
		});
		
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edtSearch.setText("");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// About does nothing yet but reports the item as handled; exit closes this activity.
			case R.id.about:

				return true;
	
			case R.id.exit:
				finish();
				return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back with a non-empty search clears it, which in turn restores the categories, instead
		// of leaving.
		if(edtSearch.getText().toString().trim().equals(""))
			super.onBackPressed();
		else
			edtSearch.setText("");
	}
	
	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
