/*
 * Checks PieceClickSpan. Drawing sets the paint to the piece's colour, parsed from its hex string,
 * and turns underline off. A click collapses the text view's selection to position 0.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.widget.TextView;

import com.torlarel.app.dialog.Piece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PieceClickSpanTest {
    @Test
    public void drawsInThePieceColourAndClickCollapsesTheSelection() {
        PieceClickSpan span = new PieceClickSpan(new Piece("#FF0000"));
        TextPaint paint = new TextPaint();
        // Underline is switched on first, so the assertion proves the span clears it.
        paint.setUnderlineText(true);
        span.updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertFalse(paint.isUnderlineText());

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(new SpannableString("terms and privacy"), TextView.BufferType.SPANNABLE);
        // A selection from 2 to 7 is set so that a collapse to 0..0 is visible after the click.
        Selection.setSelection((android.text.Spannable) view.getText(), 2, 7);
        span.onClick(view);
        assertEquals(0, Selection.getSelectionStart(view.getText()));
        assertEquals(0, Selection.getSelectionEnd(view.getText()));
    }
}
