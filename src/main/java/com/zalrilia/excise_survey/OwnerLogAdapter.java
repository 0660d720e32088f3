/*
 * Feeds owners to LogAdapter by mapping each one to its name, contact number and CNIC, in the
 * order the row shows them.
 */
package com.zalrilia.excise_survey;

import android.content.Context;

import com.zalrilia.excise_survey.Database.PropertyOwner;

import java.util.ArrayList;

public class OwnerLogAdapter extends LogAdapter<PropertyOwner> {
    public OwnerLogAdapter(ArrayList<PropertyOwner> items, Context context) {
        super(items, context);
    }

    @Override
    String[] fields(PropertyOwner item) {
        return new String[]{item.getOwnerName(), item.getOwnerContactNo(), item.getOwnerCNIC()};
    }
}
