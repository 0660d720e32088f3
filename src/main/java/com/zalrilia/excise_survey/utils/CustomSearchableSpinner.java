/*
 * Replaces the spinner's own dropdown with a searchable dialog. On tap it copies the adapter's
 * item labels into a fixed list and shows them under a search field. Each edit clears and refills
 * the displayed adapter from that list. A tapped row is mapped back to its position in the full
 * list, selected in the spinner, and the dialog closes.
 */
package com.zalrilia.excise_survey.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/** A spinner whose tap opens a list of its entries that the user filters by typing, then picks from. */
public class CustomSearchableSpinner extends AppCompatSpinner {
    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Without an adapter there is nothing to search, so the stock spinner behaviour runs.
        if (getAdapter() == null) return super.performClick();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < getAdapter().getCount(); i++) entries.add(String.valueOf(getAdapter().getItem(i)));
        // ArrayAdapter works on the list it is given, so it gets a copy; otherwise clear() in the
        // filter would also empty entries.
        ArrayAdapter<String> shown = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(entries));
        EditText search = new EditText(getContext());
        search.setHint("Search");
        ListView list = new ListView(getContext());
        list.setAdapter(shown);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(layout).setNegativeButton("Close", null).show();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.clear();
                for (String entry : entries) {
                    // The match is a case-insensitive substring test, so an empty query keeps
                    // every entry.
                    if (entry.toLowerCase().contains(s.toString().toLowerCase())) shown.add(entry);
                }
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position counts rows of the filtered list, so it is mapped back by label: with
            // entries [Aa, Bb, Cb] and the query "b", row 1 is "Cb", which is index 2. Duplicate
            // labels resolve to the first one.
            setSelection(entries.indexOf(shown.getItem(position)));
            dialog.dismiss();
        });
        return true;
    }
}
