/*
 * Shows one discount's detail screen. onCreateView inflates the layout and checks every required
 * child view. onViewCreated then fills in the header, the comment list, the buttons, the
 * participating-stores block, the store header, the countdown and the collapsible fine print from
 * the discount, location data and app config. Clicks are handled by small listener classes that
 * get this fragment plus a mode number and read its public fields back. The binding and
 * countdownTimer are shared with RedeemCountdownTimer; onDestroyView clears binding and onDestroy
 * cancels the timer. showRedeemDialog opens an animated confirmation dialog for a redemption.
 */
package com.torlarel.app.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.InputModalBinding;
import app.binding.FeedContentBinding;
import app.binding.FeedLayoutBinding;
import app.main.actions.TopBarStateHandler;
import app.main.actions.DiscountFeedListener;
import app.base.BaseFragment;
import app.listing.DiscountLoader;
import app.network.ApiService;
import app.core2.AppConfig;
import app.core2.AppConfig2;
import app.core2.DiscountFilter;
import app.location.LocationManager;
import app.carwash2.DispatchClickListener;
import app.carwash2.DismissDialogClickListener;
import app.views.ViewFinder;

import com.paytronix.parkers.R;
import com.torlarel.app.customView.RedeemHeaderView;
import com.torlarel.app.customView.TagsView;
import com.torlarel.app.model.CommentData;
import com.torlarel.app.model.CommentUser;
import com.torlarel.app.model.DiscountData;
import com.torlarel.app.model.DiscountsFeedResponse;
import com.torlarel.app.model.StatisticsData;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * The fields discount, commentsAllowed, locationProvider and commentCallback are read in
 * onViewCreated without null checks, so they must be set before the view is created.
 */
