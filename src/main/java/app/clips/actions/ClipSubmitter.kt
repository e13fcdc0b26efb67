/*
 * Sends the clip metadata with the latitude and longitude read from the view model's location
 * manager, and records the outcome in uiState. On success the returned data is stored as postData.
 * On failure the message is stored as error. Both paths clear isLoading, ending the loading state
 * that ClipUploader set.
 */
package app.clips.actions

import app.network.ErrorResponse
import app.network.SuccessResponse
import com.torlarel.app.clips.models.SubmitClipsData
import kotlinx.coroutines.flow.update

class ClipSubmitter(
    private val viewModel: ClipsViewModel,
    private val submitData: SubmitClipsData
) {

    suspend fun submit() {
        val locationManager = this.viewModel.locationManager
        val submitResp = this.viewModel.networkDataSource.submitClip(
            this.submitData,
            locationManager.latitude,
            locationManager.longitude
        )

        when (submitResp) {
            is SuccessResponse -> {
                this.viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        postData = submitResp.data
                    )
                }
            }

            is ErrorResponse -> {
                this.viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        error = submitResp.message.toString()
                    )
                }
            }
        }
    }
}
