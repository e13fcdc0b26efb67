/*
 * Builds a table once, at class load, from each button position's ordinal to a fixed number from 1
 * to 4, so switch statements keep working if the enum's constant order changes.
 */
package app.screenrecording.ui;

import com.instabug.library.invocation.util.InstabugVideoRecordingButtonPosition;

/**
 * Maps each corner's ordinal to a fixed index used in switch statements.
 */
public abstract class CornerIndexMap {
    /**
     * Sized by the enum's length; any constant not set below keeps 0.
     */
    public static final int[] CORNER_INDEX = new int[InstabugVideoRecordingButtonPosition.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum
        // (NoSuchFieldError) skips only that entry.
        try {
            CORNER_INDEX[InstabugVideoRecordingButtonPosition.BOTTOM_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CORNER_INDEX[InstabugVideoRecordingButtonPosition.TOP_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CORNER_INDEX[InstabugVideoRecordingButtonPosition.TOP_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CORNER_INDEX[InstabugVideoRecordingButtonPosition.BOTTOM_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
