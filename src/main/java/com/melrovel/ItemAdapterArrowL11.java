/*
 * Shows a list of labelled rows with one icon each, all inflated from a single layout on every
 * getView call. The label and drawable at the same position are put in a holder with the row's
 * text and image views, the row is tagged with the holder, and setupItem applies both. The context
 * must be an Activity.
 */
package com.melrovel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.R;

import java.util.List;

public class ItemAdapterArrowL11 extends ArrayAdapter<String> {

	private Context context;
	private List<String> listItems;
	private List<Drawable> imgs;
	private int rowResourceId;

	/**
	 * imgs must be at least as long as listItems; for example two labels need two drawables, or
	 * imgs.get throws IndexOutOfBoundsException.
	 */
	public ItemAdapterArrowL11(Context context, int rowResourceId, List<String> listItems, List<Drawable> imgs) {
		super(context, rowResourceId, listItems);
		this.context = context;
		this.listItems = listItems;
		this.rowResourceId = rowResourceId;
		this.imgs = imgs;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = ((Activity) context).getLayoutInflater().inflate(rowResourceId, parent, false);
		StringHolder holder = new StringHolder();
		holder.dessin = imgs.get(position);
		holder.texte = listItems.get(position);
		// The layout must define R.id.textV and R.id.imageL, or setupItem fails on a null view.
		holder.name = (TextView) row.findViewById(R.id.textV);
		holder.imageicone =  ((ImageView)row.findViewById(R.id.imageL));
		row.setTag(holder);
		setupItem(holder);
		return row;
	}

	private void setupItem(final StringHolder holder) {
		holder.name.setText(holder.texte);
		holder.imageicone.setImageDrawable(holder.dessin);
	}

	public static class StringHolder {
		String texte;
		TextView name;
		ImageView imageicone;
		Drawable dessin;
	}
}
