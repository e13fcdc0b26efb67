/*
 * y packs the title, screenshot, items and kill flag into a new-task intent, and onCreate reads
 * them back and shows the first list. z passes each chosen option to the ActionDispatcher, and
 * showOptions stacks sub-lists. onDestroy hands the screenshot to ActionDispatcher.dispatch only
 * when the activity is finishing and the last chosen option was not a leaf.
 */
package com.instabug.bug.invocation.invocationdialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import com.instabug.bug.R;
import com.instabug.library._InstabugActivity;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugThemeResolver;

import app.tasks2.ControllerBase;

import prompt.dialog.ActionDispatcher;
import prompt.dialog.AnimationProvider;
import prompt.dialog.DialogHost;
import prompt.dialog.DirectionsClickListener;
import prompt.dialog.InstabugPromptDialogFragment;
import prompt.dialog.PromptOption;

import java.util.ArrayList;

/**
 * The SDK's prompt: a dimmed screen showing the invocation's options (extra "dialog_items") in
 * InstabugPromptDialogFragment. a is its presenter and d the invocation's screenshot, deleted when
 * the prompt closes without handing it off. Without items it closes at once.
 */
public class InstabugDialogActivity extends AppCompatActivity implements _InstabugActivity, DirectionsClickListener, AnimationProvider, DialogHost {
    public ControllerBase a;
    public Uri d;
    /**
     * Kept across recreation through onSaveInstanceState; when it is null, onCreate finishes at
     * once.
     */
    private ArrayList items;
    /**
     * Overwritten on each z call: true when that option had no children, which makes onDestroy
     * skip the dispatch.
     */
    private boolean handedOff;
    /**
     * The views from the last z call, used by showOptions as shared elements.
     */
    private View[] sharedViews;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an activity.
     */
    public static Intent y(Context context, String title, Uri screenshot, ArrayList items, boolean shouldBeKilled) {
        Intent intent = new Intent(context, InstabugDialogActivity.class);
        intent.putExtra("dialog_title", title);
        intent.putExtra("screenshot_uri", screenshot);
        intent.putExtra("dialog_items", items);
        intent.putExtra("should_be_killed", shouldBeKilled);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.ib_core_anim_fade_in, R.anim.ib_core_anim_fade_out);
        super.onCreate(bundle);
        setTheme(InstabugThemeResolver.resolveTheme(SettingsManager.getInstance().getTheme()));
        setContentView(R.layout.ib_lyt_activity_dialog);
        d = getIntent().getParcelableExtra("screenshot_uri");
        // On recreation the items come from the bundle written in onSaveInstanceState, else from
        // the launching intent.
        items = (ArrayList) (bundle != null ? bundle.getSerializable("dialog_items") : getIntent().getSerializableExtra("dialog_items"));
        if (items == null) {
            // This finish still reaches onDestroy with handedOff false, so the screenshot is
            // dispatched.
            finish();
            return;
        }
        a = new ActionDispatcher(this);
        // Tapping the dimmed area around the fragment closes the prompt.
        findViewById(R.id.ib_dialog_container).setOnClickListener(view -> finish());
        // After recreation the fragment manager restores the fragment and back stack itself, so
        // adding it again would duplicate it.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ib_fragment_container, InstabugPromptDialogFragment.newInstance(getIntent().getStringExtra("dialog_title"), false, items))
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("dialog_items", items);
        super.onSaveInstanceState(bundle);
    }

    /** An option was chosen in the list; views are the list's container and footer, for the transition. */
    public void z(PromptOption option, View... views) {
        if (option == null) {
            return;
        }
        sharedViews = views;
        // Null or empty children make a leaf; for example, an option with zero children sets
        // handedOff true, so closing later dispatches nothing.
        boolean leaf = option.children == null || option.children.isEmpty();
        handedOff = leaf;
        ((ActionDispatcher) a).onOptionChosen(option, d);
        // Only a leaf closes the screen, and only when it was launched with should_be_killed true,
        // since the flag defaults to false.
        if (leaf && getIntent().getBooleanExtra("should_be_killed", false)) {
            finish();
        }
    }

    /** Replaces the list with an option's sub-options; back returns to the list before. */
    public void showOptions(String title, ArrayList options) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (sharedViews != null) {
            for (View view : sharedViews) {
                // Only views that have a transition name take part, each under that name.
                if (view != null && ViewCompat.getTransitionName(view) != null) {
                    transaction.addSharedElement(view, ViewCompat.getTransitionName(view));
                }
            }
        }
        // The back-stack entry lets back return to the previous list, and the zero animation ids
        // give no enter or exit animation.
        transaction.setCustomAnimations(0, 0)
                .addToBackStack(null)
                .replace(R.id.ib_fragment_container, InstabugPromptDialogFragment.newInstance(title, true, options))
                .commit();
    }

    @Override
    public void onBackPressed() {
        // a stays null when onCreate ended early for missing items.
        if (a != null) {
            ((ActionDispatcher) a).onBack();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed only to be recreated, so that case
        // keeps the screenshot.
        if (isFinishing() && !handedOff) {
            ActionDispatcher.dispatch(d);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default closing transition.
        overridePendingTransition(R.anim.ib_core_anim_fade_in, R.anim.ib_core_anim_fade_out);
    }
}
