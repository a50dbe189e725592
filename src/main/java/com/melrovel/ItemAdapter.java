/*
 * Turns each string of a list into one row view, inflating a new row from the given layout on
 * every getView call. getView fills a StringHolder with the item's string, the row's text view and
 * its image view, and tags the image view with the string and the row with the holder. setupItem
 * then copies the string into the text view. The context must be an Activity, because its layout
 * inflater is reached through a cast.
 */
package com.melrovel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.R;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<String> listItems;
	private int rowResourceId;

	public ItemAdapter(Context context, int layoutResourceId, List<String> listItems) {
		super(context, layoutResourceId, listItems);
		this.context = context;
		this.listItems = listItems;
		this.rowResourceId = layoutResourceId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast throws ClassCastException if the adapter was built with a non-Activity context;
		// passing false leaves attaching the row to the ListView.
		View row = ((Activity) context).getLayoutInflater().inflate(rowResourceId, parent, false);
		StringHolder holder = new StringHolder();
		holder.texte = listItems.get(position);

		holder.removeButton = ((ImageView)row.findViewById(R.id.imageB));
		// Code that receives only the image view can read the row's string back from this tag.
		holder.removeButton.setTag(holder.texte);


		holder.name = (TextView) row.findViewById(R.id.textV);
		row.setTag(holder);

		// Both findViewById calls must find their ids in the row layout, or setupItem fails on a
		// null text view.
		setupItem(holder);
		return row;
	}

	private void setupItem(final StringHolder holder) {
		holder.name.setText(holder.texte);
	}

	public static class StringHolder {
		String texte;
		TextView name;
		ImageView removeButton;
	}
}
