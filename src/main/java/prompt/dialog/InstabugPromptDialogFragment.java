/*
 * Shows a dialog of prompt options as a list, with a title, a cancel button and an optional chats
 * icon with a count badge. newInstance packs the title, a title-description flag and the items
 * into the arguments. onCreate copies the items and pulls the first ChatsPromptOption out into
 * chatsOption. initViews then sizes the container, binds the list and starts enter animations, and
 * onDestroyView plays exit animations and drops view references. The attached context must
 * implement DirectionsClickListener and AnimationProvider. Option clicks are passed to its z
 * method with the chosen option and two container views.
 */
package prompt.dialog;

import app.tasks2.ControllerBase;

import app.core3.ActivityProvider;

import app.util3.CameraProviderFactory;

import flags.FeatureFlags;

import com.instabug.library.util.AccessibilityUtils;

import androidx.core.view.ViewCompat;

import viewstate.ViewTags;

import theme.KPropertyFactory;

import attrs.AnimationVisibility;

import lists.ListUtils;

import mvp.BaseFragment;
import mvp.BasePresenter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.instabug.bug.R;
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

public class InstabugPromptDialogFragment extends BaseFragment implements PromptFragmentHost, AdapterView.OnItemClickListener {
    public ListView optionsListView;
    public PromptOptionsAdapter optionsAdapter;
    /**
     * Working copy of the argument items with any ChatsPromptOption taken out, so adapter and
     * click positions index into it directly.
     */
    public ArrayList options;
    public DirectionsClickListener listener;
    public AnimationProvider animationProvider;
    public TextView titleView;
    /**
     * The ChatsPromptOption found among the items, or null. When it is set, initViews shows the
     * chats icon and count badge instead of a list row.
     */
    public ChatsPromptOption chatsOption = null;

