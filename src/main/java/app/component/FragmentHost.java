/*
 * Fragment-level component created by RegistryComponent's fragmentComponentBuilder. That builder
 * passes the registry's graph, its ScopedHolder and the registry itself. The class implements a
 * long list of callback, injector and entry-point interfaces, yet declares only two fields, a
 * constructor and one method. All state it carries is the app graph and the parent registry, and
 * anything a fragment reaches through it goes via those two references. Its one behaviour of its
 * own is supplying Hilt's internal view-model factory factory to fragments.
 */
package app.component;

import app.base.BaseListener;
import app.carwash2.CarWashCallback;
import app.carwash2.CarWashItemListener;
import app.carwash2.CarWashListener;
import app.carwash2.CarWashScreen;
import app.carwash2.CarWashSource;
import app.carwash3.CarWashHandler;
import app.carwash3.CarWashNavigator;
import app.carwash3.ListDialogFragment;
import app.clips.ui.ClipsController;
import app.clips.ui.ClipsView;
import app.contacts.ContactsCallback;
import app.discounts.DiscountCallback;
import app.game.GameCallback;
import app.game.GameListener;
import app.game.Placeholder;
import app.inbox.InboxCallback;
import app.login.LoginCallback;
import app.login2.LoginFlow;
import app.login2.LoginHelper;
import app.login2.LoginNavigator;
import app.login2.LoginObserver;
import app.login.ui.LoginUi;
import app.login.ui.LoginUiCallback;
import app.loyalty.LoyaltyCallback;
import app.loyalty.LoyaltyHandler;
import app.loyalty.LoyaltyNavigator;
import app.ordering.ui.Marker;
import app.ordering.ui.OrderingCallback;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.carwash2.CarWashTabsInjector;
import app.game.LeaderBoardFragmentInjector;
import app.ordering.ui.OrderItemFragmentInjector;
import dagger.hilt.android.internal.lifecycle.AppFactoryFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.wiring.Registry;
import com.torlarel.app.fragment.AccountInjector;
import com.torlarel.app.fragment.CartInjector;
import com.torlarel.app.fragment.CheckoutInjector;
import com.torlarel.app.fragment.DetailsInjector;
import com.torlarel.app.fragment.EditAccountInjector;
import com.torlarel.app.fragment.FeedbackInjector;
import com.torlarel.app.fragment.FragmentCallback;
import com.torlarel.app.fragment.FragmentConfig;
import com.torlarel.app.fragment.FragmentScreen;
import com.torlarel.app.fragment.HelpInjector;
import com.torlarel.app.fragment.HistoryInjector;
import com.torlarel.app.fragment.HomeInjector;
import com.torlarel.app.fragment.ManageCardEntryPoint;
import com.torlarel.app.fragment.MapInjector;
import com.torlarel.app.fragment.OffersInjector;
import com.torlarel.app.fragment.OnboardingInjector;
import com.torlarel.app.fragment.PlaceholderMarkerNine;
import com.torlarel.app.fragment.ProfileInjector;
import com.torlarel.app.fragment.ReceiptsInjector;
import com.torlarel.app.fragment.RedeemCallback;
import com.torlarel.app.fragment.RewardsInjector;
import com.torlarel.app.fragment.ScannerInjector;
import com.torlarel.app.fragment.SearchInjector;
import com.torlarel.app.fragment.SettingsInjector;
import com.torlarel.app.fragment.StoresInjector;
import com.torlarel.app.fragment.SupportFragmentInjector;
import com.torlarel.app.fragment.WalletInjector;
import com.torlarel.app.fragment.WelcomeInjector;

/**
 * Fragment-level holder; implements the fragment entry interfaces and keeps
 * back-references to {@link AppGraph} and {@link RegistryComponent}.
 */
public final class FragmentHost implements BaseListener, CarWashCallback, CarWashSource, CarWashScreen, CarWashItemListener, CarWashListener, ClipsView, ClipsController, ContactsCallback, DiscountCallback,
		FragmentCallback, FragmentScreen, FragmentConfig, HomeInjector, AccountInjector, SettingsInjector, OffersInjector, RewardsInjector, WalletInjector, CartInjector, CheckoutInjector, SearchInjector, ProfileInjector, HistoryInjector, DetailsInjector,
		MapInjector, StoresInjector, ScannerInjector, ReceiptsInjector, HelpInjector, FeedbackInjector, WelcomeInjector, OnboardingInjector, GameListener, GameCallback, Placeholder, InboxCallback, LoyaltyHandler, LoyaltyNavigator, LoyaltyCallback, LoginCallback,
		LoginFlow, LoginHelper, LoginNavigator, LoginObserver, LoginUi, LoginUiCallback, OrderingCallback, Marker, ListDialogFragment, CarWashHandler, CarWashNavigator, Registry, GeneratedComponent,
		FragmentComponent, CarWashTabsInjector, LeaderBoardFragmentInjector, PlaceholderMarkerNine, ManageCardEntryPoint, RedeemCallback, SupportFragmentInjector, EditAccountInjector,
		OrderItemFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint {
	/**
	 * When built through the registry's builder, this is the same AppGraph instance the parent
	 * holds. Its double-checked providers therefore hand every fragment the same app-wide
	 * instances.
	 */
	public final AppGraph graph;
	/**
	 * Parent component. build() passes RegistryComponent.this, so every host made by one registry
	 * points back to that registry.
	 */
	public final RegistryComponent registry;

	/**
	 * References are stored exactly as given, with no null checks.
	 */
	public FragmentHost(AppGraph binder, ScopedHolder subg, RegistryComponent reg) {
		this.graph = binder;
		this.registry = reg;
	}

	/** Hilt's view-model factory for the fragments that ask for it (DefaultViewModelFactories.getFragmentFactory). */
	@Override
	public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		// Calls AppFactoryFactories.noKeys on each request instead of keeping the result in a
		// field, so the host holds no view-model state of its own.
		return AppFactoryFactories.noKeys();
	}

}
