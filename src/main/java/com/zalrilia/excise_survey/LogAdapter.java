/*
 * Shows a list as rows of three text views, and leaves each subclass to decide how one item
 * becomes its name, contact and CNIC strings. onCreateViewHolder inflates log_item, and the Holder
 * looks up its three views once. onBindViewHolder then asks fields for the item at that position
 * and copies the strings in order.
 */
package com.zalrilia.excise_survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The form's owners or occupiers: name, contact and CNIC of each. */
abstract class LogAdapter<T> extends RecyclerView.Adapter<LogAdapter.Holder> {
    /**
     * Kept by reference, not copied; changes to the list appear only after the adapter is
     * notified.
     */
    private final ArrayList<T> items;
    private final Context context;

    LogAdapter(ArrayList<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /** The item's name, contact and CNIC. */
    abstract String[] fields(T item);

    static class Holder extends RecyclerView.ViewHolder {
        TextView name, contact, cnic;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            contact = view.findViewById(R.id.contact);
            cnic = view.findViewById(R.id.cnic);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout's size parameters take effect.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Indexes 0 to 2 are read, so fields must return at least three entries.
        String[] fields = fields(items.get(position));
        holder.name.setText(fields[0]);
        holder.contact.setText(fields[1]);
        holder.cnic.setText(fields[2]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
