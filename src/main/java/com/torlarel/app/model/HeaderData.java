/*
 * Gson fills these private fields from a page's header JSON: header_type and header_image by their
 * snake_case keys, the rest by field name. The getters only return them, and each side is a
 * LeftRight that carries its own route.
 */
package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/** The toolbar of a page: its kind, texts, image and side buttons. */
public class HeaderData {
    @SerializedName("header_type")
    private String headerType;
    private String title;
    private String subtitle;
    @SerializedName("header_image")
    private String headerImage;
    /**
     * A side missing from the JSON stays null.
     */
    private LeftRight left;
    private LeftRight right;

    public String getHeaderType() { return headerType; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getHeaderImage() { return headerImage; }
    public LeftRight getLeft() { return left; }
    public LeftRight getRight() { return right; }
}
