package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** GET users/me/headerExt: the toolbar and the stats row under it. */
public class HeaderBaseData {
    @SerializedName("header")
    private HeaderData headerData;
    @SerializedName("sub_header")
    private List<SubHeaderData> subHeader;

    public HeaderData getHeaderData() { return headerData; }
    public List<SubHeaderData> getSubHeader() { return subHeader; }
}
