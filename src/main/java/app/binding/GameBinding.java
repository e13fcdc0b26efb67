/*
 * Inflates fragment_game and looks up each of its named child views once, keeping them in final
 * fields so callers reach them without searching again. inflate creates the view tree, adds it to
 * parent when asked, then hands the root to the private constructor, which casts it and resolves
 * every ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.game.ListContentView;

/** The game screen (fragment_game): the game's heading, picture, text and play button, the player's stats and the prizes, the game's stats and rewards. */
public final class GameBinding implements RootViewBinding {
   /**
    * The inflated root itself, cast rather than looked up; getRoot returns it.
    */
   public final SwipeRefreshLayout swipeRefresh;
   public final ImageView gameImage;
   public final TextView description;
   public final Button playButton;
   public final TextView player;
   public final ImageView explainer;
   public final ListContentView statsContainer;
   public final ListContentView rewardslist;
   public final TextView headerText;
   public final RecyclerView statsRecycler;
   public final RecyclerView rewardsRecycler;

   /**
    * Each lookup uses ViewCompat.requireViewById, which throws IllegalArgumentException when the
    * ID is absent, so a layout missing any of these views fails here at bind time instead of at
    * first use. The first cast fails if fragment_game's top view is not a SwipeRefreshLayout.
    */
   private GameBinding(View root) {
      swipeRefresh = (SwipeRefreshLayout) root;
      gameImage = ViewCompat.requireViewById(root, R.id.gameImage);
      description = ViewCompat.requireViewById(root, R.id.description);
      playButton = ViewCompat.requireViewById(root, R.id.playButton);
      player = ViewCompat.requireViewById(root, R.id.player);
      explainer = ViewCompat.requireViewById(root, R.id.explainer);
      statsContainer = ViewCompat.requireViewById(root, R.id.statsContainer);
      rewardslist = ViewCompat.requireViewById(root, R.id.rewardslist);
      headerText = ViewCompat.requireViewById(root, R.id.headerText);
      statsRecycler = ViewCompat.requireViewById(root, R.id.statsRecycler);
      rewardsRecycler = ViewCompat.requireViewById(root, R.id.rewardsRecycler);
   }

   /**
    * Inflating with attachToParent false and adding the root afterwards still gives it parent's
    * layout params; when attachToParent is true, parent must be non-null because addView is called
    * on it unchecked.
    */
   public static GameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_game, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return new GameBinding(root);
   }

   @Override
   public SwipeRefreshLayout getRoot() {
      return swipeRefresh;
   }
}
