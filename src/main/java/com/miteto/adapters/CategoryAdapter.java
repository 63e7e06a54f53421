/*
 * Supplies a list of ImageData entries to an Android list view, one row per entry. getView reuses
 * a recycled row when one is offered and sets the entry's name. Category entries show an arrow
 * image and hide the picture; other entries hide the arrow and decode the picture from the app's
 * assets. Any exception while building a row is logged, and the row is returned as it stands.
 */
package com.miteto.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteto.R;
import com.miteto.data.ImageData;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * This is BaseAdapter implementation which developed to support display images with properties.
 *
 */
public class CategoryAdapter extends BaseAdapter {

	private Activity activity;
	
	/**
	 * Kept by reference from the constructor, so count, items and ids all read the caller's
	 * current list.
	 */
	private ArrayList<ImageData> list = null;
	
	public CategoryAdapter(Activity _activity, ArrayList<ImageData> _list) {
		list = _list;
		activity = _activity;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the entry's hashCode, so entries that are equal share an id.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		
		try {
			// A row is inflated only when the list view offers none to recycle.
			if (vi == null) {
				LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = inflater.inflate(R.layout.row_image_list, null);
			}
			
			ImageData imageData = (ImageData)getItem(position);
			
			TextView txtName = (TextView)vi.findViewById(R.id.txtName);
			txtName.setText(imageData.getName());
			ImageView imgArrow = (ImageView)vi.findViewById(R.id.imageArrow);
			ImageView imgItem = (ImageView)vi.findViewById(R.id.imageItem);
			// Only a value of exactly 1 marks a category; any other value gives a picture row.
			if(imageData.isCategory() == 1 ) {

                imgArrow.setVisibility(View.VISIBLE);
                imgItem.setVisibility(View.GONE);
			}
			else {

				imgArrow.setVisibility(View.GONE);
				imgItem.setVisibility(View.VISIBLE);

				// getImagePath() must be a path inside the app's assets folder. A recycled row's
				// old picture is cleared first, so a picture that can't be loaded shows none.
				imgItem.setImageBitmap(null);
				InputStream in = activity.getAssets().open(imageData.getImagePath());
				imgItem.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();

			}

			Log.e("ViewEnd", "ViewEnd@");
		} catch(Exception e) {
			e.printStackTrace();
			Log.e("Error in getView() of ContentAdapter", e.toString());
		}
		
		// On failure the row is returned half-filled, or null if inflating itself failed.
		return vi;
	}

}
