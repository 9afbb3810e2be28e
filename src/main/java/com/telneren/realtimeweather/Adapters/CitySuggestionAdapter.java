/*
 * Provides search-bar suggestions from a list of Country records, showing each capital as the row
 * title and its country as the subtitle. The filter matches the typed text against the base
 * adapter's suggestions_clone list and swaps the matches into suggestions on the UI thread. Row
 * clicks then index into that filtered list and pass the chosen Country to the registered
 * listener. The click handler calls the listener without checking it, so setListener has to be
 * called before the first tap.
 */
package com.telneren.realtimeweather.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;
import com.telneren.realtimeweather.Model.Country;
import com.telneren.realtimeweather.R;

import java.util.ArrayList;
import java.util.List;

public class CitySuggestionAdapter extends SuggestionsAdapter<Country, CitySuggestionAdapter.SuggestionHolder> {

    Context context;
    /**
     * Set through setListener and called directly by every row's click handler.
     */
    CitySuggestionAdapterListener listener;

    public void setListener(CitySuggestionAdapterListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CitySuggestionAdapter(LayoutInflater inflater) {
        super(inflater);


    }

    /**
     * Receives the Country shown in the tapped suggestion row.
     */
    public interface CitySuggestionAdapterListener {
        void onCitySelected(Country countriesModal);
    }

    @Override
    public void onBindSuggestionHolder(Country countriesModal, SuggestionHolder holder, final int position) {
        holder.title.setText(countriesModal.getCapitalName());
        holder.subtitle.setText(countriesModal.getCountryName());
    }

    @Override
    public CitySuggestionAdapter.SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_custom_suggestion, parent, false);
        return new SuggestionHolder(view);
    }

    /**
     * Row height the search bar library uses for each suggestion when it sizes the suggestion
     * list.
     */
    @Override
    public int getSingleViewHeight() {
        return 80;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Lowercasing both the query and each name makes the match case-insensitive; for
                // example "par" matches the capital "Paris" because "paris" contains "par".
                String searchStr = constraint.toString().toLowerCase();

                List<Country> matches;
                // An empty query yields the suggestions_clone list object itself rather than a
                // filtered copy, so every entry is shown again.
                if (searchStr.isEmpty()) {
                    matches = suggestions_clone;
                } else {
                    ArrayList<Country> filteredArrList = new ArrayList<>();
                    for (Country country : suggestions_clone) {
                        // The capital is tested first, and the else-if keeps a country whose
                        // capital and name both match from being added twice; "mex" adds "Mexico
                        // City, Mexico" once.
                        if (country.getCapitalName().toLowerCase().contains(searchStr.toLowerCase())) {
                            filteredArrList.add(country);
                        } else if (country.getCountryName().toLowerCase().contains(searchStr.toLowerCase())) {
                            filteredArrList.add(country);
                        }
                    }
                    matches = filteredArrList;
                }

                // suggestions itself is replaced only in publishResults, on the UI thread that
                // reads it.
                results.values = matches;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so the visible list is replaced and redrawn there before
                // any later click reads it.
                suggestions = (ArrayList<Country>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class SuggestionHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView subtitle;

        public SuggestionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition() indexes the currently filtered suggestions, so the
                    // click reports the item shown in that row. While the list is being laid out
                    // again after filtering it has no position, and the tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCitySelected(suggestions.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
