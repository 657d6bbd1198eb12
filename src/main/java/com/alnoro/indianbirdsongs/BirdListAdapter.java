/*
 * Shows birds as rows of common name and scientific name, where each bird is a map with the keys
 * "id", "name" and "sname". The constructor takes the full list, and that same list is shown until
 * a filter runs. The filter's published result then replaces the shown list and refreshes the
 * view. Count, items, ids and rows are all read from the shown list.
 */
package com.alnoro.indianbirdsongs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BirdListAdapter extends BaseAdapter implements Filterable {

	/**
	 * The full list, which every filter pass searches; the shown list starts out as this same
	 * object.
	 */
	private List<HashMap<String, String>> allBirds;
	private List<HashMap<String, String>> filteredBirds;
	private Filter filter;

	LayoutInflater inflater;
	ViewHolder holder;

	static class ViewHolder {

		TextView nameView;
		TextView scientificNameView;

	}

	// default constructor
	public BirdListAdapter() {
		super();
	}

	/**
	 * The inflater comes from this activity's context and must be set before getView is called.
	 */
	public BirdListAdapter(Activity context, List<HashMap<String, String>> list) {

		this.allBirds = list;
		this.filteredBirds = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return filteredBirds.size();
	}

	@Override
	public Filter getFilter() {
		// One Filter serves every call, so its one thread takes the keystrokes in order and
		// publishes the last text's results last.
		if (filter != null) {
			return filter;
		}
		filter = new Filter() {

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Runs off the UI thread and only reads allBirds, building a new list, so the rows
				// on screen stay unchanged until publishResults runs.
				FilterResults results = new FilterResults();

				// If there's nothing to filter on, return the original data for
				// your list
				if (constraint == null || constraint.length() == 0) {
					results.values = allBirds;
					results.count = allBirds.size();
				} else {
					List<HashMap<String, String>> resultsData = new ArrayList<HashMap<String, String>>();

					for (int i = 0; i < allBirds.size(); i++) {
						// Case-insensitive substring match on the common name only, so typing
						// "OWL" keeps "Barn Owl", but text from a scientific name never matches.
						if (allBirds.get(i).get("name").toLowerCase()
								.indexOf(constraint.toString().toLowerCase()) >= 0) {
							resultsData.add(allBirds.get(i));
						}
					}
					
					results.values = resultsData;
					results.count = resultsData.size();

				}

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence contraint,
					FilterResults results) {
				// Runs on the UI thread; the swap must come before the notify so the list re-reads
				// the new count and rows.
				filteredBirds = (List<HashMap<String, String>>) results.values;
				notifyDataSetChanged();

			}
		};
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return filteredBirds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the bird's 1-based place in the full list, not its row, so it survives
		// filtering: the third bird keeps id 3 even when it is shown as row 0.
		return Integer.parseInt(filteredBirds.get(position).get("id"));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View row_view, ViewGroup parent) {

		// A recycled row already carries its ViewHolder as its tag, so only new rows are inflated
		// and searched for their TextViews; the holder field just points at the current row's
		// holder.
		if (row_view == null) {
			row_view = inflater.inflate(R.layout.list_row, null);
			holder = new ViewHolder();
			holder.nameView = row_view.findViewById(R.id.name);
			holder.scientificNameView = row_view
					.findViewById(R.id.sname);
			row_view.setTag(holder);
		}

		else {
			holder = (ViewHolder) row_view.getTag();
		}

		holder.nameView.setText(filteredBirds.get(position).get("name"));
		holder.scientificNameView.setText(filteredBirds.get(position).get(
				"sname"));

		return row_view;
	}
}
