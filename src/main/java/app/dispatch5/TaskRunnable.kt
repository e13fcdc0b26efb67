/*
 * Runs one of many unrelated jobs from a single Runnable, picking the job by the integer taskType
 * and casting receiver and argument to whatever that branch expects. Instances are handed to
 * executors, handlers or the main thread. Branch 17 extracts a video frame and then posts a new
 * TaskRunnable of type 18 to the main thread, which delivers that frame. The branches cover serial
 * execution, camera session bookkeeping, building bottom-navigation tabs, notifying state
 * listeners, swapping media surfaces, saving feature flags, session directories, building the SDK,
 * linking sessions and storing monitoring snapshots. Any taskType without its own branch goes to
 * the else arm, which treats receiver as an IntentHandler.
 */
package app.dispatch5

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.media.MediaMetadataRetriever
import android.util.ArrayMap
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.camera.core.impl.C0_2
import androidx.camera.core.impl.SessionConfig.ErrorListener as r0_2
import androidx.camera.core.impl.SessionConfig.SessionError as s0_2
import androidx.camera.core.impl.SessionConfig as u0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import analyticsevents.EventInvoker
import apmconfig.ApmConfigController
import app.worker.IntentHandler
import cameracallbacks.CallbackRegistry
import app.cameracore.Controller as CameraControl
import app.cameracore.CameraController
import camera.CameraRequestHolder
import camera.RepeatingUseCase
import androidx.camera.camera2.internal.Camera2CameraControlImpl.CaptureResultListener as ResultMatcher
import cameratasks.SessionUpdateTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.screenrecording.ui.DraggableRecordingFab as DraggableRecordingFloatingActionButton
import com.instabug.library.internal.view.BubbleTextView
import com.instabug.library.util.BitmapUtils.OnBitmapReady
import com.paytronix.parkers.R
import com.torlarel.bubbleactivebottomnavigation.FluidBottomNavigation
import com.torlarel.bubbleactivebottomnavigation.view.CircleView
import com.torlarel.bubbleactivebottomnavigation.view.IconView
import com.torlarel.bubbleactivebottomnavigation.view.RectangleView
import com.torlarel.bubbleactivebottomnavigation.view.TitleView
import com.torlarel.bubbleactivebottomnavigation.view.TopContainerView
import app.futures.ResultCompleter
import configurations.ConfigurationsHandler
import kotlinx.coroutines.CancellableContinuation as PendingContinuation
import core.ActivityEventHandler
import com.instabug.library._InstabugActivity as ExcludedActivity
import app.core3.FeatureState
import app.core3.FeaturesManager
import core.InstabugState
import core.SdkBuilder
import com.instabug.library.InstabugState as SdkLifecycleState
import core.SdkStateController
import core.SettingsObserver
import app.core4.AppStateMonitor as ConfigStateHolder
import coreevents.CoreEventStream
import app.core4.AppStateEvent as ScreenCallback
import coreevents.Tracker
import coreutils.CoreConfig
import coreutils.DeprecationLogger
import com.instabug.library.util.OnVideoFrameReady as FrameCallback
import callbacks.EventCallback
import diagnostics.DiagnosticsTask
import diagnostics.NetworkDiagnostics
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher
import app.screenrecording.ui.RecordingFabController as FloatingButtonController
import fabtasks.DelayedLayoutTask
import featurecache.FeaturesCache
import featureconfig.AnrDetectorHolder
import featuresfetch.FeaturesFetchHook
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent.ReproState as FeatureFlagsEvent
import app.tasks.DispatchTask as FlushTask
import futurechain.FutureChain
import helpers.FilePaths
import helpers.TabAnimations
import app.views.ViewLookup
import holders.ValueHolder
import inspection.ViewInspector
import com.instabug.bug.screenshot.viewhierarchy.b as InspectionSnapshot
import inspectionmodel.InspectionStatus
import bugmodel.ReportState
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import launchtrace.LaunchTraceRecorder
import app.traces.report.TraceReporter
import lifecycle.AppLifecycleHolder
import locator.ServiceLocator
import app.core.CoreServiceManager as LoggingConfig
import logging.LogFileWriter
import mediasource.CallbackHolder
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import app.monitoring.SRAnalytics as MonitoringSnapshot
import app.monitoring.MonitoringStore
import app.monitoring.SrFlushTask as StoreSnapshotTask
import navbinding.ItemViews
import navclicks.TabClickListener
import navitems.NavItem
import notifications.ListenerNotification
import androidx.media3.exoplayer.DecoderCounters as DecoderStats
import player.SurfaceListener
import player.VideoSizeEvent
import app.callback.InsertNonFatalTask
import prefs.PrefsAccessor
import reporting.settings.ReportingSettings
import reportsync.ReportSyncJob
import android.content.SharedPreferences.Editor as SafeEditor
import scheduledwork.PendingTask
import scheduling.UploadScheduler
import screenshotrequests.ScreenshotRequest
import screenshots.ScreenshotCapturer
import serialexec.SequentialExecutor
import sessiondirs.SessionDirectoryManager
import app.support.TaskHandler
import sessionlink.SessionLinker
import sessionlink.SessionLinkerImpl
import sessionsync.SessionEndEvent
import sessionsync.SessionIdEvent
import sessionsync.SessionStartEvent
import sessionsync.SessionSyncEvent
import com.instabug.library.settings.SettingsManager
import settings.SettingsStore
import shared.BugServices
import com.instabug.library.core.eventbus.coreeventbus.IBGCoreEventPublisher as CoreEventPublisher
import shared.FutureFactory
import shared.InlineExecutors
import app.support.TraceFilter
import spherical.SurfaceTextureListener
import statechanges.StateChange
import app.carwash3.StoreNavigationMapFragment
import app.executor.ExecutorHelper as ThreadPools
import androidx.media3.common.VideoSize as VideoDimensions

