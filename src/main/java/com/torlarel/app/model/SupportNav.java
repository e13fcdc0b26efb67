package com.torlarel.app.model;

/** The loyalty screen's tab titles; a tab without a title is left out. */
public class SupportNav {
    private String card;
    private String clubs;
    private String redeem;
    private String activity;

    public String getCard() { return card; }
    public String getClubs() { return clubs; }
    public String getRedeem() { return redeem; }
    public String getActivity() { return activity; }
}
