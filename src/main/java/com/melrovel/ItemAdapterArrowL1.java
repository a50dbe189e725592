/*
 * Shows a list of labelled rows, each with an icon taken from a parallel list of drawables at the
 * same position. The first row is inflated from a second layout and all others from the main one.
 * In both cases getView fills a holder with the label, the drawable and the two views, tags the
 * row with it, and setupItem applies text and image.
 */
package com.melrovel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.R;

import java.util.List;

public class ItemAdapterArrowL1 extends ArrayAdapter<String> {

	private Context context;
	private List<String> listItems;
	private List<Drawable> imgs;
	private int rowResourceId;
	private int rowResourceId2;

	/**
	 * imgs must hold at least as many drawables as listItems, since the superclass sizes the list
	 * from listItems and getView reads imgs at every position.
	 */
	public ItemAdapterArrowL1(Context context, int layoutResourceId, int layoutResourceId2, List<String> listItems, List<Drawable> imgs) {
		super(context, layoutResourceId, listItems);
		this.context = context;
		this.listItems = listItems;
		this.rowResourceId = layoutResourceId;
		this.rowResourceId2 = layoutResourceId2;
		this.imgs = imgs;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater comes from the context cast to Activity, so a non-Activity context throws
		// here.
		LayoutInflater in = ((Activity) context).getLayoutInflater();
		View row;
		StringHolder holder = new StringHolder();
		// The first row uses its own layout
		if (position==0) {
			// Both layouts must define R.id.textV and R.id.imageL; for example ListeView passes
			// rowarray2 here for position 0 and rowarray for positions 1 to 3.
			row = in.inflate(rowResourceId2, parent, false);
			holder.dessin = imgs.get(position);
			holder.texte = listItems.get(position);
			holder.name = (TextView) row.findViewById(R.id.textV);
			holder.imageicone =  ((ImageView)row.findViewById(R.id.imageL));
		}
		else {
			row = in.inflate(rowResourceId, parent, false);
			holder.dessin = imgs.get(position);
			holder.texte = listItems.get(position);
			holder.name = (TextView) row.findViewById(R.id.textV);
			holder.imageicone =  ((ImageView)row.findViewById(R.id.imageL));
		}
		row.setTag(holder);
		// Runs after the lookups so the text and drawable go into the views just found.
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
