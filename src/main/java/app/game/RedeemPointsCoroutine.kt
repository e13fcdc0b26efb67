/*
 * Sends a redeem request and reports the outcome through GameViewModel's fields, inside
 * viewModelScope. On an error response, error is posted. On success, the game is reloaded and a
 * redeem message is built. The message uses the first run of digits in pointsString, formatted
 * with the default locale's grouping, followed by the currency name from the stored config.
 */
package app.game

import app.loyalty.store.LoyaltyCardRepository
import app.network.ErrorResponse
import app.network.SuccessResponse
import com.torlarel.app.model.AppVersion
import java.text.NumberFormat
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.flow.first

suspend fun RedeemPointsCoroutine(viewModel: GameViewModel, redeemCode: String, pointsString: String) {

        when (val response = viewModel.networkDataSource.api.redeemGameReward(redeemCode)) {
            else -> {
                viewModel.loading.setValue(false)
                if (response is ErrorResponse) {
                    // Posts null, so the error event carries no message text.
                    viewModel.error.setValue(null)
                }
                else if(response is SuccessResponse){

                    // Reloading raises loading again and fetches the game again, so prizes and
                    // stats show the redemption. The reload runs in its own launch.
                    viewModel.loadGame()
                    // "Redeem 1500 pts" gives "1,500" in an English locale, and then " Points
                    // redeemed!" when the currency name is "Points". Without digits, the message
                    // starts with the space.
                    val regex = "\\d+"

                    val parteren = Pattern.compile(regex)
                    val matchers: Matcher = parteren.matcher(pointsString)
                    var points=StringBuilder()
                    if (matchers.find()) {
                        // toInt throws NumberFormatException for digits beyond the Int range, such
                        // as "3000000000".
                        points= points.append(NumberFormat.getInstance().format(matchers.group(0).toInt()))
                    }
                    val dataStoreManager: LoyaltyCardRepository = viewModel.dataStoreManager
                    points.append(
                        " ${(dataStoreManager.appVersionFlow.first() as AppVersion?)?.appConfig?.game?.redeemPointCurrencyName} redeemed!"
                    )

                    val pointsResponse= points.toString()
                    viewModel.redeem.setValue(pointsResponse)

                }


            }
        }

}
