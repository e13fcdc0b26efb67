/*
 * RxJava callback tied to one GameFragment that plays two roles. As a Consumer, it ignores the
 * value it receives and shows the game explainer sheet in the fragment's child fragment manager.
 * As an Action, it asks the fragment's view model to load the game.
 */
package app.game;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class RedeemHostCallback implements Action, Consumer {

    public final GameFragment host;

    public RedeemHostCallback(GameFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Object obj) {
        Fragment parentFragment = this.host;
        GameExplainerDialog gameExplainerDialog = new GameExplainerDialog();
        gameExplainerDialog.show(parentFragment.getChildFragmentManager(), gameExplainerDialog.getTag());
    }

    @Override
    public void run() {
        host.getViewModel().loadGame();
    }
}
