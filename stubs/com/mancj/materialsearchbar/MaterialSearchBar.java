/*
 * Stand-in for the MaterialSearchBar library's view, which no registry here serves: a text field
 * over the list of suggestions that a custom adapter draws. The list shows while there is text and
 * something to suggest, at most maxSuggestionCount rows high, until hideSuggestionsList().
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

/**
 * This builds only a text field and its suggestion list, unlike the library's bar, a
 * RelativeLayout that also has navigation, search and clear buttons.
 */
public class MaterialSearchBar extends LinearLayout {

    private final EditText searchEdit;
    private final RecyclerView suggestionsList;
    private SuggestionsAdapter adapter;
    private int maxSuggestionCount = 5;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestionsList = new RecyclerView(context);
        suggestionsList.setLayoutManager(new LinearLayoutManager(context));
        suggestionsList.setVisibility(GONE);
        addView(suggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSuggestionsList();
            }
        });
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void addTextChangeListener(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    public void setMaxSuggestionCount(int maxSuggestionCount) {
        this.maxSuggestionCount = maxSuggestionCount;
        updateSuggestionsList();
    }

    /** Clicks on a custom adapter's rows are handled by that adapter's own holders. */
    public void setSuggestionsClickListener(SuggestionsAdapter.OnItemViewClickListener listener) {
    }

    public void setCustomSuggestionAdapter(SuggestionsAdapter suggestionsAdapter) {
        adapter = suggestionsAdapter;
        suggestionsList.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateSuggestionsList();
            }
        });
        updateSuggestionsList();
    }

    public void hideSuggestionsList() {
        suggestionsList.setVisibility(GONE);
    }

    private void updateSuggestionsList() {
        int rows = adapter == null || getText().isEmpty() ? 0 : Math.min(adapter.getItemCount(), maxSuggestionCount);
        float density = getResources().getDisplayMetrics().density;
        suggestionsList.getLayoutParams().height = rows == 0 ? 0 : (int) (rows * adapter.getSingleViewHeight() * density);
        suggestionsList.setVisibility(rows == 0 ? GONE : VISIBLE);
        suggestionsList.requestLayout();
    }
}
