/*
 * A single class implements about twenty unrelated callback, loader and listener interfaces, so
 * one object can stand in for any of them. Each instance carries an integer `kind`, which picks a
 * branch in the few methods shared by more than one role, and an untyped `target`, which every
 * method casts to the type its role needs. The constructors pair a `kind` with a matching
 * `target`: a continuation, a fragment, a content resolver, a byte buffer, a task handler and so
 * on. Calling a method whose cast does not fit the stored `target` throws ClassCastException, so
 * each instance must only be handed to the interface its constructor prepared it for.
 */
package app.dispatch3

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewAction

import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.ImageView

import androidx.camera.core.impl.Config as J_2
import androidx.camera.core.impl.ReadableConfig as m0_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.Factory as f0_2
import androidx.lifecycle.ViewModelStore as i0_2
import androidx.viewpager2.widget.ViewPager2

import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import retrofit2.Invocation as InvocationTag

import attributes.UserAttributesCache

import attributes.AttributesSyncCallback

import buffers.BufferPool

import session.StateCache as StateHolder

import callbacks.BitmapListener
import callbacks.ValueConsumer

import androidx.camera.core.ImageProxy as ImageHandle

import androidx.media3.exoplayer.RendererCapabilities as RendererCapability

import capture.ScreenshotListener

import cards.CardBinder
import app.carwash2.PackageViewHolder as CardViewHolder

import chats.ChatLog
import chats.ChatLogState

import chatsync.ChatLogSync

import client.ServiceClient as BaseClient

import com.bumptech.glide.e_2
import com.bumptech.glide.load.data.DataRewinder as g_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TaskDebouncer
import com.instabug.library.util.TimeUtils
import com.instabug.survey.d_2
import com.torlarel.app.fragment.LoyaltyCardFragment as ConfirmFragment
import com.torlarel.app.fragment.ConfirmListener
import com.torlarel.app.fragment.StoreListFragment as StoreDirectoryFragment
import com.torlarel.app.fragment.StoreDirectoryFragment as StoreMapFragment
import com.torlarel.app.fragment.SubmitTask
import com.torlarel.app.model.StoreDirectories
import com.torlarel.app.model.StoreDirectory

import coroutines.CoroutineLauncher as Launcher
import kotlin.coroutines.Continuation as SuspendContinuation

import events.EventCallback

import app.core3.FeatureState
import app.core3.FeaturesManager

import flags.FeatureFlags

import com.google.common.util.concurrent.FutureCallback as FutureListener

import app.tasks.TaskHandler

import retrofit2.HttpException as ResponseException

import images.ImageLoadRequest

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import com.bumptech.glide.load.model.AssetUriLoader as AssetResourceLoader
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory as AssetSourceFactory
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderProvider
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.UriLoader as UriResourceLoader
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory as UriSourceFactory
import java.io.InputStream

import androidx.media3.common.MimeTypes as MimeTypeUtil
import androidx.media3.common.Format as TrackFormat

import org.json.JSONException
import org.json.JSONObject

import pager.PagerController

import parcel.ParcelWriter

import androidx.media3.common.util.Util as DeviceInfo

import com.google.android.gms.common.api.internal.RemoteCall as RemoteTask

import reports.ReportCallback

import app.network.NetworkRequestBuilder
import com.instabug.library.networkv2.request.Request.Callbacks as RequestCallback
import com.instabug.library.networkv2.request.RequestParameter as RequestHeader


import runner.TaskRunnable

import screenshots.SaveCallback

import service.ResultBinder
import service.ServiceApi
import client.ServiceClient
import com.google.android.gms.internal.measurement.D_2 as ServiceProxy
import android.os.Parcelable as ServiceRequest

import app.util2.CoreSettings

import reporting.StateBuilder
import reporting.StateListener

import storage.Database

import com.instabug.survey.models.Survey as SurveyItem

import surveyprefs.SurveySettings

import surveys.SurveyFetcher

import com.google.android.gms.tasks.OnCanceledListener as CanceledListener
import com.google.android.gms.tasks.markCanceled
import tasks.TaskSource

import app.core2.Dialogs as DialogHelper

