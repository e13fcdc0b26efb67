/*
 * Shows the car-wash receipts as two tabs, "Wash Codes" and "Monthly Payments", fed by
 * CarWashPagerAdapter. The fragment also serves as its own Hilt component manager. It creates a
 * ComponentManager lazily, wraps its context and layout inflater in ConfigSource, and injects
 * RtService and LocationManager once when attached. Both onAttach overloads run ensureContext
 * before injectDependencies, so the wrapper exists before the graph is read. onResume sets the top
 * bar to Pushed with the title "Receipts".
 */
package app.carwash2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppGraph;
import app.component.FragmentHost;
import app.core2.AppConfig2;
import app.core2.TabItem;
import app.core2.DiscountFilter;
import app.views.ViewFinder;
import app.hilt.ComponentManager;
import app.hilt.ConfigSource;
import dagger.hilt.internal.GeneratedComponentManager;
import app.location.LocationManager;
import app.main.actions.TopBarStateHandler;
import app.network.RtService;
import dagger.hilt.internal.Preconditions;
import app.util3.SamplingUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.google.android.material.tabs.TabLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.customView.LockableViewPager;

import java.util.ArrayList;

public final class CarWashTabsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by ensureContext and returned by getContext from then on.
     */
    public ConfigSource hiltContext;
    /**
     * Captured alongside hiltContext. getContext uses it to decide whether to return null when the
     * base context is missing.
     */
    public boolean contextReady;
    /**
     * volatile so that a manager published inside the synchronized block is seen fully built by
     * threads that skip the lock.
     */
    public volatile ComponentManager componentManager;
    public final Object lock;
    /**
     * Guards injectDependencies, so a second onAttach call does not fetch the providers again.
     */
    public boolean injected;
    public RtService dependencies;
    public final TopBarStateHandler listener;
    public LocationManager tracker;

    public CarWashTabsFragment(TopBarStateHandler listener) {
        this.lock = new Object();
        this.injected = false;
        this.listener = listener;
    }

    /**
     * Does nothing once the wrapper exists, so repeated attach calls keep the first ConfigSource.
     */
    public final void ensureContext() {
        if (this.hiltContext == null) {
            Context base = super.getContext();
            this.hiltContext = new ConfigSource(base, this);
            this.contextReady = SamplingUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            // The generated component is cast to CarWashTabsInjector and then to FragmentHost to
            // reach the graph; the cast throws if the component is another type.
            AppGraph appGraph = ((FragmentHost) (CarWashTabsInjector) generatedComponent()).graph;
            dependencies = (RtService) appGraph.tokenProvider.get();
            tracker = (LocationManager) appGraph.sessionProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized check avoids taking the lock once the manager
        // exists, and the second check inside stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, the base context is null and null is returned unless contextReady is
        // true; otherwise the ConfigSource wrapper is returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectDependencies();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_tabs_container, viewGroup, false);
        // missingId follows the lookup in progress, so the exception names whichever of pager or
        // tabs was absent first.
        int missingId = com.instabug.all.R.id.pager;
        LockableViewPager pager = (LockableViewPager) ViewFinder.findChildViewById(view, com.instabug.all.R.id.pager);
        if (pager != null) {
            missingId = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(view, R.id.tabs);
            if (tabs != null) {
                RelativeLayout root = (RelativeLayout) view;
                tabs.setBackgroundColor(Color.parseColor(AppConfig2.primaryColor));
                pager.setPagingEnabled(false);
                // The list gets room for three items but only two are added. Type 0 is the
                // wash-code tab and type 1 the payments tab.
                ArrayList<TabItem> tabItems = new ArrayList<>(3);
                tabItems.add(new TabItem("Wash Codes", 0));
                tabItems.add(new TabItem("Monthly Payments", 1));
                // The child fragment manager makes the page fragments belong to this fragment, not
                // to the activity.
                pager.setAdapter(new CarWashPagerAdapter(this, getChildFragmentManager(), tabItems));
                // setupWithViewPager builds the tabs from the adapter's getPageTitle values.
                tabs.setupWithViewPager(pager);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflate = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a ConfigSource so views inflated by this fragment get the
        // wrapped context.
        return inflate.cloneInContext(new ConfigSource(inflate, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.listener.updateTopBar(DiscountFilter.Pushed, "Receipts");
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ConfigSource hiltContext = this.hiltContext;
        // checkState throws IllegalStateException when an existing wrapper belongs to a different
        // activity, which blocks reattaching a retained instance elsewhere.
        Preconditions.checkState(hiltContext == null || ComponentManager.findActivity(hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectDependencies();
    }
}
