package app.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.location.LocationManager;
import app.loyalty.store.LoyaltyCardRepository;
import app.network.RtService;
import app.network.RtServiceHolder;
import app.provider.Provider;
import app.worker.ModuleHost;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * Fills the {@link Inject} fields of the app's entry-point fragments from the application's graph as
 * they attach, and of its entry-point views as they are built: the injection their generated Hilt
 * base classes do in the published app.
 */
public final class EntryPointInjector extends FragmentManager.FragmentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AppGraph graph;

    public EntryPointInjector(AppGraph graph) {
        this.graph = graph;
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment fragment, Context context) {
        inject(fragment, Fragment.class);
    }

    /** Fills target's {@link Inject} fields, declared below the framework class stop. */
    public void inject(Object target, Class<?> stop) {
        try {
            for (Class<?> type = target.getClass(); type != stop; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        field.setAccessible(true);
                        field.set(target, providerFor(field.getType()).get());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Provider providerFor(Class<?> type) {
        if (type == LocationManager.class) return graph.sessionProvider;
        if (type == LoyaltyCardRepository.class) return graph.networkProvider;
        if (type == RtService.class) return graph.tokenProvider;
        if (type == RtServiceHolder.class) return graph.authProvider;
        // The route store map's navigation helper, a host handed no parts.
        if (type == ModuleHost.class) return () -> new ModuleHost(null, null);
        throw new IllegalStateException("The app's graph has no binding for " + type.getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