import userinfo.AppInfoProvider

import utils.KPropertyFactory

import androidx.lifecycle.viewmodel.CreationExtras as ExtrasBundle

import work.BackgroundTask

/**
 * Shared implementation of many unrelated callbacks; [kind] selects which behaviour applies
 * and [target] holds the object that behaviour works on.
 */
class CallbackDispatcher :
    m0_2,
    FutureListener<Any?>,
    CanceledListener,
    SaveCallback,
    ValueConsumer,
    ApiCallback<Any?>,
    RequestCallback<Any?, Any?>,
    BackgroundTask,
    RemoteTask<Any, Any>,
    ReportCallback,
    ConfirmListener,
    BitmapListener,
    ViewAction,
    LoaderProvider<Uri, InputStream>,
    AssetSourceFactory<InputStream>,
    UriSourceFactory<InputStream>,
    g_2<Any>,
    EventCallback {
        /**
         * Only build, onFailed, onResponse, onFailure(call, e) and onSucceeded branch on this
         * value: 10 selects the coroutine continuation path, 12 the survey fetch path and 25 the
         * asset loader; every other value takes each method's else branch.
         */
        @JvmField
        val kind: Int

        /**
         * Holds the object each callback works on; its runtime type must match the cast in
         * whichever method is called, for example a ByteBuffer for rewindAndGet or an AssetManager
         * for build when kind is 25.
         */
        @JvmField
        var target: Any? = null

        /**
         * Fixes kind at 17 and keeps only the request, which accept later writes into the outgoing
         * parcel after the binder.
         */
        constructor(api: ServiceApi, request: ServiceRequest) {
            kind = 17
            target = request
        }

        /**
         * General-purpose constructor: the caller is responsible for pairing the kind with a
         * target of the type the intended callback casts to.
         */
        constructor(target: Any?, kind: Int) {
            this.kind = kind
            this.target = target
        }

        /** The store list's nearby search: the loader dialog shown while it runs is dismissed once it answers. */
        constructor(kind: Int, target: Any?, dialog: Dialog?, flag: Boolean) {
            this.kind = kind
            this.target = target
            // The dialog is read only by the non-10 branches of onResponse and onFailure; the flag
            // argument is not stored.
            this.dialog = dialog
        }

        /**
         * Left null by every constructor except the four-argument one, and both readers use ?. so
         * a null dialog is simply skipped.
         */
        @JvmField
        var dialog: Dialog? = null

        /**
         * Each listed kind gets a freshly built target: 15 a BufferPool sized 15, 22 a
         * CopyOnWriteArrayList, and any unlisted kind a NetworkManager; kind 5 leaves target null.
         */
        constructor(kind: Int) {
            this.kind = kind
            when (kind) {
                5 -> {
                }

                15 -> {
                    target = BufferPool(15)
                }

                22 -> {
                    target = CopyOnWriteArrayList<Any>()
                }

                else -> {
                    target = NetworkManager()
                }
            }
        }

        /**
         * Copies the entries into a new HashMap stored as target; if two entries share a key, the
         * one met later in the set's iteration order overwrites the earlier value.
         */
        constructor(entries: Set<DispatchEntry>) {
            kind = 0
            target = HashMap<Any, Any?>()
            for (entry in entries) {
                @Suppress("UNCHECKED_CAST")
                val map = target as HashMap<Any, Any?>
                map[entry.key] = entry.value
            }
        }

        /**
         * Kind 16 wraps the store, factory and default extras in a ViewModelProvider, and that
         * provider becomes the target.
         */
        constructor(store: i0_2, factory: f0_2, defaultCreationExtras: ExtrasBundle) {
            kind = 16
            val database = ViewModelProvider(store, factory, defaultCreationExtras)
            target = database
        }

        /**
         * The first argument must be a ServiceClient and the second a TaskSource, or the casts
         * throw. The parcel is filled in a fixed order: interface token, then a ResultBinder
         * wrapping the task source, then the stored request. A Parcel is read back in the same
         * order it was written, so swapping these writes would make the receiving side misread the
         * call.
         */
        override fun accept(first: Any, second: Any) {

            val client: BaseClient
            val taskSource: TaskSource
            (first as ServiceClient).also { client = it }
            (second as TaskSource).also { taskSource = it }
            val resultBinder = ResultBinder(0, taskSource)
            val proxy: com.google.android.gms.internal.measurement.D_2 = client.service() as ServiceProxy
            val parcel = Parcel.obtain()
            parcel.writeInterfaceToken(proxy.d)
            ParcelWriter.writeBinder(parcel, resultBinder)
            ParcelWriter.writeParcelable(parcel, target as ServiceRequest)
            proxy.L(parcel, 1)

        }

        /**
         * The value must be a Throwable. The builder's pending-action count is decremented before
         * anything else. The listener is notified only when a weak reference was set, and get()
         * may still return null if the listener was collected. Afterwards the pending state held
         * in StateHolder is cleared.
         */
        override fun consume(value: Any?) {
            val error = value as Throwable
            val builder = target as StateBuilder
            builder.pendingActions--
            val listenerRef: Reference<*>? = builder.listenerRef as WeakReference<*>?
            if (listenerRef != null) {
                StateBuilder.notifyListener(builder, listenerRef.get() as StateListener?)
            }
            KPropertyFactory.logError("IBG-BR", StringBuilder("State Building got error: "), error)
            StateHolder.pendingState = null

        }

        /**
         * The loader dialog is created before launching so SubmitTask receives it and can manage
         * it while the submission runs.
         */
        override fun onConfirmed() {
            val fragment = target as ConfirmFragment
            val dialog: Dialog? = DialogHelper.createLoaderDialog(fragment.requireContext(), true)
            Launcher.launch(Y_2.h(fragment), null, null, SubmitTask(fragment, dialog, null), 3)
        }

        override fun cleanup() {
        }

        override fun teardown() {
        }

        /**
         * With kind 25 the target must be an AssetManager, and this object serves as the asset
         * fetcher factory through buildFetcher. Any other kind builds a UriLoader that calls back
         * into build(uri), which needs a ContentResolver as target.
         */
        override fun build(registry: LoaderRegistry): ModelLoader<Uri, InputStream> {
            return when (kind) {
                25 -> {
                    AssetResourceLoader(target as AssetManager, this)
                }

                else -> {
                    UriResourceLoader(this)
                }
            }
        }

        /**
         * The target must be a TaskSource; its task is marked cancelled.
         */
        override fun onCanceled() {
            (target as TaskSource).task.markCanceled()
        }

        override fun onError(e: Throwable) {
            KPropertyFactory.logError("IBG-Core", StringBuilder("Error while saving screenshot: "), e)
        }

        /**
         * With kind 12 the value must be a Throwable and is passed on to d_2.b; any other kind
         * ignores the value and reports a fixed chat-log upload failure message.
         */
        override fun onFailed(value: Any?) {
            when (kind) {
                12 -> {
                    (value as Throwable).also { error ->
                        d_2.b(error)
                    }
                }

                else -> {
                    e_2.q("IBG-BR", "Something went wrong while uploading chat logs")
                }
            }
        }

        /**
         * Closing the ImageProxy releases its image when the future fails, so it is not left open.
         */
        override fun onFailure(e: Throwable) {
            (target as ImageHandle).close()
        }

        /**
         * Kind 10 resumes the continuation exactly once on each path. A successful response with a
         * non-null body resumes with that body. A successful response with a null body fails with
         * KotlinNullPointerException naming the method taken from Retrofit's Invocation tag, for
         * example "Response from Api.getUser was null but response body type was declared as
         * non-null". A non-2xx response fails with HttpException.
         */
        override fun onResponse(
            call: ApiCall<Any?>,
            response: ApiResponse<Any?>,
        ) {
            when (kind) {
                10 -> {
                    val continuation = target as SuspendContinuation<Any?>
                    if (response.raw().isSuccessful) {
                        response.body().let { body ->
                            if (body == null) {
                                val request = call.request()
                                InvocationTag::class.java.cast(request.tag(InvocationTag::class.java)).let { invocation ->
                                    invocation ?: throw KotlinNullPointerException()
                                    invocation.method().let { method: Method ->
                                        method.declaringClass.let { declaringClass ->
                                            (
                                                (
                                                    "Response from " + declaringClass.name + "." +
                                                        method.name
                                                ) + " was null but response body type was declared as non-null"
                                            ).let { message ->
                                                continuation
                                                    .resumeWith(Result.failure<Any?>(KotlinNullPointerException(message)))
                                            }
                                        }
                                    }
                                }
                            } else {
                                continuation.resumeWith(Result.success(body))
                            }
                        }
                    } else {
                        ResponseException(response).let { error ->
                            continuation.resumeWith(Result.failure<Any?>(error))
                        }
                    }
                }

                else -> {
                    // The loader dialog is dismissed before the status check, so it closes even
                    // when the response is not successful; a non-2xx response does nothing
                    // further.
                    dialog?.dismiss()
                    if (response.raw().isSuccessful) {
                        val directories = response.body() as StoreDirectories?
                        val fragment: StoreDirectoryFragment = target as StoreDirectoryFragment
                        // A null body or a null list counts as a failure and shows the error
                        // dialog instead of updating the list.
                        if (directories != null && directories.storeDirectories != null) {
                            for (storeDirectory: StoreDirectory in directories.storeDirectories) {
                                // Stores the user already follows are marked liked before being
                                // appended, so the map and list both see that flag.
                                if (storeDirectory.storeData.userData.following) {
                                    storeDirectory.storeData.liked = true
                                }
                            }
                            // The old size is captured before addAll so only the new rows are
                            // announced: with 10 stores and 5 returned,
                            // notifyItemRangeInserted(10, 5).
                            val start = fragment.stores.size
                            fragment.stores.addAll(directories.storeDirectories)
                            (fragment.mapController as StoreMapFragment).showStores(fragment.stores)
                            fragment.adapter.notifyItemRangeInserted(start, fragment.stores.size - start)
                            // Clearing loaded once results are in place lets the fragment start
                            // another search.
                            fragment.loaded = false
                        } else {
                            DialogHelper.showErrorDialog(fragment.activity, "Failed to load store directories, please try again later")
                        }
                    }
                }
            }
        }

        override fun onSuccess(value: Any?) {
        }

        /**
         * A null bitmap is ignored. Otherwise the image view is reached through request, then
         * listener, holder and payload, and each cast must match or it throws; a missing image
         * view is skipped.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            if (bitmap != null) {
                val request = target as ImageLoadRequest
                val binder = request.listener as CardBinder
                val runnable = binder.holder as TaskRunnable
                val viewHolder = runnable.payload as CardViewHolder
                val imageView: ImageView? = viewHolder.imageView
                imageView?.setImageBitmap(bitmap)
            }
        }

        override fun perform(view: View, arguments: ViewAction.CommandArguments?): Boolean {
            // The target position is one before the view's current item: from item 3 this asks for
            // item 2.
            val item = (view as ViewPager2).getCurrentItem() - 1
            val pager = (target as PagerController).pager as ViewPager2

            // The move happens only while the pager accepts user input, but true is returned
            // either way, so the action always reports itself as handled.
            if (pager.isUserInputEnabled) pager.setCurrentItem(item, true)

            return true
        }

        /**
         * Used by the UriLoader that build creates when kind is not 25; the target must be a
         * ContentResolver.
         */
        override fun build(uri: Uri): com.bumptech.glide.load.data.DataFetcher<InputStream> {
            return com.bumptech.glide.load.data.StreamLocalUriFetcher(target as ContentResolver, uri)
        }

        /**
         * The target must be a FeatureState, which is stored as the VIEW_HIERARCHY_V2 flag state.
         */
        override fun run() {
            val state = target as FeatureState

            e_2.q("IBG-BR", "setViewHierarchyState: $state")
            FeatureFlags.setState("VIEW_HIERARCHY_V2", state)
        }

        /**
         * A null target is allowed and skips the listener; otherwise the saved URI is handed on.
         */
        override fun attach(uri: Uri) {
            e_2.w("IBG-Core", "Saving screenshot file to: $uri")

            (target as ScreenshotListener?)?.onSaved(uri)
        }

        /**
         * Sync stops early unless the user is identified and the BE_USER_ATTRIBUTES experiment is
         * present with a non-null value. That value must be a Boolean or the cast throws, and only
         * true lets the sync continue.
         */
        fun syncUserAttributes() {
            if (!AppInfoProvider.isUserIdentified()) {
                e_2.q("IBG-Core", "Couldn't sync attributes current user is not identified")
                return
            }

            val features = FeaturesManager.getInstance().experimentsAvailability


            val isEnabled =
                if (features.containsKey("BE_USER_ATTRIBUTES") && features["BE_USER_ATTRIBUTES"] != null) {
                    e_2.w(
                        "IBG-Core",
                        "Experimental Feature BE_USER_ATTRIBUTES availability is ${features["BE_USER_ATTRIBUTES"]}",
                    )
                    features["BE_USER_ATTRIBUTES"] as Boolean
                } else {
                    e_2.w(
                        "IBG-Core",
                        "Experimental Feature BE_USER_ATTRIBUTES availability not found, returning false",
                    )
                    false
                }

            if (!isEnabled) {
                e_2.q("IBG-Core", "Couldn't sync attributes sync feature is not available")
                return
            }

            val uuid = AppInfoProvider.getUserUuid()
            val email = AppInfoProvider.getUserEmail()
            val taskHandler = target as TaskHandler
            val database = taskHandler.database as Database
            // The preferences may be null, and the stored hash may be absent; in both cases etag
            // stays null and no If-Match header is sent.
            val preferences = (database.cache as UserAttributesCache).preferences.value as SharedPreferences?
            var etag: String? = null
            if (preferences != null) {
                val storedHash = preferences.getString("key_user_attrs_hash", null)
                if (storedHash != null) {
                    etag = storedHash
                }
            }

            // Builds a GET to /users/attributes, version 1, with the user's email as a parameter
            // and, when a hash was stored, that hash as the If-Match header.
            val buildRequestParams =
                NetworkRequestBuilder().run {
                    method = "GET"
                    url = "/users/attributes"
                    version = 1

                    KPropertyFactory.addParameter("email", email, this)

                    etag?.let { addHeader(RequestHeader("If-Match", it)) }

                    build()
                }
            val requestCallback = AttributesSyncCallback(taskHandler, uuid)

            // The request is not sent directly. It is wrapped in a task and handed to the
            // database's debouncer; create configures that debouncer with a two-second window.
            val task = TaskRunnable(database, buildRequestParams, requestCallback, 9)
            (database.debouncer as TaskDebouncer).debounce(task)
        }

        /**
         * The values are media3 format-support constants: 4 is FORMAT_HANDLED, 1
         * FORMAT_UNSUPPORTED_SUBTYPE and 0 FORMAT_UNSUPPORTED_TYPE. Any image MIME type is at
         * least a supported type, and non-images or a missing MIME type get 0. For example,
         * image/avif on SDK 33 skips its return and falls through to 1.
         */
        fun getFormatSupport(format: TrackFormat): Int {
            val mimeType = format.sampleMimeType
            if (mimeType != null && MimeTypeUtil.isImage(mimeType)) {
                val sdkInt = DeviceInfo.SDK_INT
                // Image formats decodable on this SDK level are fully supported
                when (mimeType) {
                    "image/avif" -> {
                        if (sdkInt >= 34) {
                            return RendererCapability.create(4, 0, 0, 0)
                        }
                    }

                    "image/heic", "image/heif" -> {
                        if (sdkInt >= 26) {
                            return RendererCapability.create(4, 0, 0, 0)
                        }
                    }

                    "image/jpeg", "image/webp", "image/bmp", "image/png" -> {
                        return RendererCapability.create(4, 0, 0, 0)
                    }
                }
                return RendererCapability.create(1, 0, 0, 0)
            }
            return RendererCapability.create(0, 0, 0, 0)
        }

        /**
         * The target must be a Config; it is returned without copying.
         */
        override fun getConfig(): J_2 {
            return target as J_2
        }

        /**
         * Kind 10 resumes the continuation with the transport error. Other kinds dismiss the
         * dialog and clear the fragment's loaded flag, so a new search can start after a failed
         * call just as after a successful one.
         */
        override fun onFailure(
            call: ApiCall<Any?>,
            e: Throwable,
        ) {
            when (kind) {
                10 -> {
                    (target as SuspendContinuation<Any?>).resumeWith(Result.failure<Any?>(e))
                }
                else -> {
                    dialog?.dismiss()
                    (target as StoreDirectoryFragment).loaded = false
                }
            }
        }

        override fun buildFetcher(
            manager: AssetManager,
            path: String,
        ): com.bumptech.glide.load.data.DataFetcher<InputStream> {
            return com.bumptech.glide.load.data.StreamAssetPathFetcher(manager, path)
        }

        /**
         * With kind 12, the last-fetched time is recorded before parsing, so a null or malformed
         * response still counts as a fetch.
         */
        override fun onSucceeded(value: Any?) {
            when (kind) {
                12 -> {
                    val obj = value as JSONObject?

                    val fetcher = target as SurveyFetcher
                    try {
                        SurveySettings.setLastFetchedAt(TimeUtils.currentTimeMillis())

                        if (obj != null) {
                            // Published surveys are fully parsed, while paused ones are only ids
                            // marked paused and are appended after them. For example, two
                            // published entries and paused [7] yield a list of three, whose last
                            // item has id 7 and is paused.
                            val jsonArray = obj.getJSONArray("published")
                            val allSurveys: MutableList<SurveyItem> = ArrayList()
                            for (i in 0..<jsonArray.length()) {
                                val surveyJson = jsonArray.getJSONObject(i)

                                val survey = SurveyItem()
                                survey.fromJson(surveyJson.toString())
                                allSurveys.add(survey)
                            }

                            val jsonArray2 = obj.getJSONArray("paused")
                            val pausedSurveys = ArrayList<SurveyItem>(
                                jsonArray2.length(),
                            )
                            for (i in 0..<jsonArray2.length()) {
                                val pausedSurveyId = jsonArray2.getLong(i)
                                val pausedSurvey = SurveyItem()
                                pausedSurvey.setId(pausedSurveyId)
                                pausedSurvey.setPaused(true)

                                pausedSurveys.add(pausedSurvey)
                            }

                            allSurveys.addAll(pausedSurveys)

                            (fetcher.listener as d_2).c(allSurveys)
                        } else {
                            d_2.b(
                                NullPointerException("Json response is null"),
                            )
                        }
                    } catch (e: JSONException) {
                        d_2.b(e)
                    }
                }
                else -> {
                    // Any kind other than 12 treats the target as a ChatLog, marks it SENT and
                    // then starts another chat-log sync.
                    e_2.q("IBG-BR", "chat logs uploaded successfully, changing its state")
                    val sentState = ChatLogState.SENT
                    (target as ChatLog).state = sentState
                    ChatLogSync.start()
                }
            }
        }

        /**
         * Resetting the position to 0 lets each reader see the buffer from the start; the limit is
         * left as it was.
         */
        override fun rewindAndGet(): Any {

            val buffer = target as ByteBuffer
            buffer.position(0)

            return buffer
        }

        companion object {
            @JvmField
            var sharedInstance: CallbackDispatcher? = null

            /**
             * Wires a Database with a two-second debouncer, the attributes cache and a
             * NetworkManager, then returns a kind-5 instance whose target is the TaskHandler that
             * syncUserAttributes expects.
             */
            @JvmStatic
            fun create(context: Context): CallbackDispatcher {
                val networkManager = NetworkManager()
                val userAttributesCache = UserAttributesCache(context)
                val database = Database().apply {
                    debouncer =
                        TaskDebouncer(TimeUnit.SECONDS.toMillis(2L))
                    cache = userAttributesCache
                    this.networkManager = networkManager
                }
                val executorCoordinator = CoreSettings(16)
                val taskHandler = TaskHandler(database, executorCoordinator)
                return CallbackDispatcher(taskHandler, 5)
            }
        }
    }
