/*
 * Handles a redeem-points result for a GameFragment by showing one of two bottom sheets. If the
 * result or its redeem prompt is null, it shows an error sheet built from the redeem-point error
 * subject, body and submit texts of the game in the fragment's app config, tinted with the primary
 * colour. Otherwise it shows a redeem sheet with the prompt and a task built from code 8, the
 * fragment and the result. Both sheets are shown in the fragment's child fragment manager.
 */
package app.game;

import android.graphics.Color;

import app.callback.InsertNonFatalTask;
import app.core2.AppConfig2;
import io.reactivex.functions.Consumer;

import com.torlarel.app.fragment.CarWashSheetFragment;
import com.torlarel.app.fragment.RedeemBottomSheetFragment;
import com.torlarel.app.model.AppVersion;
import com.torlarel.app.model.Game;
import com.torlarel.app.model.RedeemPointsRewardData;

public final class RedeemRewardHandler implements Consumer {

    public final GameFragment fragment;

    public RedeemRewardHandler(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        String prompt;
        RedeemPointsRewardData redeemPointsRewardData = (RedeemPointsRewardData) obj;
        // A null result counts the same as a missing prompt, so it goes to the error sheet.
        if (redeemPointsRewardData != null) {
            prompt = redeemPointsRewardData.getRedeemPrompt();
        } else {
            prompt = null;
        }
        GameFragment gameFragment = this.fragment;
        if (prompt == null) {
            Game game;
            AppVersion.AppConfig appConfig = gameFragment.appConfig;
            String str = null;
            // Each of the three error texts becomes null if the app config or its game is missing,
            // so the error sheet can receive null strings.
            String redeemPointErrorSubject = (appConfig == null || (game = appConfig.getGame()) == null) ? null : game.getRedeemPointErrorSubject();
            AppVersion.AppConfig appConfig2 = gameFragment.appConfig;
            String redeemPointErrorBody = (appConfig2 == null || (game = appConfig2.getGame()) == null) ? null : game.getRedeemPointErrorBody();
            AppVersion.AppConfig appConfig3 = gameFragment.appConfig;
            if (appConfig3 != null && (game = appConfig3.getGame()) != null) {
                str = game.getRedeemPointErrorSubmit();
            }
            // Throws if AppConfig2.primaryColor is not a colour string Color.parseColor accepts.
            int parseColor = Color.parseColor(AppConfig2.primaryColor);
            CarWashSheetFragment carWashSheetFragment = new CarWashSheetFragment(redeemPointErrorSubject, parseColor, redeemPointErrorBody, str);
            carWashSheetFragment.show(gameFragment.getChildFragmentManager(), carWashSheetFragment.getTag());
            return;
        }
        // The prompt is read again here. It cannot be null at this point, because the null case
        // returned above.
        String redeemPrompt = redeemPointsRewardData.getRedeemPrompt();
        // The redeem sheet gets this task, which holds the fragment and the result, together with
        // the prompt text.
        InsertNonFatalTask insertNonFatalTask = new InsertNonFatalTask(8, gameFragment, redeemPointsRewardData);
        RedeemBottomSheetFragment redeemBottomSheetFragment = new RedeemBottomSheetFragment(redeemPrompt, insertNonFatalTask);
        redeemBottomSheetFragment.show(gameFragment.getChildFragmentManager(), redeemBottomSheetFragment.getTag());
    }
}
