/*
 * Stand-in for MaterialSearchBar's SuggestionsAdapter, which no registry here serves: the base of
 * a custom suggestion list. It keeps the suggestions (and their unfiltered copy, for the
 * subclass's filter) and binds each row through onBindSuggestionHolder.
 */
package com.mancj.materialsearchbar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class SuggestionsAdapter<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> implements Filterable {

    protected List<S> suggestions = new ArrayList<>();
    protected List<S> suggestions_clone = new ArrayList<>();
    private final LayoutInflater inflater;

    public SuggestionsAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setSuggestions(List<S> suggestions) {
        this.suggestions = suggestions;
        this.suggestions_clone = suggestions;
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    /** Height of one row in dp, which the search bar sizes its list by. */
    public abstract int getSingleViewHeight();

    public abstract void onBindSuggestionHolder(S suggestion, V holder, int position);

    @Override
    public void onBindViewHolder(V holder, int position) {
        onBindSuggestionHolder(suggestions.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public interface OnItemViewClickListener {
        void OnItemClickListener(int position, View v);

        void OnItemDeleteListener(int position, View v);
    }
}
