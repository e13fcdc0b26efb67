/*
 * Shows a draggable recording button and its mute and stop mini buttons in a FrameLayout over the
 * current activity's decor view, and starts screen recording on the first tap. onActivityResumed
 * measures the window and calls attachViews. attachViews rebuilds the container, derives corner
 * positions from dimension resources, places the button and adds subscriptions to a shared
 * disposable container. Each tap toggles the mini buttons; showControls attaches them only when
 * the button sits near a corner, and layoutControls stacks them above or below it. release
 * disposes the subscriptions, resets the state and detaches the views.
 */
package app.screenrecording.ui;

import Li.s_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import bug.BugReportingRequests;
import app.callbacks2.SessionDispatcher;
import events.Subscription;
import app.core3.ActivityProvider;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import app.dispatch5.TaskRunnable;
import app.executor.ExecutorHelper;
import factory.DispatchHolderFactory;
import invoker.ActivityAttachable;
import app.core4.DispatchHolder;
import invoker.RecordingEventBus;
import app.login.flow.UiTaskRunner;
import com.instabug.library.settings.SettingsManager;
import app.survey.ui.BackgroundTask;
import com.instabug.library.util.KeyboardEventListener;
import app.util3.MainThreadUtils;
import app.util3.DatabaseMigrations;
import com.instabug.library.util.ScreenUtility;

import com.instabug.bug.internal.video.ScreenRecordingService;
import com.instabug.bug.view.floatingactionbutton.MuteFloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.RecordingFloatingActionButton;
import com.instabug.bug.view.floatingactionbutton.StopFloatingActionButton;
import com.instabug.library.R;
import com.instabug.library.internal.view.BubbleTextView;
import com.torlarel.app.fragment.ActionListener;
import com.torlarel.app.fragment.MultiClickListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.Unit;

public final class RecordingFabController implements View.OnClickListener, ActivityAttachable {
    /**
     * Pixel size of the main button, read from a dimension resource in attachViews; the edge and
     * offset maths depend on it.
     */
    public int normalFabSize;

    public int miniFabSize;

    public int fabSpacing;

    /**
     * x margin for the right-hand corners: the window width minus the button size and the spacing.
     */
    public int rightEdgeX;

    /**
     * Top of the window's visible display frame, used as the y for the top corners.
     */
    public int topEdgeY;

    /**
     * y for the bottom corners, leaving room for the button, the spacing and the navigation bar;
     * updatePosition may recompute it without the navigation bar.
     */
    public int bottomEdgeY;

    /**
     * Weak, so the controller does not keep a finished activity alive; detachViews sets it to
     * null.
     */
    public WeakReference activityRef;

    /**
     * Set by the first tap in onClick and cleared by release; attachViews uses it to pick the
     * button state.
     */
    public boolean recording;

    /**
     * Whether the mute and stop buttons are currently in the container; onClick toggles it.
     */
    public boolean controlsAttached;

    /**
     * Chooses which of the two mute-button states attachViews applies; it starts true and release
     * sets it back to true.
     */
    public boolean micEnabled;

    /**
     * Saved button position; once fabLayoutParams exists, attachViews turns it into margins again.
     */
    public int relativeX;

    public int relativeY;

    public int windowWidth;

    public int windowHeight;

    public int displayWidth;

    public float density;

    public StopFloatingActionButton stopFab;

    public BubbleTextView hintBubble;

    public FrameLayout.LayoutParams fabLayoutParams;

    /**
     * hideBubble removes the bubble only while this is true.
     */
    public boolean bubbleShown;

    public long startTime;

    public DraggableRecordingFab recordingFab;

    public MuteFloatingActionButton muteFab;

    public int orientation;

    public boolean adjustForKeyboard;

    public FrameLayout container;

    public KeyboardEventListener floatingMonitor;

    /**
     * new Handler() binds to the looper of the thread that builds the controller.
     */
    public final Handler mainHandler;

    /**
     * release removes this task from mainHandler so it cannot run after the views are gone.
     */
    public final BackgroundTask dismissBubbleTask;

    public final db.FeatureRegistry featureRegistry;

