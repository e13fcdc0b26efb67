/*
 * Checks, under Robolectric, that a LeaveDialogCallback filtering nodes with
 * IBGUINode::isTextField collects one Rect for each visible text field of a laid-out screen. A
 * vertical layout holds a label, a shown EditText and a GONE EditText. The legacy view transformer
 * turns it into a UI node tree, and collect walks that tree into a list. Only the shown field, 60
 * pixels high, is expected back.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.library.interactionstracking.IBGUINode;
import com.instabug.library.interactionstracking.UINodesTransformersKt;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveDialogCallbackTest {
    @Test
    public void collectsTheRectsOfTheVisibleTextFieldsOfAScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(activity);
        label.setText("Email");
        EditText email = new EditText(activity);
        EditText hidden = new EditText(activity);
        // GONE keeps this field out of the result, so the expected count is one rather than two.
        hidden.setVisibility(android.view.View.GONE);
        screen.addView(label, new LinearLayout.LayoutParams(200, 40));
        screen.addView(email, new LinearLayout.LayoutParams(200, 60));
        screen.addView(hidden, new LinearLayout.LayoutParams(200, 60));
        activity.setContentView(screen, new FrameLayout.LayoutParams(300, 300));
        // The explicit measure and layout give each child its bounds before any frame is drawn, so
        // the email field's rect takes its 60-pixel height from its layout params.
        screen.measure(300, 300);
        screen.layout(0, 0, 300, 300);

        IBGUINode root = UINodesTransformersKt.getLegacyViewUINodeTransformer().transform(screen);
        List<Object> rects = new ArrayList<>();
        // The predicate decides which nodes count, and the rects list is filled in place rather
        // than returned.
        new LeaveDialogCallback(IBGUINode::isTextField).collect(root, rects, new int[0]);

        assertEquals(1, rects.size());
        Rect rect = (Rect) rects.get(0);
        assertEquals(60, rect.height());
    }
}