/**
 * receiver and argument are untyped, and each branch casts them itself. A pair that does not match
 * its taskType therefore fails with ClassCastException when run() executes, not when the object is
 * constructed.
 */
class TaskRunnable(val taskType: Int, val receiver: Any?, val argument: Any?) : Runnable {
	override fun run() {
		when (taskType) {
			// The finally block calls scheduleNext even when the runnable throws, so the
			// SequentialExecutor keeps draining its queue. The exception still propagates after
			// scheduleNext returns.
			3 -> {
				val task = receiver as SequentialExecutor
				val runnable = argument as Runnable
				try {
					runnable.run()
				} finally {
					task.scheduleNext()
				}
			}
			22 -> removeUseCase()
			23 -> removeMatchingResults()
			6 -> {
				val behavior = receiver as BottomSheetBehavior<*>
				val fragment = argument as StoreNavigationMapFragment
				val binding = fragment.binding
				// Caps the sheet at 80 percent of the root CoordinatorLayout's current height,
				// truncated to Int; for example, 1000 px gives a maxHeight of 800 px.
				behavior.maxHeight = ((binding.rootLayout as CoordinatorLayout).height * 0.8).toInt()
				// A peek height of 0 means the collapsed sheet shows nothing.
				behavior.setPeekHeight(0)
			}
			// Inflates one tab view per entry of navigation.a into bottomArea, sizing each tab as
			// an equal share of the navigation width.
			13 -> {
				val navigation = receiver as FluidBottomNavigation
				val bottomArea = argument as LinearLayout
				navigation.I = navigation.width
				// A width of 0, as before layout, or an empty navigation.a inflates nothing. This
				// check also keeps the division below from dividing by zero.
				if (navigation.I == 0 || navigation.a.isEmpty()) {
					return
				}
				val inflater =
					navigation.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
				val tabHeight = navigation.resources.getDimension(R.dimen.fluidBottomNavigationHeightWithOpacity)
				// Integer division drops the remainder; for example, a width of 1080 with 7 items
				// gives 154 px per tab, leaving 2 px unused.
				val tabWidth: Int = navigation.I / navigation.a.size
				val count = navigation.a.size
				var i = 0
				while (i < count) {
					val rootView = inflater.inflate(R.layout.item, navigation, false)
					// id of the next child view that is looked up, reported if it is missing
					var missingId = R.id.backgroundContainer
					// Each successful lookup moves missingId to the next view before looking it
					// up. When any lookup returns null, control falls through to the throw, whose
					// message names the first missing view.
					val backgroundContainer = ViewLookup.find(rootView, R.id.backgroundContainer) as ConstraintLayout?
					if (backgroundContainer != null) {
						missingId = R.id.circle
						val circle = ViewLookup.find(rootView, R.id.circle) as CircleView?
						if (circle != null) {
							val container = rootView as ConstraintLayout
							missingId = com.instabug.all.R.id.icon
							val icon = ViewLookup.find(rootView, com.instabug.all.R.id.icon) as IconView?
							if (icon != null) {
								missingId = com.instabug.all.R.id.rectangle
								val rectangle = ViewLookup.find(rootView, com.instabug.all.R.id.rectangle) as RectangleView?
								if (rectangle != null) {
									missingId = com.instabug.all.R.id.title
									val title = ViewLookup.find(rootView, com.instabug.all.R.id.title) as TitleView?
									if (title != null) {
										missingId = R.id.topContainer
										val topContainer = ViewLookup.find(rootView, R.id.topContainer) as TopContainerView?
										if (topContainer != null) {
											val items = ItemViews(
												container, backgroundContainer, circle, container, icon,
												rectangle, title, topContainer
											)
											// The inflated root takes the NavItem's id, so each
											// tab view carries the id of its item.
											container.id = (navigation.a[i] as NavItem).id
											val list = navigation.V
											list.add(items)
											bottomArea.addView(container, FrameLayout.LayoutParams(tabWidth, tabHeight.toInt()))
											// list[i] is the entry just added only when
											// navigation.V was empty before this pass, because
											// entries are appended while i counts from 0.
											val viewHolder = list[i] as ItemViews
											val item = navigation.a[i] as NavItem
											// With more than three tabs, the top, left and right
											// padding are zeroed and the bottom padding is kept.
											if (navigation.a.size > 3) {
												viewHolder.container.setPadding(0, 0, 0, viewHolder.container.paddingBottom)
											}
											viewHolder.icon.setSelectColor(navigation.f)
											viewHolder.icon.setDeselectColor(navigation.e)

											// A non-empty icon URL is loaded into the icon view
											// with Glide. A null or empty URL uses the item's
											// drawable instead.
											if (item.iconUrl != null && item.iconUrl.length != 0) {
												com.bumptech.glide.Glide.with(viewHolder.icon.getContext())
													.load(item.iconUrl)
													.into(viewHolder.icon)
											} else {
												viewHolder.icon.setImageDrawable(item.iconDrawable)
											}
											// Every tab whose index differs from navigation.M gets
											// the deselect tint; the tab whose index equals
											// navigation.M is animated below instead.
											if (navigation.M != i) {
												viewHolder.icon.setImageTintList(ColorStateList.valueOf(viewHolder.icon.getDeselectColor()))
											}

											viewHolder.title.visibility = if (navigation.E) View.VISIBLE else View.GONE
											viewHolder.title.selectColor = navigation.g
											viewHolder.title.deselectColor = navigation.h
											viewHolder.title.setTypeface(navigation.D)
											viewHolder.title.setText(item.title)
											viewHolder.title.setTextSize(
												TypedValue.COMPLEX_UNIT_PX, viewHolder.title.resources.getDimension(R.dimen.fluidBottomNavigationTextSize)
											)
											if (navigation.M == i) {
												TabAnimations.animateSelected(list[i] as ItemViews)
											} else {
												viewHolder.title.setTextColor(navigation.h)
											}
											viewHolder.circle.imageTintList = ColorStateList.valueOf(navigation.c)
											viewHolder.rectangle.setImageTintList(ColorStateList.valueOf(navigation.c))
											// The click listener is given the tab index i, so a
											// click can be matched to its item.
											viewHolder.backgroundContainer.setOnClickListener(TabClickListener(navigation, i, 2))
											// This point is reached only when all six views were
											// found. Any null lookup skips it and reaches the
											// throw, which aborts the rest of the tabs.
											i++
											continue
										}
									}
								}
							}
						}
					}
					// Resolves missingId to its resource name so the exception names the view that
					// was not found.
					val resourceName = rootView.resources.getResourceName(missingId)
					throw NullPointerException("Missing required view with ID: $resourceName")
				}
			}
			// Posts a ListenerNotification to each listener's own executor, so the listeners run
			// asynchronously and not inside either lock. Each notification carries the new
			// callback together with the state read just before it. currentState is replaced only
			// after the loop. So if the state was A and the callback is B, each listener receives
			// a change built from B and A, unless another thread writes currentState in the
			// meantime.
			28 -> {
				val dispatcher = receiver as ApmConfigController
				val callback = argument as ScreenCallback
				// Holding the listeners lock for the whole loop keeps the set from changing
				// mid-iteration through any code that locks the same object.
				synchronized(dispatcher.listeners) {
					for (listener in dispatcher.listeners) {
						val current = synchronized(dispatcher) {
							dispatcher.currentState as ScreenCallback?
						}
						val change = StateChange(22, callback, current)
						listener.executor.execute(
							ListenerNotification(2, change, listener)
						)
					}
				}
				synchronized(dispatcher) { dispatcher.currentState = callback }
			}
			// Releases the Surface first and then the SurfaceTexture it was created from.
			24 -> {
				(receiver as Surface).release()
				(argument as SurfaceTexture).release()
			}
			21 -> runCaptureTask()
			17 -> {
				val videoPath = receiver as String
				var frame: Bitmap? = null
				// If the file does not exist, frame stays null, and the callback still receives
				// null.
				if (File(videoPath).exists()) {
					val mediaMetadataRetriever = MediaMetadataRetriever()
					// An IllegalArgumentException from setDataSource or frame extraction yields a
					// null frame instead of propagating.
					frame = try {
						mediaMetadataRetriever.setDataSource(videoPath)
						mediaMetadataRetriever.frameAtTime
					} catch (e: IllegalArgumentException) {
						com.bumptech.glide.e_2.s("IBG-Core", "Error while extracting video frame", e)
						null
					} finally {
						// The retriever is released in every case. An IOException from release is
						// caught so it cannot replace the frame result.
						try {
							mediaMetadataRetriever.release()
						} catch (e: IOException) {
							com.bumptech.glide.e_2.q("IBG-Core", "Error while releasing mediaMetadataRetriever$e")
						}
					}
				}
				// Delivery is handed to the main thread as task 18, which calls onReady with the
				// frame, or with null.
				ThreadPools.runOnMainThread(
					TaskRunnable(
						18, argument as FrameCallback, frame
					)
				)
			}
			11 -> {
				val scheduler = this.receiver as UploadScheduler
				val task1 = argument as PendingTask
				// The task is enqueued first and a run is then scheduled with the value 2L, so the
				// scheduled run can pick up this task.
				scheduler.enqueue(task1)
				scheduler.scheduleIn(2L)
			}
			8 -> {
				val holder = receiver as AnrDetectorHolder
				val featuresResponse = argument as String
				(holder.featuresCache.value as FeaturesCache).save(featuresResponse)
				holder.onFeaturesUpdated()
			}
			27 -> {
				(receiver as r0_2).onError(argument as u0_2, s0_2.SESSION_ERROR_SURFACE_NEEDS_RESET)
			}
			20 -> onInspectionDone()
			15 -> {
				val state = argument as ScreenCallback
				ConfigStateHolder.deliver(receiver as ConfigStateHolder, state)
			}
			0 -> {
				val surfaceCreationTask = receiver as InsertNonFatalTask
				val player = (surfaceCreationTask.target as SurfaceListener).player
				val videoSize = argument as VideoDimensions
				// The size is stored on the player before event 25 is sent, so listeners that
				// query the player see the same size the event carries.
				player.videoSize = videoSize
				player.listeners.sendEvent(25, VideoSizeEvent(videoSize))
			}
			// Writes feature and experiment availability to the shared preferences file named by
			// the string passed to getSharedPreferences. Any failure pauses the SDK and returns.
			10 -> {
				val app = argument as Context
				val features = receiver as FeaturesManager
				val editor: SharedPreferences.Editor = try {
					val sharedPreferences = ServiceLocator.getSharedPreferences(app, "instabug")
					// If preferences are unavailable, the SDK is paused and nothing is written.
					if (sharedPreferences == null) {
						com.bumptech.glide.e_2.r(
							"IBG-Core",
							"Couldn't save features because SharedPref is not available, Instabug will be paused"
						)
						InstabugState.pause()
						return
					}
					sharedPreferences.edit()
				} catch (oom: OutOfMemoryError) {
					com.bumptech.glide.e_2.r(
						"IBG-Core",
						"Couldn't save features because memory is low, Instabug will be paused"
					)
					InstabugState.pause()
					return
				}
				val aaFeaturesEnv = features.featuresAvailability
				try {
					// Keys are the feature name followed by AVAIL; a feature named X is stored as
					// XAVAIL. Keys that are not Strings are skipped.
					for (feature in aaFeaturesEnv.keys) {
						if (feature is String) {
							val key = feature + "AVAIL"
							val avail = aaFeaturesEnv[feature] as Boolean
							(editor as SafeEditor).putBoolean(key, avail)
						}
					}
				} catch (oom: OutOfMemoryError) {
					com.bumptech.glide.e_2.r(
						"IBG-Core",
						"Couldn't save features because memory is low, Instabug will be paused"
					)
					InstabugState.pause()
					return
				}

				val experimentEnv = features.experimentsAvailability
				try {
					for (exp in experimentEnv.keys) {
						// Experiment keys get the suffix EXP_AVAIL, so X becomes XEXP_AVAIL.
						val key = (exp as String) + "EXP_AVAIL"
						val value = experimentEnv[exp] as Boolean
						(editor as SafeEditor).putBoolean(key, value)
					}
					(editor as SafeEditor).apply()
				} catch (oom: OutOfMemoryError) {
					com.bumptech.glide.e_2.r(
						"IBG-Core",
						"Couldn't save features because memory is low, Instabug will be paused"
					)
					InstabugState.pause()
					return
				}
			}
			5 -> {
				val container = argument as SessionDirectoryManager
				val sessionId = receiver as String?
				container.currentSessionId = sessionId
				container.cleanup()
				if (sessionId != null) {
					val parent = container.rootDirectory.value as File?

					if (parent != null) {
						// Creates the session's directory under the root if it is missing, then an
						// empty marker file named with the current epoch milliseconds and the
						// suffix -sst.
						FilePaths.child(parent, sessionId).also { file ->
							if (!file.exists()) {
								file.mkdirs()
							}

							System.currentTimeMillis().also {
								// createNewFile returns false for an existing file. An IOException
								// it throws is not caught in this branch.
								File("${file.absolutePath}${File.separator}$it-sst")
									.createNewFile()
							}
						}
					}
				}
			}
			25 -> {
				val controller = (receiver as CameraController)
				val session: RepeatingUseCase? = controller.repeatingUseCase
				val operation = argument as ResultCompleter
				// With no repeating use case the result is false. Otherwise the result reports
				// whether that use case's id is attached.
				if (session == null) {
					operation.set(false)
					return
				}
				val useCaseId = CameraController.getUseCaseId(session)
				operation.set(controller.attachState.isUseCaseAttached(useCaseId))
			}
			26 -> {
				val controller = (receiver as CameraController)
				val useCaseName = argument as String
				// The use case is logged as inactive before its attach entry changes.
				controller.debugLog("Use case $useCaseName INACTIVE", null)
				@Suppress("UNCHECKED_CAST")
				val attachInfos = controller.attachState.attachInfos as LinkedHashMap<String, Any?>
				if (attachInfos.containsKey(useCaseName)) {
					val info = attachInfos[useCaseName] as C0_2
					// Sets info.f to false. The entry is removed only when info.e is also false,
					// otherwise it stays in attachInfos.
					info.f = false
					if (!info.e) {
						attachInfos.remove(useCaseName)
					}
				}
				// The capture session config is rebuilt whether or not the name was in
				// attachInfos.
				controller.updateCaptureSessionConfig()
			}
			4 -> {
				val textureListener = receiver as SurfaceTextureListener
				val oldInput = textureListener.surfaceTexture
				val oldOutput = textureListener.surface
				val newInput = argument as SurfaceTexture
				// The new texture and surface are stored and pushed to every listener's player
				// before the old pair is released. No player is left pointing at a released
				// surface.
				val newOutput = Surface(newInput)
				textureListener.surfaceTexture = newInput
				textureListener.surface = newOutput
				val it: Iterator<SurfaceListener> = textureListener.listeners.iterator()
				while (it.hasNext()) {
					it.next().player.setVideoSurface(newOutput)
				}

				// Either old value may be null on the first swap, so both releases are null-safe.
				oldInput?.release()
				oldOutput?.release()
			}
			1 -> {
				val surfaceCreationTask = receiver as InsertNonFatalTask
				val counters = argument as DecoderStats
				synchronized(counters) {}
				val surfaceListener = surfaceCreationTask.target as SurfaceListener
				val analytics = surfaceListener.player.analytics
				// The event time is built for the analytics' current reading period, and event
				// 1020 is sent carrying the decoder counters.
				val eventTime = analytics.createEventTime(analytics.periodTracker.readingPeriod as PeriodId)
				analytics.sendEvent(eventTime, 1020, EventInvoker(eventTime, counters, 12))
			}
			// Builds the SDK from the builder, persists the enabled state, loads plugins, applies
			// configuration and records the builder trace. A null application does nothing, and a
			// blank token aborts with a message.
			9 -> {
				val builder = receiver as SdkBuilder
				val screenMode: FeatureState = argument as FeatureState
				SettingsManager.getInstance()
				val application = InstabugState.context.applicationContext as Application
				// The lifecycle holder is created once, for the application context, and reused
				// afterward.
				if (AppLifecycleHolder.instance == null) {
					AppLifecycleHolder.instance = AppLifecycleHolder(application)
				}
				// The start time is taken in milliseconds here and converted to microseconds when
				// the trace is reported.
				LaunchTraceRecorder.builderStartTime = System.currentTimeMillis()
				if (builder.application != null) {
					val token = builder.applicationToken
					// The trim removes every character at or below the space character, so a token
					// made only of spaces or control characters counts as invalid.
					if (token != null && token.trim { it <= ' ' }.isNotEmpty()) {
						// The core event subscription is made only once; later builds keep the
						// existing one.
						if (FeaturesFetchHook.subscription == null) {
							FeaturesFetchHook.subscription =
								CoreEventStream.getInstance().subscribe(EventCallback(7))
						}

						com.bumptech.glide.e_2.q(
							"IBG-Core",
							"Building Instabug From BG thread, thread name: " + Thread.currentThread().name
						)

						CoreConfig.cpvState = "IBG-CPV-NOT-SET"
						val sdkCore = SdkStateController.create(builder.application)
						InstabugState.instance = InstabugState(sdkCore)
						val logContext = builder.context
						// The holder is filled in only when e_2.a is null. It bundles a
						// single-thread executor named LoggingExecutor, a LogFileWriter for the
						// builder's context and the LoggingConfig instance.
						if (com.bumptech.glide.e_2.a == null) {
							val loggerHolder = ValueHolder(1, false)
							loggerHolder.third = ThreadPools.getSingleThreadExecutor("LoggingExecutor")
							loggerHolder.first = LogFileWriter(logContext)
							loggerHolder.second = LoggingConfig.getInstance()
							com.bumptech.glide.e_2.a = loggerHolder
						}
						// Only ENABLED counts as enabled; any other FeatureState sets the feature
						// to DISABLED.
						val enabled = screenMode == FeatureState.ENABLED
						FeaturesManager.getInstance().setFeatureState(
							"INSTABUG",
							if (!enabled) FeatureState.DISABLED else FeatureState.ENABLED
						)
						// The state becomes BUILDING before pending API usages and configuration
						// are handled. It changes to ENABLED or DISABLED only at the end of the
						// try block.
						sdkCore.setState(SdkLifecycleState.BUILDING)
						for (usage in builder.pendingApiUsages) {
							val apiCode = usage as Int
							if (DeprecationLogger.instance == null) {
								DeprecationLogger.instance = DeprecationLogger()
							}
							if (InstabugState.isBuilt() && InstabugState.isEnabled()) {
								val appContext = InstabugState.getAppContext()
								// flag 2 marks a debuggable application
								if (appContext != null && (appContext.applicationInfo.flags and 2) != 0 &&
									(apiCode == 19 || apiCode == 18)
								) {
									Log.i(
										"INSTABUG",
										"\n\nIn this release, we\u2019re improving the in-app communication experience. Now, your end user will have a unified experience while sending you a report independently from its type. Whether it is a bug, improvement, or question, they\u2019ll see the same experience.\n\nThe Chats class and its methods have been deprecated, and while they still function, they will be completely removed in a future release. For more details about this API\u2019s replacement, check the docs here: " +
											"https://docs.instabug.com/docs/android-sdk-8-6-migration-guide#section-" +
											(if (apiCode != 18) (if (apiCode != 19) "" else "setstate") else "show") +
											".\n\nIf you have any questions please reach out to us through contactus@instabug.com."
									)
								}
							}
						}
						SettingsManager.getInstance()
						SettingsStore.getInstance().appToken = builder.applicationToken
						val diagnostics = ServiceLocator.networkDiagnostics.value as NetworkDiagnostics
						diagnostics.executor.execute(DiagnosticsTask(diagnostics, 3), "NetworkDiagnostics")
						SettingsStore.getInstance().extraSettings = builder.extraSettings
						val pluginContext = builder.context
						com.bumptech.glide.e_2.w("IBG-Core", "Initializing plugins")
						// The plugin list is built once under the lock. Classes that are not on
						// the classpath, or that cannot be instantiated or accessed, are skipped,
						// so only loadable plugins are initialized and added.
						synchronized(com.instabug.library.core.plugin.f_2.a) {
							if (com.instabug.library.core.plugin.f_2.b == null) {
								com.instabug.library.core.plugin.f_2.b = ArrayList<com.instabug.library.core.plugin.a_2>()
								val pluginClasses = arrayOf(
									"com.instabug.compose.ComposePlugin",
									"com.instabug.crash.CrashPlugin",
									"com.instabug.ndkcrash.NDKCrashPlugin",
									"com.instabug.survey.SurveyPlugin", "com.instabug.chat.ChatPlugin",
									"com.instabug.bug.BugPlugin",
									"com.instabug.featuresrequest.FeaturesRequestPlugin",
									"com.instabug.apm.APMPlugin"
								)
								for (pluginClass in pluginClasses) {
									try {
										val plugin = Class.forName(pluginClass)
											.newInstance() as com.instabug.library.core.plugin.a_2
										plugin.init(pluginContext)
										com.instabug.library.core.plugin.f_2.b.add(plugin)
										com.bumptech.glide.e_2.q("IBG-Core", "pluginClassPath: $pluginClass")
									} catch (e: ClassNotFoundException) {
										com.bumptech.glide.e_2.w("IBG-Core", "Can't load $pluginClass")
									} catch (e: InstantiationException) {
										com.bumptech.glide.e_2.r("IBG-Core", "InstantiationException Can't get: $pluginClass")
									} catch (e: IllegalAccessException) {
										com.bumptech.glide.e_2.r("IBG-Core", "IllegalAccessException Can't get: $pluginClass")
									}
								}
							}
						}
						val prefsEditor = PrefsAccessor(builder.context, 1).editor.value as SharedPreferences.Editor
						// Stores the enabled flag so the state chosen for this build is kept in
						// preferences.
						prefsEditor.putBoolean("sdk_last_state_enabled", enabled).apply()
						val settingsManager = SettingsManager.getInstance()
						// Locking on the class creates the SettingsObserver once, even when
						// several threads build at the same time.
						synchronized(SettingsObserver::class.java) {
							if (SettingsObserver.instance == null) {
								SettingsObserver.instance = SettingsObserver(settingsManager)
							}
						}
						// Any Exception in these steps is caught, and execution continues to the
						// trace code. A failure before setState leaves the state at BUILDING.
						try {
							ConfigurationsHandler.apply(builder.configurations)
							val options = builder.options
							if (SettingsManager.getInstance() != null) {
								val store = SettingsStore.getInstance()
								if (store != null) {
									store.options = options
								}
							}
							// The option pairs become a map, and for duplicate keys the last pair
							// wins.
							CoreEventPublisher.post(FeatureFlagsEvent((options.values as Iterable<Pair<Int, Int>>).toMap()))
							// Order here: start, then the final state, then notifyBuilt, component
							// registration and finishBuild with the same enabled flag.
							sdkCore.start()
							sdkCore.setState(if (enabled) SdkLifecycleState.ENABLED else SdkLifecycleState.DISABLED)
							sdkCore.notifyBuilt()
							builder.registerComponents()
							builder.finishBuild(enabled)
							com.bumptech.glide.e_2.q("IBG-Core", "SDK Built")
						} catch (e: Exception) {
							com.bumptech.glide.e_2.s("IBG-Core", "Error while building the sdk: ", e)
						}
						val currentTimeMillis = System.currentTimeMillis()
						val recorder = LaunchTraceRecorder
						synchronized(recorder) {
							LaunchTraceRecorder.builderEndTime = currentTimeMillis
							if (InstabugState.isEnabled() &&
								TraceFilter.isEnabled("builder-bg")
							) {
								// milliseconds to microseconds
								val factor = 1000L
								// Both times are converted from milliseconds to microseconds. For
								// example, 1000 ms and 1250 ms become 1000000 and 1250000, which
								// reports a 250000 microsecond duration.
								LaunchTraceRecorder.builderStartTime = LaunchTraceRecorder.builderStartTime * factor
								LaunchTraceRecorder.builderEndTime *= factor
								TraceReporter.report(LaunchTraceRecorder.builderStartTime, LaunchTraceRecorder.builderEndTime, "builder-bg")
								com.bumptech.glide.e_2.v(
									"builder-bg trace executed in " +
										(LaunchTraceRecorder.builderEndTime - LaunchTraceRecorder.builderStartTime) + " microseconds"
								)
								// Only the end time is reset afterward; the start time keeps its
								// microsecond value.
								LaunchTraceRecorder.builderEndTime = 0L
								if (InstabugState.isEnabled() && !LaunchTraceRecorder.launchTracesFlushed) {
									com.bumptech.glide.e_2.w("IBG-Core", "Instabug enabled, flushing launch traces")
									// The launch-trace flush is posted to the IO executor only
									// while launchTracesFlushed is false.
									ThreadPools.post(FlushTask(recorder, 12), "IO")
								}
							}
						}
					} else {
						com.bumptech.glide.e_2.x("IBG-Core", "Invalid application token. Abort building the SDK")
					}
				}
			}
			2 -> {
				val fabController = receiver as FloatingButtonController
				// When the keyboard is accepting text, the controller is flagged to adjust for the
				// keyboard, and o() is called on the recording button if there is one.
				val inputMethodManager = (argument as Activity).getSystemService("input_method") as InputMethodManager?
				if (inputMethodManager != null && inputMethodManager.isAcceptingText) {
					fabController.adjustForKeyboard = true
					val button: DraggableRecordingFloatingActionButton? = fabController.recordingFab
					if (button != null) {
						button.o()
					}
				}
				if (!fabController.recording) {
					val params = fabController.fabLayoutParams
					// The hint bubble is shown at most once. bubbleShown is set before the bubble
					// is added, and only when nothing is recording, layout params exist and the
					// left margin is not 0.
					if (params != null && !fabController.bubbleShown && params.leftMargin != 0) {
						fabController.bubbleShown = true
						// -2 is WRAP_CONTENT for both width and height.
						val wrapParams = FrameLayout.LayoutParams(-2, -2)
						val bubble: View? = fabController.hintBubble
						if (bubble != null) {
							bubble.layoutParams = wrapParams
							// A DelayedLayoutTask that uses the same wrap params runs 100 ms after
							// the bubble is posted.
							fabController.hintBubble!!.postDelayed(DelayedLayoutTask(14, fabController, wrapParams, false), 100L)
						}
						val group = fabController.container
						if (group != null) {
							val bubbleView: BubbleTextView? = fabController.hintBubble
							if (bubbleView != null) {
								group.addView(bubbleView)
							}
						}
					}
				}
			}
			// Main-thread half of task 17; the bitmap may be null.
			18 -> (receiver as FrameCallback).onReady((argument as Bitmap?))
			7 -> {
				val callback = receiver as Activity
				// Activities of the ExcludedActivity type are skipped, so the handler never runs
				// for them.
				if (callback !is ExcludedActivity) {
					(argument as ActivityEventHandler).handle()
				}
			}
			// Resumes the continuation with Unit on the calling thread instead of dispatching it
			// to the given dispatcher.
			14 -> with(receiver as PendingContinuation<Unit>) { (argument as TaskDispatcher).resumeUndispatched(Unit) }
			16 -> ScreenshotCapturer.capture((receiver as ScreenshotRequest), (argument as OnBitmapReady))
			12 -> {
				val callback = receiver as SessionSyncEvent
				val sessionPreferences = argument as TaskHandler
				if (callback is SessionStartEvent) {
					val settings = sessionPreferences.settings as ReportingSettings
					settings.sessionEnabledByCaptureTrigger
				} else if (callback is SessionIdEvent) {
					// An id event without a token is ignored.
					if (callback.sessionToken == null) {
						return
					}

					if (com.instabug.bug.m_2.e().a != null) {
						val report = com.instabug.bug.m_2.e().a
						// When the current report belongs to the same session, the token is
						// attached to that report, and no link or sync is attempted.
						if (report != null && report.sessionId == callback.sessionId) {
							val currentReport = com.instabug.bug.m_2.e().a ?: return
							currentReport.sessionToken = callback.sessionToken
							return
						}
					}
					val linker: SessionLinker = BugServices.sessionLinker()
					@Suppress("UNCHECKED_CAST")
					if (!(linker as SessionLinkerImpl).link(callback.sessionId, callback.sessionToken)) {
						(sessionPreferences.pendingSessions as LinkedHashMap<Long?, String?>).put(callback.sessionId, callback.sessionToken)
					} else {
						ReportSyncJob.shared.start()
					}
				} else if (callback is SessionEndEvent) {
					@Suppress("UNCHECKED_CAST")
					val pending = sessionPreferences.pendingSessions as LinkedHashMap<Long?, String?>
					// At session end, a pending token is linked and removed, and sync starts. The
					// pending entry is removed whatever link returns.
					if (pending.containsKey(callback.sessionId)) {
						val sessionId: Long = callback.sessionId
						val token: String? = pending[sessionId]
						if (token != null) {
							val linker: SessionLinker = BugServices.sessionLinker()
							(linker as SessionLinkerImpl).link(sessionId, token)
							pending.remove(sessionId)
							ReportSyncJob.shared.start()
						}
					}
				}
			}

			19 -> {
				val holder = receiver as ValueHolder
				val taskHolder = argument as CallbackHolder
				// A snapshot is stored only when one is present; holder.pendingFuture is cleared in both
				// cases.
				val current = holder.latestValue.get()
				if (current != null) {
					val snapshot = current as MonitoringSnapshot
					val store = taskHolder.target as MonitoringStore
					// The snapshot is stored on the store's own executor under the name
					// sr-monitoring-store-exec.
					store.executor.enqueue(StoreSnapshotTask(snapshot, store), "sr-monitoring-store-exec")
				}
				holder.pendingFuture = null
			}
			else -> (receiver as IntentHandler).handle(argument as Intent)
		}
	}

