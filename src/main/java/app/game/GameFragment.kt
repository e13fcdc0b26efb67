/*
 * Builds the game screen by reading the stored app configuration once and using its game section
 * for the image, button texts, button colours and explainer. It then asks GameViewModel to load
 * the game and redraws from the view model's LiveData. Loading events switch the controls and the
 * refresh spinner. Game data fills the prize and statistics lists and is passed to
 * GameDataHandler. Redeem messages go into the player text. Both the first display and a
 * swipe-to-refresh call loadGame.
 */
package app.game

import javax.inject.Inject
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.binding.GameBinding
import app.loyalty.store.LoyaltyCardRepository
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.game.model.GameData
import com.torlarel.app.model.AppVersion
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

@SuppressLint("SetTextI18n")
class GameFragment : BaseFragment(7) {

    val viewModel: GameViewModel by viewModels()

    @JvmField
    var appConfig: AppVersion.AppConfig? = null
    lateinit var binding: GameBinding
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GameBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * appConfig has to be set first, because every listener and observer below reads it through
     * appConfig?.game.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stored app configuration is read synchronously before the UI is filled
        appConfig = runBlocking(EmptyCoroutineContext) {
            (dataStoreManager.appVersionFlow.first() as AppVersion?)?.appConfig
        }

        Glide.with(requireContext())
            .load(appConfig?.game?.imageUrl)
            .into(binding.gameImage)

        // Clips the loaded picture to the view's outline, so it follows the shape of the view's
        // background.
        binding.gameImage.clipToOutline = true


        binding.playButton.text=appConfig?.game?.playButton
        binding .description.text=appConfig?.game?.description

        binding.explainer.setOnClickListener {
            val intent = Intent(requireContext(), ExplainerActivity::class.java)
            val bundle = Bundle()
            // The explainer goes in under the key "explainer". If the config has no explainer, a
            // null extra is put under that key.
            bundle.putSerializable("explainer", appConfig?.game?.explainer)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadGame()
        }
        // This is the first load. Swipe-to-refresh calls the same method and gets the same loading
        // events back.
        viewModel.loadGame()

        appConfig?.game?.playButtonTextColor?.let {
            // Only a null colour is skipped. Any string that parseColor can't read, such as "" or
            // "blue-ish", throws IllegalArgumentException.
            binding.playButton.setTextColor(Color.parseColor(it))
    }
     // Get the playButtonBackgroundColor string
        val playButtonBackgroundColor =appConfig?.game?.playButtonBackgroundColor

        // Ensure playButtonBackgroundColor is not empty before parsing
        if (!playButtonBackgroundColor.isNullOrEmpty()) {
            // The background drawable is set before the tint, so the tint recolours this drawable
            // with the parsed colour, for example "#1E88E5".
            binding.playButton.setBackgroundResource(R.drawable.button_item_background_main_8)
            val colorStateList = ColorStateList.valueOf(Color.parseColor(playButtonBackgroundColor))

            binding.playButton.backgroundTintList=colorStateList
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // A true event calls enable(false) and shows the spinner, and a false event reverses
            // both. The label is reset to "Play" when the config gives none.
            enable(!it)
            binding.swipeRefresh.isRefreshing = it
            binding.playButton.text = appConfig?.game?.playButton ?: "Play"

        }

        viewModel.game.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.description.text= appConfig?.game?.description
                binding.playButton.text=appConfig?.game?.playButton
                // Texts are reapplied for each non-null game. A null game is ignored, so the lists
                // and texts keep what they last showed.
                setStats(it)
                GameDataHandler(this, 0).invoke(it)
            }
        }

        viewModel.redeem.observe(viewLifecycleOwner) {
           // Shows the message built by RedeemPointsCoroutine, for example "1,500 Points
           // redeemed!".
           binding.player.text=it
        }

        viewModel.error.observe(viewLifecycleOwner) {
        }
    }

    private fun setStats(it: GameData?) {
         // Missing config or prizes give an empty list, which clears the rewards list.
         binding.rewardslist.changeListContent(it?.config?.prizes ?: emptyList())

        // Ensure userstatistics is non-null before calling changeListContent
        val userStatistics: MutableList<UserStatistic> = it?.userstatistics?.toMutableList() ?: mutableListOf()
        // The position row is added only on top of real statistics. Stats [A, B] with
        // config.position 3 become ["Your position" 3, A, B]. Empty stats stay empty, with no
        // position row.
        if (userStatistics.isNotEmpty()) {
        // Create a new UserStatistic object for the user's own position
        val newUserStatistic = UserStatistic(
            title = appConfig?.game?.position ?: "Your position",
            points = it?.config?.position?.toString()?.ifEmpty { "0" } ?: "0",

            )
        // Add the new object to the list
        userStatistics.add(0,newUserStatistic)
    }

    // Call changeListContent with the updated list
    binding.statsContainer.changeListContent(userStatistics)
}
}
