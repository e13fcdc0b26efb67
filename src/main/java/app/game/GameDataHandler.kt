/*
 * A callback whose behavior is fixed by i: 0 binds a GameData result into the fragment's views, 1
 * shows p1 in a done dialog, and any other value shows p1 as an error. For 1 and any other value,
 * p1 must be a non-null String or the cast throws.
 */
package app.game

import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.Dialogs
import com.torlarel.app.game.model.GameData
import tasks.ContentAdapter

class GameDataHandler(val fragment: GameFragment, val i: Int): (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(i){
            0 -> {
                // A null result still runs the binding: the listeners get null data and do nothing
                // on tap, and the header text is set to null.
                val data = p1 as GameData?
                fragment.binding.apply {
                    (playButton as Button).setOnClickListener(GameClickListener(data, fragment, 0))
                    (gameImage as ImageView).setOnClickListener(GameClickListener(data, fragment, 1))
                    // Sets up the stats adapter and RecyclerView
                    val statsList = data?.stats
                    val statsFormatter = RedeemHostCallback(fragment)
                    val statsAdapter = ContentAdapter(4, statsList, statsFormatter)
                    (statsRecycler as RecyclerView).apply {
                        adapter = statsAdapter
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    }

                    // The rewards list is attached only when rewards exist, while stats get an
                    // adapter even when null; stats scroll horizontally and rewards vertically.
                    if (data?.rewards != null){

                        val rewardsAdapter = ContentAdapter(data.rewards, RedeemRewardHandler(fragment))
                        (rewardsRecycler as RecyclerView).apply {
                            adapter = rewardsAdapter
                            layoutManager = LinearLayoutManager(context)
                        }
                    }
                    headerText.text = data?.header
                }
            }
            1 -> { Dialogs.showDoneDialog( p1 as String,  "", -1, fragment.context, null  )  }
            else -> {Dialogs.showErrorDialog(fragment.context, p1 as String)}
        }
    }
}
