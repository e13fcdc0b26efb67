/*
 * Builds the application-wide graph. It keeps the settings store, session schema and database
 * handle it is given. It also creates eighteen providers, each a ProviderFactory holding this
 * graph, a distinct integer from 0 to 17 and a 0, passed through DoubleCheckProvider.wrap. After
 * its first get(), each provider keeps returning one shared instance. No factory runs during
 * construction; each one first runs when its provider is asked for a value.
 */
package app.component;

import app.database.DatabaseHandle;
import app.injection.Injectable;
import app.injection.ScopeOwner;
import app.provider.DoubleCheckProvider;
import app.provider.Provider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;
import app.settings.SettingsStore;
import app.storage2.SessionSchema;
import app.ui.ContextBinder;

/**
 * The root holder. Every provider is wrapped in a {@link DoubleCheckProvider}
 * so that each one yields a single instance.
 */
public final class AppGraph implements AppLifecycle, ContextBinder, Injectable, ScopeOwner, GeneratedComponent,
		FragmentGetContextFix.FragmentGetContextFixEntryPoint {
	/**
	 * Points at the graph itself, so holders of the graph can reach it through a field.
	 */
	public final AppGraph self = this;

	public final SettingsStore settings;
	public final DatabaseHandle database;
	public final SessionSchema preferences;
	public final Provider sessionProvider;
	public final Provider accountProvider;
	public final Provider networkProvider;
	public final Provider cacheProvider;
	public final Provider clockProvider;
	public final Provider loggerProvider;
	public final Provider authProvider;
	public final Provider tokenProvider;
	public final Provider dispatcherProvider;
	public final Provider cartProvider;
	public final Provider orderProvider;
	public final Provider catalogProvider;
	public final Provider locationProvider;
	public final Provider storeProvider;
	public final Provider notificationProvider;
	public final Provider analyticsProvider;
	public final Provider imageProvider;
	public final Provider featureFlagProvider;

	/**
	 * Argument order differs from assignment order: the second argument fills preferences and the
	 * third fills database, so callers must pass the schema before the database handle.
	 */
	public AppGraph(SettingsStore pb, SessionSchema cc, DatabaseHandle db) {
		this.settings = pb;
		this.database = db;
		this.preferences = cc;
		// Passing this from a running constructor is harmless here because wrap only stores the
		// factory. A factory first runs on get(), and by then every field is assigned. The integer
		// tags do not follow the order of these lines.
		this.sessionProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 0, 0));
		this.accountProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 2, 0));
		this.networkProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 1, 0));
		this.cacheProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 7, 0));
		this.clockProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 6, 0));
		this.loggerProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 5, 0));
		this.authProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 4, 0));
		this.tokenProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 3, 0));
		this.dispatcherProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 8, 0));
		this.cartProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 12, 0));
		this.orderProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 13, 0));
		this.catalogProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 14, 0));
		this.locationProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 11, 0));
		this.storeProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 15, 0));
		this.notificationProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 10, 0));
		this.analyticsProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 9, 0));
		this.imageProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 16, 0));
		this.featureFlagProvider = DoubleCheckProvider.wrap(new ProviderFactory(this, 17, 0));
	}

	/** The app binds no @DisableFragmentGetContextFix flag. */
	@Override
	public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
		// Collections.emptySet is immutable, so no caller can add a flag to the returned set.
		return java.util.Collections.emptySet();
	}
}
