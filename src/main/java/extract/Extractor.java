package extract;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Reads the stored composable spans from a query's rows.
 */
public interface Extractor {
    ArrayList readComposableSpans(Cursor cursor);
}
