package com.torlarel.app.model;

import com.google.gson.annotations.SerializedName;

/** A discount's redeem limits: how often it may be used, a lockout, and the window it can be redeemed in. */
public class StatisticsData {
    @SerializedName("max_limit")
    public int maxLimit;
    @SerializedName("locked_out_from_use")
    public boolean lockedOutFromUse;
    /** The redeem window, in milliseconds since the epoch; 0 leaves that side open. */
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;

    public int getMaxLimit() { return maxLimit; }
    public boolean isLockedOutFromUse() { return lockedOutFromUse; }

    /** 1 before the window opens, 2 while it is open, 0 once it has closed. */
    public int getLockedOutFromTimeState(long now) {
        if (startTime > now) return 1;
        return endTime > 0 && endTime <= now ? 0 : 2;
    }

    /** When the state changes next: the window's opening, else its close; 0 when nothing is ahead. */
    public long getNextEventTime(long now) {
        if (startTime > now) return startTime;
        return endTime > now ? endTime : 0;
    }
}