    /**
     * Holds the subscription handles from attachViews and subscribeToEvents so that release can
     * drop them all together.
     */
    public final Di.a_2 disposables = new Di.a_2();

    /**
     * Created lazily, at most once, in subscribeToEvents; release disposes its secondary
     * subscription.
     */
    public DispatchHolder subscription = null;

    /**
     * Begins with the mic enabled, nothing recording, no controls attached and zero sizes until
     * attachViews measures an activity.
     */
    public RecordingFabController(db.FeatureRegistry registry) {
        this.relativeX = 0;
        this.relativeY = 0;
        this.windowWidth = 0;
        this.windowHeight = 0;
        this.displayWidth = 0;
        this.orientation = 0;
        this.recording = false;
        this.controlsAttached = false;
        this.micEnabled = true;
        this.mainHandler = new Handler();
        this.adjustForKeyboard = false;
        this.dismissBubbleTask = new BackgroundTask(this, 18);
        this.featureRegistry = registry;
    }

    @Override
    public final void onDismiss() {
        // Removes the overlay and the hint bubble but keeps the subscriptions and the recording
        // state, which only release clears.
        detachViews();
        hideBubble();
    }

    @Override
    public final void onActivityResumed() {
        Activity currentActivity = ActivityProvider.getCurrentActivity();
        if(currentActivity == null) {
            return;
        }
        // A height of zero or less means the window has not been measured yet, so a task retries
        // after 500 ms.
        int screenHeight = ScreenUtility.getScreenHeight(currentActivity);
        if(screenHeight > 0) {
            this.windowHeight = screenHeight;
            Window window = currentActivity.getWindow();
            // With no window the width is 0, and that 0 still feeds rightEdgeX in attachViews.
            int decorViewWidth = window != null ? window.getDecorView().getWidth() : 0;
            this.windowWidth = decorViewWidth;
            attachViews(currentActivity, decorViewWidth, this.windowHeight);
        } else {
            ExecutorHelper.postDelayed(new RecordingFabTask(this, 0), 500L);
        }
    }

