/*
 * Handles clicks by opening the bound game's web_url as a website feature through MainActivity,
 * and does nothing when data or web_url is null.
 */
package app.game

import android.view.View
import app.core2.ActionType
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.game.model.GameData
import com.torlarel.app.model.Feature

class GameClickListener(val data: GameData?, val fragment: GameFragment, val i: Int): View.OnClickListener {
    override fun onClick(p1: View?) {
        // Both branches act the same way, and i only separates the play-button (0) and image (1)
        // wiring set up in GameDataHandler.
        when(i){
            0 -> { data?.let { gameData ->
                gameData.web_url?.let { (fragment.activity as MainActivity).navigateToFeature(Feature(it, ActionType.WEBSITE.routeType), null) }
            }   }
            else -> {  data?.let { gameData ->
                gameData.web_url?.let { (fragment.activity as MainActivity).navigateToFeature(Feature(it, ActionType.WEBSITE.routeType), null) }
            }   }
        }
    }
}
