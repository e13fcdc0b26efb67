/*
 * Holds the game screen's state. Loading, error and redeem are LiveEvents, and game is a
 * MutableLiveData. loadGame fetches the game config inside viewModelScope, ends loading whatever
 * the response is, and publishes data only on success. redeemReward hands off to
 * RedeemPointsCoroutine, which writes into these same public fields.
 */
package app.game

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.LiveEvent
import app.loyalty.store.LoyaltyCardRepository
import app.network.NetworkDataSource
import app.network.SuccessResponse
import com.torlarel.app.game.model.GameData
import com.torlarel.app.model.BaseResponse2
import kotlinx.coroutines.launch

class GameViewModel(
    val networkDataSource: NetworkDataSource,
    val dataStoreManager: LoyaltyCardRepository,
) : ViewModel() {
    private val _loading = LiveEvent<Boolean>()
    /**
     * The public vals are the mutable objects themselves, so RedeemPointsCoroutine can post to
     * them directly.
     */
    val loading = _loading

    private val _error = LiveEvent<String?>()
    val error = _error

    /**
     * MutableLiveData keeps the last game and delivers it to a new observer, for example a
     * recreated fragment view.
     */
    private val _game = MutableLiveData<GameData?>()
    val game = _game

    private val _redeem = LiveEvent<String>()
    val redeem = _redeem


    fun loadGame(){
        _loading.setValue(true)

        viewModelScope.launch {
                when (val response = networkDataSource.api.getGameConfig()) {
                    else -> {
                        // Loading is cleared for every kind of response, so the spinner also stops
                        // after a failed request.
                        _loading.setValue(false)

                        if(response is SuccessResponse){
                            val successResponse = response.body

                            // The cast is unchecked. A body that isn't a BaseResponse2 throws
                            // ClassCastException here.
                            _game.value = (successResponse as BaseResponse2<GameData>).data

                        }

                    }
                }
            }
    }

    /** Redeems a game reward; its label's points are shown as redeemed once the server accepts it. */
    fun redeemReward(redeemCode: String, pointsString: String) {
        _loading.setValue(true)
        // Loading is cleared inside RedeemPointsCoroutine once the response arrives.
        viewModelScope.launch { RedeemPointsCoroutine(this@GameViewModel, redeemCode, pointsString) }
    }
}
