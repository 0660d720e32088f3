/*
 * Shows saved inspection records in a RecyclerView as cards with the notified area and the number
 * of properties, hiding the edit button for records whose sync flag is "1". Taps on a card or its
 * edit button go to a ViewRecordAdapterListener with the record and its current adapter position.
 * Items are read from listItemsFiltered, which the constructor sets to the same list object it is
 * given.
 */
package com.zalrilia.excise_survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrilia.excise_survey.Database.SaveInspections;

import java.util.List;

public class ViewRecordAdapter extends RecyclerView.Adapter<ViewRecordAdapter.MyViewHolder> {

    private Context context;
    private List<SaveInspections> listItems;
    private List<SaveInspections> listItemsFiltered;
    private ViewRecordAdapterListener listener;

    private static final int FADE_DURATION = 3000;
    private int lastPosition = -1;

    /**
     * Click listeners are set once per holder and look up the record at click time through
     * getAdapterPosition, so a recycled holder reports the item it currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView OwnerName, PropertyName;
        ImageButton edit;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            OwnerName = view.findViewById(R.id.OwnerName);
            PropertyName = view.findViewById(R.id.PropertyName);
            edit = view.findViewById(R.id.edit);
            card = view.findViewById(R.id.card);
            edit.setOnClickListener(v -> {
                listener.onInfoEdit(listItemsFiltered.get(getAdapterPosition()), getAdapterPosition());
            });
            card.setOnClickListener(v -> {
                listener.onInfoSelected(listItemsFiltered.get(getAdapterPosition()), getAdapterPosition());
            });
        }
    }

    public ViewRecordAdapter(Context context, List<SaveInspections> listItems, ViewRecordAdapterListener listener) {
        this.context = context;
        this.listItems = listItems;
        this.listener = listener;
        // The filtered list starts as the same reference as the full list, not a copy.
        this.listItemsFiltered = listItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.display_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SaveInspections data = listItemsFiltered.get(position);
        holder.OwnerName.setText(data.getNotifiedArea());
        holder.PropertyName.setText(data.getNumberofproperty());
        // getSync() must return a non-null value here; "1" hides edit, and any other value shows
        // it again so that recycled holders are reset.
        if (data.getSync().equals("1")) {
            holder.edit.setVisibility(View.GONE);
        } else {
            holder.edit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return listItemsFiltered.size();
    }

    /**
     * The host implements this to handle a card tap as a selection and an edit tap as an edit
     * request.
     */
    public interface ViewRecordAdapterListener {
        void onInfoSelected(SaveInspections record, int position);

        void onInfoEdit(SaveInspections record, int position);
    }

}
