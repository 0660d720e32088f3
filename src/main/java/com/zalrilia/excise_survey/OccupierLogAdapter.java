/*
 * Lists occupiers in LogAdapter rows by giving it each occupier's name, contact number and CNIC,
 * in the order the row's views expect.
 */
package com.zalrilia.excise_survey;

import android.content.Context;

import com.zalrilia.excise_survey.Database.PropertyOccupier;

import java.util.ArrayList;

public class OccupierLogAdapter extends LogAdapter<PropertyOccupier> {
    public OccupierLogAdapter(ArrayList<PropertyOccupier> items, Context context) {
        super(items, context);
    }

    @Override
    String[] fields(PropertyOccupier item) {
        return new String[]{item.getOccupierName(), item.getOccupierContactNo(), item.getOccupierCNIC()};
    }
}
