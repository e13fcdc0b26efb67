// Stands in for Material's bottom-sheet dialog under an obfuscated name (S6.g_2).
package S6;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class g_2 extends BottomSheetDialog {
    public g_2(Context context, int theme) {
        super(context, theme);
    }
}
