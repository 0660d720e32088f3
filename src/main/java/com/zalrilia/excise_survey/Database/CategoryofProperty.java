/*
 * Keeps the property categories in an ActiveAndroid table whose fields Gson reads from and writes
 * to JSON under the same names as the columns. getCategoryofProperty reads every stored row with
 * no filter.
 */
package com.zalrilia.excise_survey.Database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "CategoryofProperty")
public class CategoryofProperty extends Model {
    /**
     * The id is kept as text, so a match against the PropertyCategoryId stored on a survey is a
     * string comparison.
     */
    @Expose
    @SerializedName("PropertyCategoryId")
    @Column(name = "PropertyCategoryId")
    private String propertyCategoryId;
    @Expose
    @SerializedName("PropertyCategoryName")
    @Column(name = "PropertyCategoryName")
    private String propertyCategoryName;

    public static List<CategoryofProperty> getCategoryofProperty() {
        return new Select().from(CategoryofProperty.class).execute();
    }

    public String getPropertyCategoryId() {
        return propertyCategoryId;
    }

    public void setPropertyCategoryId(String propertyCategoryId) {
        this.propertyCategoryId = propertyCategoryId;
    }

    public String getPropertyCategoryName() {
        return propertyCategoryName;
    }

    public void setPropertyCategoryName(String propertyCategoryName) {
        this.propertyCategoryName = propertyCategoryName;
    }
}
