/*
 * Builds a bottom sheet that explains how the game's coins and play counts work. It fills two
 * headers, two bodies and the continue button from the play-info texts of the Game in AppConfig.
 * The calls run in this order: onCreate sets the bottom sheet theme before the dialog exists,
 * setupDialog gives the window its background colour once the dialog is built, and onCreateView
 * inflates the layout, tints the button and wires the click listener.
 */
package app.game;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.paytronix.parkers.R;
import com.torlarel.app.model.Game;

import app.core2.AppConfig;
import app.core2.AppConfig2;
import com.torlarel.app.fragment.BaseDialogFragment;
import app.ui.listeners.ActionClickListener;

public class GameExplainerDialog extends BaseDialogFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style has to be set in onCreate, because it applies only to a dialog that is created
        // later.
        setDialogStyle(R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public final void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        // Paints the window with the 95 variant of the main background colour so the sheet has its
        // own backdrop.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.RT_MAIN_BACKGROUND_95)));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Passes false for attaching to the parent, because the dialog fragment adds the returned
        // view itself.
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_game_explainer, viewGroup, false);
        Game game = AppConfig.getConfig().getGame();
        // The button background must be a GradientDrawable, and AppConfig2.primaryColor must be a
        // colour string that Color.parseColor accepts, or this view creation throws.
        Button button = (Button) inflate.findViewById(R.id.btn_continue);
        TextView textView = (TextView) inflate.findViewById(R.id.headerCoin);
        TextView textView2 = (TextView) inflate.findViewById(R.id.headerPlays);
        TextView textView3 = (TextView) inflate.findViewById(R.id.bodyCoin);
        TextView textView4 = (TextView) inflate.findViewById(R.id.bodyPlays);
        ((GradientDrawable) button.getBackground()).setColor(Color.parseColor(AppConfig2.primaryColor));
        textView.setText(game.getPlayInfoCoinsHeader());
        textView2.setText(game.getPlayInfoPlayCountHeader());
        textView3.setText(game.getPlayInfoCoinsBody());
        textView4.setText(game.getPlayInfoPlayCountBody());
        button.setText(game.getPlayInfoButton());
        // The listener is built from this dialog and the code 19, so the work the button does is
        // decided by ActionClickListener.
        button.setOnClickListener(new ActionClickListener(this, 19));
        return inflate;
    }
}