    /**
     * Lowest y the button can take inside the visible frame. For example, a frame height of 1800,
     * spacing 16 and size 56 give 1728. showControls uses it in place of topEdgeY while
     * adjustForKeyboard is set.
     */
    public final int getAvailableHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visibleFrame = new Rect();
        decorView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        return (visibleFrame.height() - this.fabSpacing) - this.normalFabSize;
    }

    public final void attachViews(Activity activity, int windowWidth, int windowHeight) {
        // Only the old container's children are removed here; detachViews is what takes a
        // container out of the decor view.
        if(this.container != null) {
            this.container.removeAllViews();
        }
        // The controls went with the old container: the new button's first tap shows them.
        this.controlsAttached = false;
        this.container = new FrameLayout(activity);
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.density = activity.getResources().getDisplayMetrics().density;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        this.displayWidth = displayMetrics.widthPixels;
        this.normalFabSize = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_normal);
        this.miniFabSize = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_mini);
        this.fabSpacing = (int) activity.getResources().getDimension(R.dimen.instabug_fab_actions_spacing);
        int navigationBarHeight = ScreenUtility.getNavigationBarHeight(activity.getResources());
        // For example, a width of 1080 with size 168 and spacing 48 gives rightEdgeX 864.
        this.rightEdgeX = windowWidth - (this.normalFabSize + this.fabSpacing);
        Rect visibleFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        this.topEdgeY = visibleFrame.top;
        // For example, a height of 2340 with size 168, spacing 48 and a 126 px navigation bar
        // gives 1998.
        this.bottomEdgeY = windowHeight - (this.normalFabSize + this.fabSpacing + navigationBarHeight);
        BubbleTextView bubble = new BubbleTextView(activity);
        bubble.setTextColor(Color.WHITE);
        bubble.a = new RectF();
        bubble.b = new Paint(1);
        bubble.b.setColor(Color.DKGRAY);
        bubble.b.setStyle(Paint.Style.FILL);
        // Unit 1 is COMPLEX_UNIT_DIP, so this is 7 dp in pixels, and the padding below derives
        // from it.
        float textSize = TypedValue.applyDimension(1, 7.0F, bubble.getContext().getResources().getDisplayMetrics());
        bubble.c = textSize;
        bubble.h = textSize / 2.0F;
        // At a text size of 21 px the padding is 31 left, 21 top, 52 right and 21 bottom.
        bubble.setPadding((int) (textSize * 1.5D), (int) textSize, (int) (textSize * 1.5D + textSize), (int) textSize);
        bubble.d = new PointF();
        bubble.e = new PointF();
        bubble.f = new PointF();
        bubble.g = new Path();
        this.hintBubble = bubble;
        bubble.setText(MainThreadUtils.getLocalizedString(ActivityProvider.getContext(), InstabugCustomTextPlaceHolder.Key.VIDEO_RECORDING_FAB_BUBBLE_HINT, R.string.instabug_str_video_recording_hint));
        this.muteFab = new MuteFloatingActionButton(activity);
        Activity currentActivity = ActivityProvider.getCurrentActivity();
        // 0 is PERMISSION_GRANTED and VISIBLE, and 8 is GONE. The mute button hides when there is
        // no current activity or RECORD_AUDIO is not granted.
        if((currentActivity == null || androidx.core.content.ContextCompat.checkSelfPermission(currentActivity, "android.permission.RECORD_AUDIO") != 0) &&
            this.muteFab.getVisibility() == 0) {
            this.muteFab.setVisibility(8);
        }
        if(this.micEnabled) {
            this.muteFab.d();
        } else {
            this.muteFab.e();
        }
        this.muteFab.setOnClickListener(new ActionListener(this, 7));
        this.stopFab = new StopFloatingActionButton(activity);
        db.FeatureRegistry registry = db.FeatureRegistry.getInstance();
        Ti.b_2 dataProvider = (Ti.b_2) registry.eventSubject;
        s_2 recordingEvents = new s_2(dataProvider);
        SessionDispatcher callback = new SessionDispatcher(registry, 9);
        m8.e_2 executor = Hi.a_2.d;
        // The resulting handle goes into disposables, so release disposes it along with the
        // others.
        Ji.d_2 disposableRef = new Li.j(recordingEvents, callback, executor).j(new RecordingFabListener(this), Hi.a_2.e);
        this.disposables.a(disposableRef);
        if(this.stopFab != null) {
            this.stopFab.setOnClickListener(new MultiClickListener(10, this, activity));
        }
        this.recordingFab = new DraggableRecordingFab(this, activity);
        // Only the first attach places the button at the configured corner; later attaches reuse
        // the saved params and position.
        if(this.fabLayoutParams == null) {
            // Gravity 51 is TOP|LEFT, so the margins below are measured from the top-left corner.
            this.fabLayoutParams = new FrameLayout.LayoutParams(this.normalFabSize, this.normalFabSize, 51);
            this.recordingFab.setLayoutParams(this.fabLayoutParams);
            switch(SettingsManager.getInstance().getVideoRecordingButtonPosition()) {
                case TOP_LEFT:
                    DraggableRecordingFab fabController = this.recordingFab;
                    fabController.n(0, this.topEdgeY);
                    break;
                case BOTTOM_LEFT:
                    fabController = this.recordingFab;
                    fabController.n(0, this.bottomEdgeY);
                    break;
                case TOP_RIGHT:
                    fabController = this.recordingFab;
                    fabController.n(this.rightEdgeX, this.topEdgeY);
                    break;
                // BOTTOM_RIGHT, and any other setting, ends up in the bottom-right corner.
                default:
                    fabController = this.recordingFab;
                    fabController.n(this.rightEdgeX, this.bottomEdgeY);
            }
        } else {
            float scaleX = (float) (this.relativeX * windowWidth) / windowWidth;
            float scaleY = (float) (this.relativeY * windowHeight) / windowHeight;
            this.relativeX = Math.round(scaleX);
            this.relativeY = Math.round(scaleY);
            // The left and top margins pin the button at the saved position, and the right and
            // bottom margins take the rest of the window.
            this.fabLayoutParams.leftMargin = this.relativeX;
            this.fabLayoutParams.rightMargin = windowWidth - this.relativeX;
            this.fabLayoutParams.topMargin = this.relativeY;
            this.fabLayoutParams.bottomMargin = windowHeight - this.relativeY;
            this.recordingFab.setLayoutParams(this.fabLayoutParams);
            this.recordingFab.o();
        }
        if(this.recordingFab != null) {
            this.recordingFab.setOnClickListener(this);
            if(this.container != null) {
                this.container.addView(this.recordingFab);
            }
        }
        // Reflecting the recording flag keeps the recording look after the overlay is rebuilt for
        // a new activity.
        RecordingFloatingActionButton.b recordingState = this.recording ?
            RecordingFloatingActionButton.b.a :
            RecordingFloatingActionButton.b.b;
        if(this.recordingFab != null) {
            this.recordingFab.setRecordingState(recordingState);
        }
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        FrameLayout frameLayout = this.container;
        // -1 is MATCH_PARENT, so the container spans the whole decor view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        decorView.addView(frameLayout, params);
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(2, this, activity), 100L);
        // Saved after the views are added, so showControls and updatePosition can reach this
        // activity later.
        this.activityRef = new WeakReference(activity);
        RecordingFabListener listener = new RecordingFabListener(this);
        // detachViews unregisters this keyboard listener.
        this.floatingMonitor = new KeyboardEventListener(activity, listener);
    }

    public final void showControls() {
        int effectiveTopY = this.topEdgeY;
        Reference reference = this.activityRef;
        Activity activity = reference != null ? (Activity) reference.get() : null;
        int[] fabPosition = new int[2];
        if(this.recordingFab != null) {
            ((View) this.recordingFab).getLocationOnScreen(fabPosition);
        }
        // When keyboard adjustment is on and the button is off the top edge, the available height
        // above the keyboard becomes the top reference.
        if(this.adjustForKeyboard && activity != null && fabPosition[1] != this.topEdgeY) {
            effectiveTopY = this.getAvailableHeight(activity);
        }
        // Controls are only shown while the fab rests in one of the corners
        boolean outsideBounds = false;
        // Tolerance is 20 px. x must be within 20 of 0 or of rightEdgeX, and y within 20 of the
        // top reference or of bottomEdgeY, or the method returns. For example, leftMargin 300 with
        // rightEdgeX 864 fails both x tests. With no params the test is skipped.
        if(this.fabLayoutParams != null) {
            boolean outsideLeft = Math.abs(this.fabLayoutParams.leftMargin) > 20;
            boolean outsideLeftEdge = Math.abs(this.fabLayoutParams.leftMargin - this.rightEdgeX) > 20;
            if(outsideLeft && outsideLeftEdge) {
                outsideBounds = true;
            }
            boolean outsideTop = Math.abs(this.fabLayoutParams.topMargin - effectiveTopY) > 20;
            boolean outsideTopEdge = Math.abs(this.fabLayoutParams.topMargin - this.bottomEdgeY) > 20;
            boolean outsideLeftAndOffset = outsideTop && outsideTopEdge ? true : outsideBounds;
            if(outsideLeftAndOffset) {
                return;
            }
        }
        // Margins are set before the buttons are added, so they appear already in place.
        this.layoutControls();
        if(this.muteFab != null) {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the button is first taken off any earlier parent.
            if(this.muteFab.getParent() != null) {
                ((ViewGroup) this.muteFab.getParent()).removeView(this.muteFab);
            }
            if(this.container != null && this.muteFab != null) {
                this.container.addView(this.muteFab);
                this.container.setNextFocusForwardId(R.id.instabug_video_mute_button);
            }
        }
        if(this.stopFab != null) {
            if(((View) this.stopFab).getParent() != null) {
                ((ViewGroup) this.stopFab.getParent()).removeView(this.stopFab);
            }
            if(this.container != null && this.stopFab != null) {
                this.container.addView(this.stopFab);
            }
        }
        // onClick reads this flag, so the next tap removes the controls again.
        this.controlsAttached = true;
    }

    /**
     * Acts only when the button is off the top edge. It rereads the window height and recomputes
     * bottomEdgeY only if x equals rightEdgeX exactly, this time without the navigation bar. It
     * then moves the button to its current x at bottomEdgeY and hides a visible bubble.
     */
    public final void updatePosition() {
        int[] fabPosition = new int[2];
        if(this.recordingFab != null) {
            ((View) this.recordingFab).getLocationOnScreen(fabPosition);
        }
        if(fabPosition[1] != this.topEdgeY && this.recordingFab != null) {
            if(this.activityRef != null && ((Activity) this.activityRef.get()) != null) {
                Object fab = this.activityRef.get();
                this.windowHeight = ((Activity) fab).getResources().getDisplayMetrics().heightPixels;
            }
            if(fabPosition[0] == this.rightEdgeX) {
                this.bottomEdgeY = this.windowHeight - (this.normalFabSize + this.fabSpacing);
            }
            DraggableRecordingFab fab = this.recordingFab;
            fab.n(fabPosition[0], this.bottomEdgeY);
            if(!this.bubbleShown) {
                return;
            }
            this.hideBubble();
        }
    }

    /**
     * Drops the activity, the keyboard listener, the main button and the container. muteFab,
     * stopFab and hintBubble stay referenced until release clears them.
     */
    public final void detachViews() {
        this.activityRef = null;
        if(this.floatingMonitor != null) {
            KeyboardEventListener monitor = this.floatingMonitor;
            monitor.unregisterKeyboardListener();
        }
        if(this.recordingFab != null) {
            this.recordingFab.setOnClickListener(null);
            this.recordingFab = null;
        }
        if(this.container != null) {
            this.container.setOnClickListener(null);
            // The container was added to the decor view in attachViews, so this takes the whole
            // overlay off screen.
            if(this.container.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.container.getParent()).removeView(this.container);
            }
            this.container = null;
        }
    }

    public final void hideBubble() {
        if(this.bubbleShown) {
            this.bubbleShown = false;
            if(this.container != null && this.hintBubble != null) {
                this.container.removeView(this.hintBubble);
            }
        }
    }

    /**
     * The holder is made once, but ensureSubscription runs on each call. Every call also
     * subscribes to the bus again and stores the new handle.
     */
    public final void subscribeToEvents() {
        if(this.subscription == null) {
            this.subscription = DispatchHolderFactory.create(this);
        }
        this.subscription.ensureSubscription();
        if(RecordingEventBus.instance == null) {
            RecordingEventBus.instance = new RecordingEventBus(8);
        }
        Ji.d_2 disposableRef = RecordingEventBus.instance.subscribe(new BugReportingRequests(this, 19));
        this.disposables.a(disposableRef);
    }

    public final void release() {
        // Runs first because detachViews below sets recordingFab to null.
        this.updatePosition();
        if(this.subscription != null) {
            DispatchHolder dispatchHolder = this.subscription;
            // Locking the holder disposes and clears its secondary subscription as one step.
            synchronized(dispatchHolder) {
                Subscription secondary = (Subscription) dispatchHolder.secondary;
                if(secondary != null) {
                    secondary.dispose();
                }
                dispatchHolder.secondary = null;
                Unit unit = Unit.INSTANCE;
            }
        }
        // Drop all collected subscriptions while keeping the container usable
        Di.a_2 composite = this.disposables;
        // The collection is taken out under the container's lock and disposed outside it. The
        // labeled break leaves early when the check made inside the lock fails.
        clearDisposables: {
            if(!composite.b) {
                L2.o_2 resources;
                synchronized(composite) {
                    if(composite.b) {
                        break clearDisposables;
                    }
                    resources = composite.a;
                    composite.a = null;
                }
                Di.a_2.d(resources);
            }
        }
        // A later attach then starts idle, with the mic enabled and no controls.
        this.recording = false;
        this.micEnabled = true;
        this.controlsAttached = false;
        this.mainHandler.removeCallbacks(this.dismissBubbleTask);
        this.detachViews();
        this.muteFab = null;
        this.stopFab = null;
        this.hintBubble = null;
    }

    public final void layoutControls() {
        FrameLayout.LayoutParams muteLayout = new FrameLayout.LayoutParams(this.miniFabSize, this.miniFabSize);
        int fabOffsetX = 0;
        FrameLayout.LayoutParams stopLayout = null;
        if(this.fabLayoutParams != null) {
            // Centres the mini buttons on the main one. For example, normal 168 and mini 120 add
            // (168 - 120) / 2 = 24 to leftMargin.
            fabOffsetX = this.fabLayoutParams.leftMargin + (this.normalFabSize - this.miniFabSize) / 2;
            muteLayout.leftMargin = fabOffsetX;
            muteLayout.rightMargin = (this.normalFabSize - this.miniFabSize) / 2 + this.fabLayoutParams.rightMargin;
        }
        if(this.stopFab != null && this.fabLayoutParams != null) {
            // The stop button keeps its current width and height, which read 0 before it has been
            // laid out.
            stopLayout = new FrameLayout.LayoutParams(this.stopFab.getWidth(), this.stopFab.getHeight());
            stopLayout.leftMargin = this.fabLayoutParams.leftMargin + (this.normalFabSize - this.miniFabSize) / 2;
            stopLayout.rightMargin = (this.normalFabSize - this.miniFabSize) / 2 + this.fabLayoutParams.rightMargin;
        }
        if(this.fabLayoutParams != null) {
            int stopTopMargin;
            // Stack the controls above the fab when there is enough room, else below it
            boolean placeAbove = this.fabLayoutParams.topMargin > (this.fabSpacing * 2 + this.miniFabSize) * 2;
            if(placeAbove) {
                stopTopMargin = this.fabLayoutParams.topMargin - (this.miniFabSize + this.fabSpacing);
                muteLayout.topMargin = stopTopMargin - (this.miniFabSize + this.fabSpacing);
            } else {
                stopTopMargin = this.fabLayoutParams.topMargin + this.normalFabSize + this.fabSpacing;
                muteLayout.topMargin = this.miniFabSize + stopTopMargin + this.fabSpacing;
            }
            if(stopLayout != null) {
                stopLayout.topMargin = stopTopMargin;
            }
        }
        if(this.muteFab != null) {
            this.muteFab.setLayoutParams(muteLayout);
        }
        if(this.stopFab != null && stopLayout != null) {
            this.stopFab.setLayoutParams(stopLayout);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each tap flips the mini buttons between hidden and shown.
        if(this.controlsAttached) {
            if(this.container != null && this.muteFab != null) {
                this.container.removeView(this.muteFab);
            }
            if(this.container != null && this.stopFab != null) {
                this.container.removeView(this.stopFab);
            }
            this.controlsAttached = false;
        } else {
            this.showControls();
        }
        // Only a tap while not recording starts a recording. It shows 00:00, marks the registry
        // active and starts ScreenRecordingService with result code -1 (RESULT_OK) and the stored
        // projection intent, then posts a registry task one second later.
        if(!this.recording) {
            if(this.recordingFab != null) {
                this.recordingFab.a("00:00", true);
            }
            this.recording = true;
            db.FeatureRegistry registry = this.featureRegistry;
            if(registry != null) {
                registry.active = true;
                Context context = ActivityProvider.getContext();
                if(context != null) {
                    Intent resultData = DatabaseMigrations.mediaProjectionIntent;
                    int serviceState = videorecording.ServiceStatics.D;
                    Intent intent = new Intent(context, ScreenRecordingService.class);
                    intent.putExtra("result-code", -1);
                    intent.putExtra("is.manual.screen.recording", true);
                    intent.putExtra("data", resultData);
                    ScreenRecordingService.a(context, intent);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunner(registry, 24), 1000L);
            }
            if(this.recordingFab != null) {
                DraggableRecordingFab fab = this.recordingFab;
                fab.setRecordingState(RecordingFloatingActionButton.b.a);
            }
        }
        // Every tap hides the hint bubble.
        this.hideBubble();
    }
}
