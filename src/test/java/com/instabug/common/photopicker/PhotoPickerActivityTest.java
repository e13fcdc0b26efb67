/*
 * Drives PhotoPickerActivity under Robolectric. It starts an image picker for a result and, once
 * the result comes back, finishes with RESULT_OK and passes on the picked URI, if any.
 */
package com.instabug.common.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a freshly set-up activity
     * whose pick request is already queued.
     */
    private final PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();

    private ShadowActivity open() {
        return shadowOf(activity);
    }

    @Test
    public void picksAnImageAndReturnsItsUri() {
        ShadowActivity picker = open();
        Intent request = picker.getNextStartedActivityForResult().intent;
        assertTrue(request.getType() == null || request.getType().startsWith("image/"));
        Uri image = Uri.parse("content://media/picker/0/1");
        picker.receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        assertEquals(image, picker.getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledPickStillAnswersOkWithoutData() {
        ShadowActivity picker = open();
        picker.receiveResult(picker.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Because a cancel also reports RESULT_OK, a caller can tell it apart from a pick only by
        // the missing data; the result intent itself is still set.
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        assertNull(picker.getResultIntent().getData());
    }
}