	/**
	 * Writes the description of the inspected hierarchy into the current report, marks its view
	 * hierarchy DONE, reports COMPLETED and clears the inspecting flag. When m_2.e().a is null,
	 * nothing changes and inspecting keeps its value.
	 */
	private fun onInspectionDone() {
		val viewInspector = receiver as ViewInspector
		val inspectionSnapshot = argument as InspectionSnapshot
		com.bumptech.glide.e_2.w("IBG-BR", "Activity view inspection done successfully")
		if (com.instabug.bug.m_2.e().a != null) {
			com.instabug.bug.m_2.e().a!!.viewHierarchy = ViewInspector.describe(inspectionSnapshot).toString()
			if (com.instabug.bug.m_2.e().a != null) {
				com.instabug.bug.m_2.e().a!!.viewHierarchyState = ReportState.DONE
				Tracker.getInstance().setStatus(InspectionStatus.COMPLETED)
				viewInspector.inspecting = false
			}
		}
	}

	/**
	 * Runs the session config update synchronously to get an update id. It then completes the
	 * given ResultCompleter from a future built from SessionUpdateTask with that id, using a
	 * direct executor, so completion runs on whichever thread finishes that future.
	 */
	private fun runCaptureTask() {
		val controller = receiver as CameraControl
		val updateId = controller.updateSessionConfigSynchronous()

		FutureChain.propagate(
			true,
			FutureFactory.fromTask(SessionUpdateTask(controller, updateId)),
			argument as ResultCompleter,
			InlineExecutors.direct()
		)
	}

	/**
	 * Removes the callback from both the callback set and its executor map, so the two collections
	 * keep the same keys.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun removeUseCase() {
		val container: CallbackRegistry = (receiver as CameraControl).callbackRegistry
		val callbacks = container.callbacks as HashSet<androidx.camera.core.impl.CameraCaptureCallback>
		val callback = argument as androidx.camera.core.impl.CameraCaptureCallback
		callbacks.remove(callback)
		(container.executors as ArrayMap<androidx.camera.core.impl.CameraCaptureCallback, Any?>).remove(callback)
	}

	/**
	 * Offers the capture result to every pending matcher. Those that return true are collected
	 * first and removed after the loop, because removing from the HashSet while iterating over it
	 * would throw ConcurrentModificationException.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun removeMatchingResults() {
		val holder = receiver as CameraRequestHolder
		val toRemove = HashSet<ResultMatcher>()
		val pending = holder.pendingMatchers as HashSet<ResultMatcher>
		for (matcher in pending) {
			if (matcher.onCaptureResult(argument as TotalCaptureResult)) {
				toRemove.add(matcher)
			}
		}
		if (!toRemove.isEmpty()) {
			pending.removeAll(toRemove)
		}
	}

}
