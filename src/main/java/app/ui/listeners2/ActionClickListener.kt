/*
 * Handles a click in one of five ways, chosen by kind, using four untyped slots that each branch
 * casts to the types it expects. Kind 0 puts a track-selection override on a player and dismisses
 * the settings window. Kind 1 opens a bottom sheet that asks before deleting a comment. Kind 2
 * shows a loading state on a discount item and reports its checkbox state. Kind 3 checks a
 * three-field date form before launching a coroutine. Any other kind starts or stops audio
 * playback. Whoever builds the listener must fill the slots to match the kind, because a mismatch
 * fails at the cast when the click arrives.
 */
package app.ui.listeners2

import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.AgeGateForm
import app.callbacks2.CallbackAdapter
import app.core2.Dialogs
import app.network.ApiService
import app.worker.ModuleHost
import com.instabug.library.util.InstabugSDKLogger as SdkLogger
import com.paytronix.parkers.R
import com.torlarel.app.fragment.AgeGateDialogFragment
import com.torlarel.app.fragment.DismissClickListener
import com.torlarel.app.fragment.MultiClickListener
import com.torlarel.app.fragment.ValidateEmailLambda
import com.torlarel.app.listItem.CommentItem
import com.torlarel.app.listItem.DiscountCompactItem
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.CommentData
import com.torlarel.app.model.DiscountsFeedResponse
import com.google.common.collect.ImmutableList as UrlParams
import audioplayer.AudioCompletionListener
import audioplayer.AudioControlState
import audioplayer.AudioPreparedListener
import androidx.media3.common.TrackGroup as ViewKey
import androidx.media3.common.TrackSelectionOverride as ViewRecord
import playerbase.PlayerBase
import exoplayer.ExoPlayerImpl
import com.google.android.material.bottomsheet.BottomSheetDialog
import audiostate.AudioPlaybackState
import audiostate.PlaybackStatus
import app.listeners.DiscountSelectionListener
import audioview.AudioPlayerState
import audioview.AudioPlayerWidget
import trackselection.TrackSelectionParameters
import trackselection.TrackSelectionParametersBuilder
import java.io.IOException
import kotlinx.coroutines.launch
import androidx.core.view.ViewCompat

