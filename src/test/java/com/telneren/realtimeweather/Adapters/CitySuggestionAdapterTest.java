/*
 * Checks the filter of CitySuggestionAdapter against three cities. A query keeps the rows whose
 * city or country contains it in any letter case, each city at most once and in list order, and an
 * empty query brings back every row. The rows are read by building and binding one holder per
 * position, as a RecyclerView would.
 */
package com.telneren.realtimeweather.Adapters;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telneren.realtimeweather.Model.Country;
import com.telneren.realtimeweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CitySuggestionAdapterTest {

    private final Country kuwait = new Country("Kuwait", "Kuwait City", "29.3759", "47.9774", "KW", "Kuwait City");
    private final Country lahore = new Country("Pakistan", "Lahore", "31.5204", "74.3587", "PK", "Lahore");
    private final Country paris = new Country("France", "Paris", "48.8566", "2.3522", "FR", "Paris");

    @Test
    public void filterMatchesCityOrCountryOnceIgnoringCaseAndEmptyRestoresAll() {
        CitySuggestionAdapter adapter = new CitySuggestionAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        adapter.setSuggestions(new ArrayList<>(Arrays.asList(kuwait, lahore, paris)));

        assertEquals(Arrays.asList("Kuwait City"), filtered(adapter, "KUWAIT"));
        // "r" occurs in Lahore, Paris and France, yet Paris is listed once, and neither Kuwait
        // City nor Kuwait holds an r.
        assertEquals(Arrays.asList("Lahore", "Paris"), filtered(adapter, "r"));
        // "pak" matches only the country Pakistan, so a match need not be in the city name.
        assertEquals(Arrays.asList("Lahore"), filtered(adapter, "pak"));
        assertEquals(Arrays.asList(), filtered(adapter, "tokyo"));
        assertEquals(Arrays.asList("Kuwait City", "Lahore", "Paris"), filtered(adapter, ""));
    }

    /** The titles of the rows that the adapter binds after filtering by query. */
    private static List<String> filtered(CitySuggestionAdapter adapter, String query) {
        adapter.getFilter().filter(query);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of view type 0, which is bound and then read through
            // its R.id.title text.
            CitySuggestionAdapter.SuggestionHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
