/*
 * Gson target for a reply carrying inspection records, which may arrive under either the res key
 * or the Data key. Each list starts null and stays null if its key is missing. A message string,
 * an exception flag and an error string come alongside the lists, each with a plain getter and
 * setter.
 */
package com.zalrilia.excise_survey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrilia.excise_survey.Database.SaveInspections;

import java.util.List;

public class GetPatientModel {

    @SerializedName("res")
    @Expose
    private List<SaveInspections> res = null;
    @SerializedName("Messages")
    @Expose
    private String Messages;
    /**
     * A boxed Boolean read from the IsException key, so it is null when the key is missing; its
     * accessors drop the Is prefix.
     */
    @SerializedName("IsException")
    @Expose
    private Boolean IsException;
    @SerializedName("err")
    @Expose
    private String err;

    @Expose
    @SerializedName("Data")
    private List<SaveInspections> Data = null;


    public List<SaveInspections> getData() {
        return Data;
    }

    public void setData(List<SaveInspections> data) {
        Data = data;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }

    public Boolean getException() {
        return IsException;
    }

    public void setException(Boolean exception) {
        IsException = exception;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<SaveInspections> getRes() {
        return res;
    }

    public void setRes(List<SaveInspections> res) {
        this.res = res;
    }

}