class ActionClickListener : View.OnClickListener {
    /**
     * Set once at construction, this picks the onClick branch, and every value outside 0 to 3
     * falls to the audio branch.
     */
    val kind: Int
    val target: Any?
    val source: Any?
    val data: Any?
    val extra: Any?
    constructor(target: Any?, source: Any?, data: Any?, extra: Any?, kind: Int) {
        // The values are stored unchecked, and they are only cast when a click arrives.
        this.target = target
        this.source = source
        this.data = data
        this.extra = extra
        this.kind = kind
    }
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val adapter = target as TrackListAdapter
                val player = source as PlayerBase
                // When the player does not report command 29 as available, the click does nothing.
                if (player.isCommandAvailable(29)) {
                    val exoPlayer = player as ExoPlayerImpl
                    val params = exoPlayer.getTrackSelectionParameters()
                    val builder = TrackSelectionParametersBuilder(params)
                    val queue = extra as OperationQueue
                    // The override uses a single-element list that holds the track index from
                    // queue, paired with the group passed in data.
                    val urlParams = UrlParams.of(queue.trackIndex)
                    val viewKey = data as ViewKey
                    val viewRecord = ViewRecord(viewKey, urlParams)
                    val trackGroup = viewRecord.mediaTrackGroup
                    // Overrides of the group's type are cleared before the new one is put, so the
                    // builder keeps just this override for that type.
                    builder.clearOverridesOfType(trackGroup.type)
                    builder.overrides.put(trackGroup, viewRecord)
                    // The type enabled here comes from queue.group, not from the group in data.
                    builder.enableTrackType(queue.group.mediaTrackGroup.type)
                    val a = TrackSelectionParameters(builder)
                    exoPlayer.setTrackSelectionParameters(a)
                    val trackName = queue.trackName
                    // Only variant 0 writes the track name into subtitle slot 1; the window is
                    // dismissed for every variant.
                    when (adapter.variant) {
                        0 -> {
                            adapter.controls.settingsAdapter.subTexts[1] = trackName
                        }
                    }
                    adapter.controlView.settingsWindow.dismiss()
                }

            }
            1 -> {
                // The strings and the ModuleHost are built before the context check, so a null
                // context means no sheet and nothing else happens.
                val commentItem = target as CommentItem
                val resources = commentItem.resources
                val headerText = resources.getString(R.string.comment_confirm_delete_header)
                val bodyText = resources.getString(R.string.comment_confirm_delete_body)
                val context = commentItem.context
                val data = data
                val extra = extra
                val source = source
                val moduleHost = ModuleHost(commentItem, source as CommentData, data as CallbackAdapter, extra as ApiService, 10)
                context?.let {
                    val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_login, null)
                    val dialog = BottomSheetDialog(it, R.style.AppBottomSheetDialogTheme)
                    dialog.setContentView(view)
                    val window = dialog.window
                    window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.RT_MAIN_BACKGROUND_95)))
                    dialog.show()
                    // The non-null assertions require the inflated layout to contain these ids, or
                    // the click throws.
                    val titleView = view.findViewById<TextView>(com.instabug.all.R.id.textView11)!!
                    val bodyView = view.findViewById<TextView>(com.instabug.all.R.id.textView12)!!

                    titleView.text = headerText
                    bodyView.text = bodyText
                    // The login sheet layout is reused, and both button labels are replaced in
                    // code.
                    var button = view.findViewById<Button>(R.id.login)!!
                    button.text = "Delete Comment"
                    button = view.findViewById<Button>(R.id.dismiss)!!
                    button.text = "Keep"
                    // The confirm button gets a MultiClickListener that carries the dialog and the
                    // ModuleHost, and the Keep button gets a DismissClickListener with the dialog.
                    ViewCompat.requireViewById<Button>(view, R.id.login).setOnClickListener(MultiClickListener(14, dialog, moduleHost))
                    ViewCompat.requireViewById<Button>(view, R.id.dismiss).setOnClickListener(DismissClickListener(dialog, 1))
                }
            }
            2 -> {
                val item = target as DiscountCompactItem
                val adapterPosition = source as DiscountCompactItem
                // Clicks and the checkbox are disabled and the loading view is shown before the
                // listener is told, so repeated taps are blocked while the selection is handled.
                adapterPosition.setClickable(false)
                item.checkBox.setEnabled(false)
                item.checkBox.setVisibility(View.INVISIBLE)
                item.loadingView.setVisibility(View.VISIBLE)
                val isChecked = item.checkBox.isChecked()
                val feedItem = data as DiscountsFeedResponse.FeedItem
                item.bindSelection(feedItem, isChecked)
                // The checkbox is read again after bindSelection, so the listener receives the
                // state after binding, which can differ from isChecked.
                val isChecked2 = item.checkBox.isChecked()
                val feedListener = extra as DiscountSelectionListener
                feedListener.onFeedItemClicked(feedItem, isChecked2)
            }
            3 -> {
                val adapter = target as AgeGateForm
                val dialog = source as AgeGateDialogFragment
                val yearText = adapter.year.text.toString()
                // Year, then day, then month must each be non-empty once characters up to a space
                // are trimmed, so input of only spaces counts as empty. Any blank field falls
                // through to the Sorry dialog.
                if (yearText.trim { it <= ' ' }.length != 0) {
                    val dayText = adapter.day.text.toString()
                    if (dayText.trim { it <= ' ' }.length != 0) {
                        val monthText = adapter.month.text.toString()
                        if (monthText.trim { it <= ' ' }.length != 0) {
                            adapter.progressContainer.setVisibility(View.VISIBLE)
                            // The raw field texts are joined without trimming or padding: year
                            // "1990", month "3" and day "7" give "1990-3-7".
                            val format = String.format(
                                "%s-%s-%s",
                                adapter.year.text.toString(),
                                adapter.month.text.toString(),
                                adapter.day.text.toString()
                            )
                            // The coroutine runs in the dialog's lifecycleScope, so it is
                            // cancelled with that lifecycle. The data and extra slots are cast
                            // only when it runs.
                            dialog.lifecycleScope.launch(
                                block = {
                                    ValidateEmailLambda(
                                        dialog,
                                        format,
                                        this@ActionClickListener.data as String,
                                        adapter,
                                        extra as AppVersion.AgeGate
                                    )()
                                }
                            )
                            // Returning here skips the error dialog below.
                            return
                        }
                    }
                }
                // This dialog is reached whenever any of the three fields is blank.
                val companion2 = Dialogs;
                val title = "Sorry!"
                val msg = "Please enter your complete details before continuing."
                companion2.showConfirmDialog(title, msg, dialog.requireContext(), null)
                return
            }
            else -> {
                val audioPlayerWidget = target as AudioPlayerWidget
                val state = source as AudioPlaybackState
                val status: PlaybackStatus = state.status
                val playbackStatus = PlaybackStatus.NONE;
                val audioControlState = AudioControlState.START
                val audioPlayerState1 = extra as AudioPlayerState
                val ADSAudioPlayerBridge = audioPlayerWidget.controller
                // A status of NONE takes the start path, and any other status takes the stop path.
                // Both paths release the controller and notify PAUSE first.
                if (status === playbackStatus) {
                    ADSAudioPlayerBridge.release()
                    ADSAudioPlayerBridge.notifyState(AudioControlState.PAUSE)
                    val data = data as String?
                    if (data == null) {
                        SdkLogger.e(
                            "IBG-Core",
                            "Audio file path can not be null"
                        )
                    } else if (data == ADSAudioPlayerBridge.filePath as String?) {
                        ADSAudioPlayerBridge.notifyState(audioControlState)
                    } else {
                        // The new path is stored before the MediaPlayer is created. Preparation is
                        // asynchronous, and the prepared listener gets the controller and the
                        // START state.
                        ADSAudioPlayerBridge.filePath = data
                        try {
                            val mediaPlayer = MediaPlayer()
                            ADSAudioPlayerBridge.mediaPlayer = mediaPlayer
                            val audioPath = ADSAudioPlayerBridge.filePath as String?
                            if (audioPath != null) mediaPlayer.setDataSource(audioPath)
                            (ADSAudioPlayerBridge.mediaPlayer as MediaPlayer).setOnPreparedListener(
                                AudioPreparedListener(
                                    ADSAudioPlayerBridge,
                                    audioControlState
                                )
                            )
                            (ADSAudioPlayerBridge.mediaPlayer as MediaPlayer).prepareAsync()
                            (ADSAudioPlayerBridge.completionListener as AudioCompletionListener?)?.let {
                                (ADSAudioPlayerBridge.mediaPlayer as MediaPlayer).setOnCompletionListener(it)
                            }
                        } catch (e: IOException) {
                            // An IOException from setDataSource or the setup after it is logged,
                            // and the status below still becomes PLAYING.
                            SdkLogger.e("IBG-Core", "Playing audio file failed", e)
                        }
                    }
                    // PLAYING is set even when the path was null or preparation failed.
                    state.status = PlaybackStatus.PLAYING
                    // Without an icon view the method returns, and the status change stays in
                    // place.
                    val playPauseIconView = audioPlayerState1.playPauseIcon ?: return
                    (playPauseIconView as ImageView).setImageResource(com.instabug.bug.R.drawable.ibg_chat_ic_pause)
                } else {
                    ADSAudioPlayerBridge.release()
                    ADSAudioPlayerBridge.notifyState(AudioControlState.PAUSE)
                    // Resetting to NONE sends the next click down the start path.
                    state.status = playbackStatus
                    val playPauseIconView = audioPlayerState1.playPauseIcon ?: return
                    (playPauseIconView as ImageView).setImageResource(com.instabug.bug.R.drawable.ibg_chat_ic_play)
                }
            }
        }
    }
}