    /**
     * The argument keys written here are read back in onCreate (dialog_items), initViews
     * (dialog_should_override_title_desc) and onStart (dialog_title).
     */
    public static InstabugPromptDialogFragment newInstance(String title, boolean shouldOverrideTitleDesc, ArrayList items) {
        InstabugPromptDialogFragment fragment = new InstabugPromptDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", title);
        bundle.putBoolean("dialog_should_override_title_desc", shouldOverrideTitleDesc);
        bundle.putSerializable("dialog_items", items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ib_core_lyt_dialog_fragment;
    }

    @Override
    public final void initViews(View view, Bundle bundle) {
        // Runs only when the container is found and a context exists. The window size is needed to
        // keep a long option list from pushing the dialog past the screen.
        View mainContainer = findView(R.id.instabug_main_prompt_container);
        if (mainContainer != null && getContext() != null) {
            if (getActivity() != null) {
                WindowManager windowManager = (WindowManager) getActivity().getSystemService("window");
                DisplayMetrics metrics = new DisplayMetrics();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                }
                Context context = ActivityProvider.getAppContext();
                if (this.options != null && context != null) {
                    int itemHeight = CameraProviderFactory.dpToPx(context, 56.0F);
                    int totalHeight = this.options.size() * itemHeight;
                    // Each option counts as 56 dp, plus 200 dp for the rest of the dialog. If that
                    // sum exceeds the display height, the container gets wrap-content width (-2),
                    // the display height minus 110 dp, and centering in its parent (rule 13).
                    // Example: if dpToPx returned the dp value unchanged, 10 options give 560 +
                    // 200 = 760; on a 720 px display that is too tall, so the container becomes
                    // 610 high.
                    if (CameraProviderFactory.dpToPx(context, 200.0F) + totalHeight > metrics.heightPixels) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, metrics.heightPixels - CameraProviderFactory.dpToPx(context, 110.0F));
                        params.addRule(13);
                        mainContainer.setLayoutParams(params);
                    }
                }
            }
            android.support.v4.media.session.b_2.a(mainContainer, AnimationVisibility.resolveColor(getContext(), R.attr.instabug_background_color));
        }
        TextView titleText = (TextView) findView(R.id.instabug_fragment_title);
        titleView = titleText;
        if (titleText != null) {
            WeakHashMap tags = ViewTags.views;
            ViewCompat.setTransitionName(titleText, "title");
            // The title's spoken description is replaced only when TalkBack is on and the caller
            // asked for the override in newInstance.
            if (AccessibilityUtils.isTalkbackEnabled() && getArguments() != null && getArguments().getBoolean("dialog_should_override_title_desc")) {
                titleText.setContentDescription(getLocalizedString(R.string.ibg_prompt_options_title_content_description));
            }
        }
        // The chats icon container is shown (0 is VISIBLE) and, when a listener is attached, wired
        // to PromptClickListener action 0. The icon is tinted with the theme's primary color.
        if (chatsOption != null) {
            View chatsIconContainer = findView(R.id.instabug_chats_list_icon_container);
            if (chatsIconContainer != null) {
                chatsIconContainer.setVisibility(0);
                if (listener != null) {
                    chatsIconContainer.setOnClickListener(new PromptClickListener(this, 0));
                }
            }
            ImageView chatsIcon = (ImageView) findView(R.id.instabug_chats_list_icon);
            if (chatsIcon != null) {
                chatsIcon.getDrawable().setColorFilter(KPropertyFactory.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
            }
            TextView notificationCountView = (TextView) findView(R.id.instabug_notification_count);
            // A positive count shows the badge with the number, a spoken description and a
            // background tinted with the notification dot color. A count of zero or less hides the
            // badge (8 is GONE).
            if (chatsOption.notificationCount > 0) {
                if (notificationCountView != null) {
                    notificationCountView.setVisibility(0);
                    notificationCountView.setContentDescription(getFormattedString(R.string.ibg_prompt_options_notification_count_content_description, chatsOption.notificationCount));
                }
                int notificationColor = getResources().getColor(R.color.ib_core_notification_dot_color);
                if (notificationCountView != null && getContext() != null) {
                    Drawable drawable1 = getContext().getDrawable(R.drawable.ibg_core_bg_white_oval);
                    if (drawable1 != null) {
                        drawable1.clearColorFilter();
                        drawable1.setColorFilter(notificationColor, PorterDuff.Mode.SRC_IN);
                    } else {
                        drawable1 = null;
                    }
                    notificationCountView.setBackgroundDrawable(drawable1);
                }
                if (notificationCountView != null) {
                    notificationCountView.setText(String.valueOf(chatsOption.notificationCount));
                }
            } else if (notificationCountView != null) {
                notificationCountView.setVisibility(8);
            }
        }
        ListView optionsList = (ListView) findView(R.id.instabug_prompt_options_list_view);
        optionsListView = optionsList;
        if (optionsList != null) {
            optionsList.setOnItemClickListener(this);
            // The adapter starts with an empty list so it can be set on the list before the
            // options are applied. The options replace that list further down only when there is
            // at least one.
            PromptOptionsAdapter adapter = new PromptOptionsAdapter();
            adapter.options = new ArrayList();
            this.optionsAdapter = adapter;
            optionsList.setAdapter(adapter);
            // With TalkBack on, the list gets a delegate that adds a labelled scroll-forward
            // action.
            if (AccessibilityUtils.isTalkbackEnabled()) {
                ViewCompat.setAccessibilityDelegate(optionsList, new OptionsAccessibilityDelegate(this));
            }
        }
        Button button = (Button) findView(R.id.instabug_prompt_cancel_btn);
        button.setTextColor(KPropertyFactory.getInstance().primaryColor);
        // Action 1 on PromptClickListener closes the fragment.
        button.setOnClickListener(new PromptClickListener(this, 1));
        ArrayList items = this.options;
        if (items != null && this.optionsAdapter != null && items.size() > 0) {
            PromptOptionsAdapter existingAdapter = this.optionsAdapter;
            existingAdapter.options = this.options;
            existingAdapter.notifyDataSetChanged();
        }
        Context context = getContext();
        // Enter animations: the title container and the list load the same enterAnimationRes from
        // the activity's ActionDispatcher, both with a 100 ms start offset. The list's variant-0
        // ListAnimationListener hides its scrollbar while the animation runs.
        if (context != null && animationProvider != null) {
            View titleContainer = findView(R.id.layout_title_container);
            if (titleContainer != null) {
                ControllerBase activityPresenter = ((InstabugDialogActivity) animationProvider).a;
                int animId = activityPresenter != null ? ((ActionDispatcher) activityPresenter).enterAnimationRes : 0;
                Animation animation = AnimationUtils.loadAnimation(context, animId);
                animation.setStartOffset(100L);
                titleContainer.setAnimation(animation);
            }
            ListView listView = optionsListView;
            if (listView != null) {
                ControllerBase activityPresenter = ((InstabugDialogActivity) animationProvider).a;
                int animId = activityPresenter != null ? ((ActionDispatcher) activityPresenter).enterAnimationRes : 0;
                Animation animation = AnimationUtils.loadAnimation(context, animId);
                animation.setStartOffset(100L);
                animation.setAnimationListener(new ListAnimationListener(listView, 0));
                listView.setScrollBarDefaultDelayBeforeFade(0);
                listView.setAnimation(animation);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The same context object must implement both interfaces. It is stored as both listener
        // and animationProvider, and any other context fails at once with a RuntimeException.
        if (!(context instanceof DirectionsClickListener) || !(context instanceof AnimationProvider)) {
            throw new RuntimeException(context.toString() + " must implement InstabugDialogFragment.Callbacks and AnimationProvider");
        }
        listener = (DirectionsClickListener) context;
        animationProvider = (AnimationProvider) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Retaining the instance keeps options, chatsOption and the presenter across configuration
        // changes, which is why the presenter is only created while still null.
        setRetainInstance(true);
        super.onCreate(bundle);
        if (presenter == null) {
            presenter = new PromptPresenter(this);
        }
        ArrayList items;
        if (getArguments() != null) {
            items = (ArrayList) getArguments().getSerializable("dialog_items");
        } else {
            items = null;
        }
        if (items != null) {
            // The argument list is copied so that removing the chats entry leaves the caller's
            // list intact.
            Collections.copy(options = new ArrayList(items), items);
            int index = 0;
            // Linear search for the first ChatsPromptOption, leaving -1 when there is none; only
            // that first one is removed. Example: items [A, Chats, B] give options [A, B] and
            // chatsOption Chats.
            while (true) {
                if (index >= options.size()) {
                    index = -1;
                    break;
                }
                if ((PromptOption) options.get(index) instanceof ChatsPromptOption) {
                    break;
                }
                index++;
            }
            if (index != -1) {
                chatsOption = (ChatsPromptOption) options.remove(index);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        Context context = getContext();
        // Exit animations mirror the enter ones using exitAnimationRes, and the list's listener
        // uses variant 1.
        if (context != null && animationProvider != null) {
            View titleContainer = findView(R.id.layout_title_container);
            int zero = 0;
            if (titleContainer != null) {
                ControllerBase activityPresenter = ((InstabugDialogActivity) animationProvider).a;
                titleContainer.setAnimation(AnimationUtils.loadAnimation(context, activityPresenter != null ? ((ActionDispatcher) activityPresenter).exitAnimationRes : 0));
            }
            ListView listView = optionsListView;
            if (listView != null) {
                ControllerBase activityPresenter = ((InstabugDialogActivity) animationProvider).a;
                Animation animation = AnimationUtils.loadAnimation(context, activityPresenter != null ? ((ActionDispatcher) activityPresenter).exitAnimationRes : zero);
                animation.setAnimationListener(new ListAnimationListener(listView, 1));
                listView.setAnimation(animation);
            }
        }
        // View references are dropped because the retained fragment outlives its views; the next
        // initViews finds them again and builds a new adapter.
        titleView = null;
        optionsListView = null;
        optionsAdapter = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // The listener and animation provider both point at the activity, so they are cleared when
        // the retained fragment detaches from it.
        super.onDetach();
        listener = null;
        animationProvider = null;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item listener is removed first so that a second tap cannot pick another option while
        // the first is being handled.
        AdapterView listView = optionsListView;
        if (listView != null) {
            listView.setOnItemClickListener(null);
        }
        DirectionsClickListener currentListener = this.listener;
        if (currentListener != null) {
            // The position indexes options directly because the chats entry was removed in
            // onCreate.
            PromptOption option = (PromptOption) ListUtils.getOrNull(position, options);
            View[] views = {findView(R.id.instabug_main_prompt_container), findView(R.id.instabug_pbi_container)};
            ((InstabugDialogActivity) currentListener).z(option, views);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BasePresenter hostPresenter = presenter;
        if (hostPresenter != null) {
            ControllerBase promptPresenter = (PromptPresenter) hostPresenter;
            Reference hostRef = (WeakReference) promptPresenter.target;
            if (hostRef != null) {
                PromptFragmentHost host = (PromptFragmentHost) hostRef.get();
                if (host != null) {
                    Reference hostRefAgain = (WeakReference) promptPresenter.target;
                    if (hostRefAgain != null) {
                        PromptFragmentHost host1 = (PromptFragmentHost) hostRefAgain.get();
                        if (host1 != null) {
                            InstabugPromptDialogFragment fragment = (InstabugPromptDialogFragment) host1;
                            TextView title = fragment.titleView;
                            if (title != null && fragment.getArguments() != null && fragment.getArguments().getString("dialog_title") != null) {
                                title.setText(fragment.getArguments().getString("dialog_title"));
                            }
                        }
                    }
                    BaseFragment baseFragment = (InstabugPromptDialogFragment) host;
                    FeatureFlags.applyTo(baseFragment.rootView);
                    View view = baseFragment.findView(R.id.instabug_pbi_container);
                    if (view != null && view.getVisibility() == 0 && AccessibilityUtils.isTalkbackEnabled()) {
                        WeakHashMap tags = ViewTags.views;
                        view.setImportantForAccessibility(4);
                    }
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BasePresenter hostPresenter = presenter;
        if (hostPresenter != null) {
            PromptPresenter promptPresenter = (PromptPresenter) hostPresenter;
        }
    }
}
