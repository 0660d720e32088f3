package com.zalrilia.excise_survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.excise_survey.Database.PropertyOccupier;

import java.util.ArrayList;

/** The form's occupiers: name, contact and CNIC of each. */
public class OccupierLogAdapter extends RecyclerView.Adapter<OccupierLogAdapter.Holder> {
    private final ArrayList<PropertyOccupier> items;
    private final Context context;

    public OccupierLogAdapter(ArrayList<PropertyOccupier> items, Context context) {
        this.items = items;
        this.context = context;
    }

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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).getOccupierName());
        holder.contact.setText(items.get(position).getOccupierContactNo());
        holder.cnic.setText(items.get(position).getOccupierCNIC());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
