/*
 * Gathers the parameters of a paged, sortable, filterable list request into one object that Gson
 * turns into JSON, writing each field under the key in its annotation. Paging values, free-text
 * search, sort settings, date bounds, geographic codes and several user and lab fields sit side by
 * side. Every field is a boxed or reference type, so an unset field stays null, and Gson by
 * default leaves null fields out of its output. The class only stores values: it applies no
 * defaults, limits or checks, so the caller must set whatever the receiving end needs.
 */
package com.zalrilia.excise_survey.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchModel {

    @SerializedName("Draw")
    @Expose
    private Integer draw;
    /**
     * Page and PageSize are sent exactly as given; nothing here works out an offset or checks that
     * they are positive, so page 3 with size 20 goes out as just those two numbers.
     */
    @SerializedName("Page")
    @Expose
    private Integer page;
    @SerializedName("PageSize")
    @Expose
    private Integer pageSize;
    /**
     * TotalRecords is a plain field with no link to the paging values; nothing in this class
     * computes it.
     */
    @SerializedName("TotalRecords")
    @Expose
    private Integer totalRecords;
    @SerializedName("Search")
    @Expose
    private String search;
    /**
     * Three sort settings (SortBy, SortByFieldName and SortIndex) sit next to the Sorts list. The
     * model neither reconciles them nor picks one, so the caller must set them consistently.
     */
    @SerializedName("SortBy")
    @Expose
    private String sortBy;
    @SerializedName("SortByFieldName")
    @Expose
    private String sortByFieldName;
    @SerializedName("SortIndex")
    @Expose
    private Integer sortIndex;
    @SerializedName("ShowRevoked")
    @Expose
    private Boolean showRevoked;
    @SerializedName("MeetingAgendaId")
    @Expose
    private String meetingAgendaId;
    @SerializedName("RequestFromModule")
    @Expose
    private String requestFromModule;
    @SerializedName("pkcode")
    @Expose
    private String pkcode;
    @SerializedName("GeoLvl")
    @Expose
    private String geoLvl;
    /**
     * From and To are plain strings, so their format is whatever the caller supplies; nothing here
     * parses them or checks their order.
     */
    @SerializedName("From")
    @Expose
    private String from;
    @SerializedName("To")
    @Expose
    private String to;
    @SerializedName("LabId")
    @Expose
    private Integer labId;

    /**
     * Column, Filter and Sort are types from this same package. Each list starts null, so default
     * Gson output leaves it out until a list is set, while an empty list is written as an empty
     * JSON array.
     */
    @SerializedName("Columns")
    @Expose
    private List<Column> columns = null;
    @SerializedName("Filters")
    @Expose
    private List<Filter> filters = null;
    @SerializedName("Sorts")
    @Expose
    private List<Sort> sorts = null;


    /**
     * The geographic codes are kept as strings, so leading zeros in a code survive. UCCode is
     * written from the field uCCode.
     */
    @SerializedName("DivCode")
    @Expose
    private String divCode;
    @SerializedName("DisCode")
    @Expose
    private String disCode;
    @SerializedName("TehCode")
    @Expose
    private String tehCode;
    @SerializedName("UCCode")
    @Expose
    private String uCCode;
    @SerializedName("SupervisorCode")
    @Expose
    private String supervisorCode;
    @SerializedName("DsgCode")
    @Expose
    private String dsgCode;
    /**
     * SessionCode is numeric while the other codes here are strings, so a caller must pass an
     * Integer rather than code text.
     */
    @SerializedName("SessionCode")
    @Expose
    private Integer sessionCode;
    @SerializedName("VisitType")
    @Expose
    private String visitType;
    /**
     * A boxed Boolean under the lowercase key isLab; unlike the response models, its accessors
     * keep the Is in their names.
     */
    @SerializedName("isLab")
    @Expose
    private Boolean isLab;
    @SerializedName("UserId")
    @Expose
    private String userId;


    public Integer getDraw() {
        return draw;
    }

    public void setDraw(Integer draw) {
        this.draw = draw;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortByFieldName() {
        return sortByFieldName;
    }

    public void setSortByFieldName(String sortByFieldName) {
        this.sortByFieldName = sortByFieldName;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public Boolean getShowRevoked() {
        return showRevoked;
    }

    public void setShowRevoked(Boolean showRevoked) {
        this.showRevoked = showRevoked;
    }

    public String getMeetingAgendaId() {
        return meetingAgendaId;
    }

    public void setMeetingAgendaId(String meetingAgendaId) {
        this.meetingAgendaId = meetingAgendaId;
    }

    public String getRequestFromModule() {
        return requestFromModule;
    }

    public void setRequestFromModule(String requestFromModule) {
        this.requestFromModule = requestFromModule;
    }

    public String getPkcode() {
        return pkcode;
    }

    public void setPkcode(String pkcode) {
        this.pkcode = pkcode;
    }

    public String getGeoLvl() {
        return geoLvl;
    }

    public void setGeoLvl(String geoLvl) {
        this.geoLvl = geoLvl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getLabId() {
        return labId;
    }

    public void setLabId(Integer labId) {
        this.labId = labId;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(List<Sort> sorts) {
        this.sorts = sorts;
    }


    public String getDivCode() {
        return divCode;
    }

    public void setDivCode(String divCode) {
        this.divCode = divCode;
    }

    public String getDisCode() {
        return disCode;
    }

    public void setDisCode(String disCode) {
        this.disCode = disCode;
    }

    public String getTehCode() {
        return tehCode;
    }

    public void setTehCode(String tehCode) {
        this.tehCode = tehCode;
    }

    public String getUCCode() {
        return uCCode;
    }

    public void setUCCode(String uCCode) {
        this.uCCode = uCCode;
    }

    public String getSupervisorCode() {
        return supervisorCode;
    }

    public void setSupervisorCode(String supervisorCode) {
        this.supervisorCode = supervisorCode;
    }

    public String getDsgCode() {
        return dsgCode;
    }

    public void setDsgCode(String dsgCode) {
        this.dsgCode = dsgCode;
    }

    public Integer getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(Integer sessionCode) {
        this.sessionCode = sessionCode;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public Boolean getIsLab() {
        return isLab;
    }

    public void setIsLab(Boolean isLab) {
        this.isLab = isLab;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
