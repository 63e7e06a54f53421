/*
 * Lists the entries of one category, whose id comes from the "catId" extra (default 0), and lets
 * the user drill down, search or open an image. Tapping a sub-category appends its name to the
 * shared MainActivity.title breadcrumb and starts another instance of this activity for result;
 * when that child returns, onActivityResult restores the breadcrumb saved in prevTitle. Tapping an
 * image entry hands its path, position and the whole current list to BigImageActivity. The
 * DBHelper opened in onCreate is closed in onDestroy.
 */
package com.miteto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.adapters.CategoryAdapter;
import com.miteto.data.ImageData;

import java.util.ArrayList;

public class ItemListActivity extends Activity{
	
	private ListView listView = null;
	private EditText edtSearch = null;
	private ImageButton btnClear = null;
	private DBHelper db = null;
	private ArrayList<ImageData> list = null;
	/**
	 * Breadcrumb to restore when a child list returns; it is taken before the title is extended.
	 */
	private String prevTitle = "";
	private TextView txtTitle = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);
		
		listView = (ListView) findViewById(R.id.listView);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		btnClear = (ImageButton) findViewById(R.id.btnClear);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		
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
		
		// If opening the database failed above, db is still null here.
		list = db.getItemList(getIntent().getIntExtra("catId", 0));
		listView.setAdapter(new CategoryAdapter(this, list));
		prevTitle = MainActivity.title;
		txtTitle.setText(MainActivity.title);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(list.get(position).isCategory() == 1)
				{
					prevTitle = MainActivity.title;
					// With title "Home > Birds" and a tap on "Owls", title becomes "Home > Birds >
					// Owls" and prevTitle keeps "Home > Birds".
					MainActivity.title = MainActivity.title + " > " + list.get(position).getName();
					Intent intent = new Intent(ItemListActivity.this, ItemListActivity.class);
					intent.putExtra("catId", list.get(position).getCatId());
					// Started for result only so onActivityResult runs when the child finishes;
					// the request code itself is not checked.
					startActivityForResult(intent, 1);
				}
				else
				{
					Intent intent = new Intent(ItemListActivity.this, BigImageActivity.class);
					intent.putExtra("path", list.get(position).getImagePath());
					intent.putExtra("index", position);
					// Passes the list as shown, so after a search the viewer pages through the
					// search results.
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
				// A blank or whitespace-only query reloads this category; any other text runs
				// getSearchList, which takes only the text and not the category id.
				if(edtSearch.getText().toString().trim().equals(""))
					list = db.getItemList(getIntent().getIntExtra("catId", 0));
				else
					list = db.getSearchList(edtSearch.getText().toString().trim());
				listView.setAdapter(new CategoryAdapter(ItemListActivity.this, list));
			}
		});
		
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which reloads the category list.
				edtSearch.setText("");
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from a child, whatever its result, resets the breadcrumb one level.
		MainActivity.title = prevTitle;
	}
	
	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