public class CouponDetailsFragment extends BaseFragment {
    /**
     * Handed to the comment adapter in onViewCreated as its service.
     */
    public ApiService commentCallback;
    /**
     * Supplies latitude and longitude for the geo redemption check, and is also given to the
     * comment adapter.
     */
    public LocationManager locationProvider;
    /**
     * At most one timer is kept: onViewCreated cancels any existing one before starting another,
     * and onDestroy cancels it.
     */
    public CountDownTimer countdownTimer;
    /**
     * The expandable fine-print view, assigned in onViewCreated. FinePrintClickListener switches
     * it between a two-line preview and full length.
     */
    public TextView finePrintView;
    /**
     * Non-null only between onCreateView and onDestroyView. Timer callbacks check it before
     * touching views.
     */
    public InputModalBinding binding;
    public DiscountFeedListener presenter;
    public int selectedTab;
    public DiscountData discount;
    public DiscountsFeedResponse.FeedItem feedItem;
    /**
     * Unboxed in onViewCreated, so a null value throws there. Comments show only when this and the
     * discount's commentsEnabled are both true.
     */
    public Boolean commentsAllowed;
    public DiscountLoader commentAdapter;
    /**
     * Optional; onResume skips the top bar update when it is null.
     */
    public TopBarStateHandler tracker;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are looked up by id one at a time. Before each lookup, i is set to that id, so the
        // exception at the end names the first view found missing.
        View inflate = layoutInflater.inflate(R.layout.fragment_comments, viewGroup, false);
        int i = R.id.btn_redeem;
        Button button = (Button) ViewFinder.findChildViewById(inflate, R.id.btn_redeem);
        if (button != null) {
            i = R.id.btn_reminder_set;
            Button button2 = (Button) ViewFinder.findChildViewById(inflate, R.id.btn_reminder_set);
            if (button2 != null) {
                i = R.id.btn_signup_redeem;
                Button button3 = (Button) ViewFinder.findChildViewById(inflate, R.id.btn_signup_redeem);
                if (button3 != null) {
                    i = R.id.btn_signup_remind;
                    Button button4 = (Button) ViewFinder.findChildViewById(inflate, R.id.btn_signup_remind);
                    if (button4 != null) {
                        i = R.id.commentContainer;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.commentContainer);
                        if (linearLayout != null) {
                            i = R.id.finePrintContainer;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.finePrintContainer);
                            if (relativeLayout != null) {
                                i = R.id.frame;
                                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.frame);
                                if (frameLayout != null) {
                                    i = R.id.include_container;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.include_container);
                                    if (linearLayout2 != null) {
                                        i = com.instabug.all.R.id.linearLayout;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(inflate, com.instabug.all.R.id.linearLayout);
                                        if (linearLayout3 != null) {
                                            i = R.id.list;
                                            ListView listView = (ListView) ViewFinder.findChildViewById(inflate, R.id.list);
                                            if (listView != null) {
                                                i = R.id.participatingContainer;
                                                View participatingView = ViewFinder.findChildViewById(inflate, R.id.participatingContainer);
                                                if (participatingView != null) {
                                                    FeedContentBinding participatingBinding = FeedContentBinding.bind(participatingView);
                                                    i = R.id.participatingIncContainer;
                                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.participatingIncContainer);
                                                    if (linearLayout4 != null) {
                                                        i = R.id.show_less;
                                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(inflate, R.id.show_less);
                                                        if (appCompatTextView != null) {
                                                            i = R.id.store_detail_view;
                                                            View storeDetailView = ViewFinder.findChildViewById(inflate, R.id.store_detail_view);
                                                            if (storeDetailView != null) {
                                                                FeedLayoutBinding storeDetailBinding = FeedLayoutBinding.bind(storeDetailView);
                                                                i = com.instabug.all.R.id.swipeRefreshLayout;
                                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(inflate, com.instabug.all.R.id.swipeRefreshLayout);
                                                                if (swipeRefreshLayout != null) {
                                                                    i = R.id.tvComment;
                                                                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tvComment);
                                                                    if (textView != null) {
                                                                        i = R.id.tv_fine_print1;
                                                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_fine_print1);
                                                                        if (textView2 != null) {
                                                                            i = R.id.tv_fine_print2;
                                                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_fine_print2);
                                                                            if (textView3 != null) {
                                                                                i = R.id.tv_here;
                                                                                TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_here);
                                                                                if (textView4 != null) {
                                                                                    i = R.id.tv_submit_comment;
                                                                                    TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_submit_comment);
                                                                                    if (textView5 != null) {
                                                                                        i = R.id.tv_timers;
                                                                                        TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_timers);
                                                                                        if (textView6 != null) {
                                                                                            // Only some of the checked views go into the
                                                                                            // binding. The rest are only required to exist, and
                                                                                            // the fine-print views and their container are
                                                                                            // fetched again in onViewCreated.
                                                                                            this.binding = new InputModalBinding((ConstraintLayout) inflate, button, button2, button3, button4, linearLayout, listView, participatingBinding, storeDetailBinding, swipeRefreshLayout, textView4, textView5, textView6);
                                                                                            return inflate;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the stored id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the fragment is destroyed.
        // Between onDestroyView and here the timer still runs, which is why its callbacks also
        // check binding.
        super.onDestroy();
        CountDownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not held; a later onCreateView
        // builds a new binding.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Marks this screen as pushed in the top bar, with its title. Nothing happens when no
        // tracker was set.
        TopBarStateHandler topBarStateHandler = this.tracker;
        if (topBarStateHandler != null) {
            topBarStateHandler.updateTopBar(DiscountFilter.Pushed, "Coupon Details");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // The comments section is hidden unless both flags allow it. For example, commentsAllowed
        // true with commentsEnabled false hides it.
        if (!(this.commentsAllowed.booleanValue() && this.discount.settings.commentsEnabled)) {
            ((LinearLayout) this.binding.container).setVisibility(View.GONE);
        }
        ((RedeemHeaderView) view.findViewById(R.id.rl_header)).setUpView(this.discount);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        LocationManager locationManager = this.locationProvider;
        DiscountData discountData = this.discount;
        ApiService apiService = this.commentCallback;
        // The comment adapter is wired by hand: it gets the activity, location manager, discount
        // and service, and starts with an empty list and loading false.
        final DiscountLoader discountLoader = new DiscountLoader();
        discountLoader.loading = false;
        discountLoader.locationManager = locationManager;
        discountLoader.activity = activity;
        discountLoader.discount = discountData;
        locationManager.getLatitude();
        locationManager.getLongitude();
        discountLoader.service = apiService;
        discountLoader.comments = new ArrayList<>();
        discountLoader.inflater = LayoutInflater.from(activity);
        // Tutorial mock discounts get four fixed sample comments. The isTutorialMock check further
        // down keeps them from being loaded from the service.
        if (discountData.isTutorialMock()) {
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(new CommentData(-1, new CommentUser(-1, "Sam R.", 1), 12, "If looks could kale...", "", false, -1L));
            arrayList.add(new CommentData(-1, new CommentUser(-1, "Lee T.", 1), 3, "That's a kale-er deal man", "", false, -1L));
            arrayList.add(new CommentData(-1, new CommentUser(-1, "Max D.", -1), -2, "I like to put kale in my PBR", "", false, -1L));
            arrayList.add(new CommentData(-1, new CommentUser(-1, "Ray B. ", -1), -3, "Just had an idea: PBK. Pabst Blue Kale", "", false, -1L));
            discountLoader.comments = arrayList;
            discountLoader.notifyDataSetChanged();
        }
        this.commentAdapter = discountLoader;
        ((ListView) this.binding.content).setAdapter(discountLoader);
        long currentTimeMillis = System.currentTimeMillis();
        StatisticsData statisticsData = this.discount.getStatisticsData();
        // cannotRedeem is true when the user is outside the redeemable area of a discount that is
        // not online-only, is locked out, or the time state at this moment is anything but 2.
        // Example: an online-only discount with no lockout and state 2 gives false wherever the
        // user is. The value is computed once here and fixed in the redeem listener, so it does
        // not change while the view stays open.
        boolean cannotRedeem = (!this.discount.isRedeemableGeo((float) this.locationProvider.getLatitude(), (float) this.locationProvider.getLongitude()) && !this.discount.isOnlineOnly()) || statisticsData.isLockedOutFromUse() || statisticsData.getLockedOutFromTimeState(currentTimeMillis) != 2;
        // Guests get the image button shown; signed-in users get the frame button shown and the
        // label hidden. The label is hidden again right after, so it ends hidden in both cases.
        // Then the buttons are tinted with the primary color. The image and section buttons get
        // FeedItemClickListener modes 4 and 0, frame gets the redeem listener, and pull-to-refresh
        // triggers ListResetListener.
        if (AppConfig.isGuest()) {
            ((Button) this.binding.image).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.binding.label).setVisibility(View.GONE);
            ((Button) this.binding.frame).setVisibility(View.VISIBLE);
        }
        ((Button) this.binding.frame).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
        ((TextView) this.binding.label).setVisibility(View.GONE);
        ((Button) this.binding.image).setOnClickListener(new FeedItemClickListener(this, 4));
        ((Button) this.binding.section).setOnClickListener(new FeedItemClickListener(this, 0));
        ((Button) this.binding.frame).setOnClickListener(new RedeemClickListener(this, cannotRedeem));
        ((Button) this.binding.section).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
        ((Button) this.binding.image).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
        ((GradientDrawable) ((Button) this.binding.control).getBackground()).setStroke(2, Color.parseColor(AppConfig2.primaryColor));
        ((Button) this.binding.control).setTextColor(Color.parseColor(AppConfig2.primaryColor));
        ((TextView) this.binding.label).setTextColor(Color.parseColor(AppConfig2.primaryColor));
        ((SwipeRefreshLayout) this.binding.divider).setColorSchemeColors(Color.parseColor(AppConfig2.primaryColor));
        ((SwipeRefreshLayout) this.binding.divider).setOnRefreshListener(new ListResetListener(this));
        // Real discounts start from an empty comment list, with page reset to 0 and loading
        // cleared before load(true, null) is called.
        if (!this.discount.isTutorialMock()) {
            DiscountLoader discountLoader2 = this.commentAdapter;
            discountLoader2.comments = new ArrayList<>();
            discountLoader2.refresh();
            discountLoader2.page = 0;
            discountLoader2.loading = false;
            LocationManager locationManager2 = discountLoader2.locationManager;
            locationManager2.getLatitude();
            locationManager2.getLongitude();
            discountLoader2.load(true, null);
        }
        // The participating-stores block shows only when the discount's setting asks for it. Its
        // copy comes from the discount and its link text from app config, and tapping that text
        // uses FeedItemClickListener mode 1. After the block, binding.text gets mode 2.
        if (this.discount.settings.showParticipating) {
            ((LinearLayout) ((FeedContentBinding) this.binding.accessory).container).setVisibility(View.VISIBLE);
            ((TextView) ((FeedContentBinding) this.binding.accessory).copyText).setText(this.discount.settings.participatingCopy);
            ((TextView) ((FeedContentBinding) this.binding.accessory).storesText).setText(AppConfig.getConfig().getParticipatingStoresCopy());
            ((TextView) ((FeedContentBinding) this.binding.accessory).storesText).setTextColor(Color.parseColor(AppConfig2.primaryColor));
            ((TextView) ((FeedContentBinding) this.binding.accessory).storesText).setOnClickListener(new FeedItemClickListener(this, 1));
        }
        (this.binding.text).setOnClickListener(new FeedItemClickListener(this, 2));
        ((TextView) this.binding.trailingView).setTextColor(Color.parseColor(AppConfig2.primaryColor));
        long currentTimeMillis2 = System.currentTimeMillis();
        StatisticsData statisticsData2 = this.discount.getStatisticsData();
        int lockedOutFromTimeState = statisticsData2.getLockedOutFromTimeState(currentTimeMillis2);
        long nextEventTime = statisticsData2.getNextEventTime(currentTimeMillis2);
        // The countdown text is hidden when the next event is not in the future, or when the time
        // state is 2 and the event is more than 7 whole days away. Example: state 2 with 8 days
        // left gives toDays 8, so it is hidden; 7 days 23 hours gives toDays 7, so it is shown.
        if (nextEventTime <= currentTimeMillis2 || (lockedOutFromTimeState == 2 && TimeUnit.MILLISECONDS.toDays(nextEventTime - currentTimeMillis2) > 7)) {
            ((TextView) this.binding.trailingView).setVisibility(View.GONE);
        } else {
            ((TextView) this.binding.trailingView).setVisibility(View.VISIBLE);
            // Time state 1 selects the lockedOut variant of the text, both for the initial text
            // and for the timer.
            boolean lockedOut = lockedOutFromTimeState == 1;
            ((TextView) this.binding.trailingView).setText(TagsView.formatCountdown(lockedOut, nextEventTime - currentTimeMillis2));
            // Cancelling first keeps a single timer running when the view is created again while
            // an older timer is still counting.
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
            }
            // The duration is the time left until the next event, so onFinish fires when that
            // event is reached.
            this.countdownTimer = new RedeemCountdownTimer(this, nextEventTime - currentTimeMillis2, lockedOut).start();
        }
        // A top bar theme of exactly "white" gives a white header with general-text-colored
        // content. Any other value, null included, gives a primary-colored header with white
        // content.
        boolean equals = Objects.equals(AppConfig.getConfig().topBarTheme, "white");
        int color = equals ? getResources().getColor(android.R.color.white) : Color.parseColor(AppConfig2.primaryColor);
        int color2 = equals ? getResources().getColor(R.color.RT_GENERAL_TEXT) : getResources().getColor(android.R.color.white);
        ((ImageView) ((FeedLayoutBinding) this.binding.extra).icon).setColorFilter(color2);
        ((TextView) ((FeedLayoutBinding) this.binding.extra).addressText).setTextColor(color2);
        ((TextView) ((FeedLayoutBinding) this.binding.extra).addressText).setCompoundDrawableTintList(ColorStateList.valueOf(color2));
        ((TextView) ((FeedLayoutBinding) this.binding.extra).detailText).setTextColor(color2);
        ((LinearLayout) ((FeedLayoutBinding) this.binding.extra).headerContainer).setBackgroundColor(color);
        // The default store gets a star icon. The header also shows the store's address, and
        // tapping it uses FeedItemClickListener mode 3.
        if (AppConfig2.store.getDefaultStore()) {
            ((ImageView) ((FeedLayoutBinding) this.binding.extra).icon).setImageResource(R.drawable.ic_star);
        }
        ((TextView) ((FeedLayoutBinding) this.binding.extra).addressText).setText(AppConfig2.store.getLocationData().getAddress());
        ((TextView) ((FeedLayoutBinding) this.binding.extra).addressText).setOnClickListener(new FeedItemClickListener(this, 3));
        // The fine-print views are fetched from the view again here rather than from binding.
        TextView textView = (TextView) view.findViewById(R.id.tv_fine_print1);
        this.finePrintView = (TextView) view.findViewById(R.id.tv_fine_print2);
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.show_less);
        appCompatTextView.setTextColor(Color.parseColor(AppConfig2.primaryColor));
        appCompatTextView.setSupportCompoundDrawablesTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
        // With no fine print, the first view is removed from the layout. finePrintView is only
        // made INVISIBLE, so it still takes up its space.
        if (this.discount.getFinePrintText() == null || this.discount.getFinePrintText().isEmpty()) {
            textView.setVisibility(View.GONE);
            this.finePrintView.setVisibility(View.INVISIBLE);
        } else {
            this.finePrintView.setText(this.discount.getFinePrintText());
            textView.setText(this.discount.getFinePrintText());
        }
        // Posting defers EllipsizeRunnable mode 0 to the view's message queue, after the text set
        // above.
        this.finePrintView.post(new EllipsizeRunnable(this, 0));
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.finePrintContainer);
        // Tapping the fine print expands it (mode 0) and tapping show_less collapses it (mode 1).
        // Both listeners share the same show-less view and container.
        this.finePrintView.setOnClickListener(new FinePrintClickListener(this, appCompatTextView, viewGroup, 0));
        appCompatTextView.setOnClickListener(new FinePrintClickListener(this, appCompatTextView, viewGroup, 1));
    }

    /**
     * Opens a full-screen confirmation dialog showing the current store's address and the
     * instruction text str. The dialog is shown before its views are looked up and animated.
     */
    public final void showRedeemDialog(String str) {
        final Dialog dialog = new Dialog(getContext(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_confirm_redeem);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.store_address_container).findViewById(R.id.store_address)).setText(AppConfig2.store.getLocationData().getAddress());
        final CardView cardView = dialog.findViewById(R.id.cardView4);
        // The card moves from 100 px below its place to 50 px above, 25 px below and back to 0
        // over 800 ms with deceleration. At the same time its alpha goes from 0 to 1 over 300 ms,
        // since play().with() starts both together.
        ObjectAnimator duration = ObjectAnimator.ofFloat(cardView, "translationY", 100f, -50f, 25f, 0f).setDuration(800L);
        duration.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(duration).with(ObjectAnimator.ofFloat(cardView, "alpha", 0.0f, 1.0f).setDuration(300L));
        animatorSet.start();
        final LinearLayout linearLayout = dialog.findViewById(R.id.ll_buttons);
        // One slide-in animation instance, shortened to 300 ms, is started on both the button row
        // and the address container, so they move together.
        final Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.activity_slidein_up);
        loadAnimation.setDuration(300L);
        linearLayout.startAnimation(loadAnimation);
        dialog.findViewById(R.id.store_address_container).startAnimation(loadAnimation);
        ((TextView) dialog.findViewById(R.id.tv_instr)).setText(str);
        ((ImageView) dialog.findViewById(R.id.icon_confirm)).setColorFilter(Color.parseColor(AppConfig2.primaryColor));
        final Button btn = dialog.findViewById(R.id.btn_redeem);
        btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
        final Button dismiss = dialog.findViewById(R.id.dismiss);
        // The confirm button passes this fragment and the dialog to DispatchClickListener with
        // code 27. The dismiss button uses DismissDialogClickListener with the dialog and mode 2.
        btn.setOnClickListener(new DispatchClickListener(27, this, dialog));
        dismiss.setOnClickListener(new DismissDialogClickListener(dialog, 2));
    }
}
