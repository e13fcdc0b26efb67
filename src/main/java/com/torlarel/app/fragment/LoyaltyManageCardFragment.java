/*
 * Shows the screen for adding cards, removing a card and resetting the PIN, with titles, hints and
 * button copy taken from the loyalty config and the current cards listed in a RecyclerView. Clicks
 * on the two fields and three buttons go to DialogActionClickListener with codes 0 to 4. The
 * remaining members are Hilt injection plumbing. The fragment's context and inflater are wrapped
 * in ConfigSource, and a ComponentManager is created lazily under a lock. On attach the presenter
 * is fetched once from the generated component.
 */
package com.torlarel.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hilt.ComponentManager;
import app.hilt.ConfigSource;
import app.core2.AppConfig2;
import app.core2.AppConfig;
import app.component.FragmentHost;
import app.listing.CardSelection;
import app.network.RtService;
import app.util3.SamplingUtils;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.model.FeaturesData;
import com.torlarel.app.model.LoyaltyConfig;
import com.torlarel.app.model.PaytronixRewardsCardsData;

import java.util.ArrayList;

public final class LoyaltyManageCardFragment extends Fragment implements zi.b_2 {
   /**
    * Being volatile lets g() read it without the lock and still see a fully built manager.
    */
   public volatile ComponentManager componentManager;
   /**
    * Set from SamplingUtils.isGetContextFixDisabled; when true, getContext returns the wrapper
    * even while the base context is null.
    */
   public boolean contextInjected;
   /**
    * Makes injection happen once, whichever onAttach overload runs first.
    */
   public boolean injected = false;
   public final Object componentLock = new Object();
   public final PaytronixRewardsCardsData rewardsCardsData;
   public LinearLayout cardsContainer;
   public CardSelection cardsAdapter;
   public ArrayList cards;
   public TextInputLayout usernameContainer;
   public TextInputLayout pinContainer;
   public EditText cardNumberInput;
   public EditText pinInput;
   public Button addCardButton;
   public Button removeButton;
   public Button resetPinButton;
   public TextView errorText;
   /**
    * Created by ensureInjected on first use and then reused by getContext.
    */
   public ConfigSource contextWrapper;
   public RtService presenter;

   public LoyaltyManageCardFragment(PaytronixRewardsCardsData data) {
      this.rewardsCardsData = data;
   }

   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_loyalty_managecard, container, false);
      LoyaltyConfig managecard = AppConfig.getLoyaltyConfig();
      this.cardNumberInput = (EditText)view.findViewById(R.id.edt_cardnumber);
      this.pinInput = (EditText)view.findViewById(R.id.edit_pin);
      this.addCardButton = (Button)view.findViewById(R.id.btn_add_card);
      this.errorText = (TextView)view.findViewById(R.id.error_text);
      this.removeButton = (Button)view.findViewById(R.id.btn_remove);
      this.cardsContainer = (LinearLayout)view.findViewById(R.id.cardsContainer);
      this.resetPinButton = (Button)view.findViewById(R.id.btn_resetpass);
      this.cards = new ArrayList<>();
      TextView title = (TextView)view.findViewById(R.id.tv_manage_title);
      TextView subtitle = (TextView)view.findViewById(R.id.tv_manage_subtitle);
      this.usernameContainer = (TextInputLayout)view.findViewById(R.id.username_container);
      this.pinContainer = (TextInputLayout)view.findViewById(R.id.pass_container);
      TextView disableSubject = (TextView)view.findViewById(R.id.manage_disable_subject);
      TextView disableBody = (TextView)view.findViewById(R.id.manage_disable_body);
      TextView resetTitle = (TextView)view.findViewById(R.id.manage_reset_title);
      title.setText(managecard.getManageAddSubject());
      subtitle.setText(managecard.getManageAddBody());
      this.usernameContainer.setHint((CharSequence)managecard.getManageAddCardInput());
      this.pinContainer.setHint((CharSequence)managecard.getManageAddPinInput());
      disableSubject.setText(managecard.getManageDisableSubject());
      disableBody.setText(managecard.getManageDisableBody());
      resetTitle.setText(managecard.getManageResetTitle());
      ((GradientDrawable)this.addCardButton.getBackground()).setColor(Color.parseColor(AppConfig2.accentColor));
      ((GradientDrawable)this.removeButton.getBackground()).setColor(Color.parseColor(AppConfig2.accentColor));
      this.addCardButton.setText((CharSequence)managecard.getManageAddButtonCopy());
      this.removeButton.setText((CharSequence)managecard.getManageDisableButtonCopy());
      this.resetPinButton.setText((CharSequence)managecard.getManageResetButtonCopy());
      FeaturesData featuresData = AppConfig.getVersion().getFeaturesData();
      TextInputLayout pinLayout = this.pinContainer;
      short pinVisibility;
      // For one loyalty type, matched ignoring case, the PIN field is hidden (8 is View.GONE);
      // otherwise it is shown (0 is View.VISIBLE).
      if (featuresData.getLoyaltyType().equalsIgnoreCase("excentus")) {
         pinVisibility = 8;
      } else {
         pinVisibility = 0;
      }

      pinLayout.setVisibility(pinVisibility);
      // Codes 0 to 4 tell DialogActionClickListener which control was clicked: card number, PIN,
      // add, remove and reset PIN, in that order.
      this.cardNumberInput.setOnClickListener(new DialogActionClickListener(this, 0));
      this.pinInput.setOnClickListener(new DialogActionClickListener(this, 1));
      this.pinInput.setText("");
      this.addCardButton.setOnClickListener(new DialogActionClickListener(this, 2));
      this.removeButton.setOnClickListener(new DialogActionClickListener(this, 3));
      this.resetPinButton.setOnClickListener(new DialogActionClickListener(this, 4));
      RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
      ArrayList cardList = new ArrayList();
      this.cards = cardList;
      // The cards are copied into a new list, so the adapter does not share the model's list.
      cardList.addAll(rewardsCardsData.getCards());
      cardList = this.cards;
      this.getContext();
      managecard.getManageDisableCardImg();
      this.cardsAdapter = new CardSelection(cardList);
      Context context = this.getContext();
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(this.cardsAdapter);
      // The cards section is hidden (8) when the card list is empty and shown (0) otherwise.
      if (this.cards.size() == 0) {
         this.cardsContainer.setVisibility(8);
      } else {
         this.cardsContainer.setVisibility(0);
      }

      return view;
   }

   /**
    * Does nothing once the wrapper exists; on the first call it also records contextInjected.
    */
   public final void ensureInjected() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = new ConfigSource(context, this);
         this.contextInjected = SamplingUtils.isGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * Double-checked locking: the outer check skips the lock once the manager exists, and the inner
    * check stops two threads from each creating one.
    */
   @Override
   public final Object g() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   /**
    * Returns null only when the base context is null and contextInjected is false; in every other
    * case it makes sure the wrapper exists and returns the ConfigSource instead of the raw
    * context.
    */
   @Override
   public final Context getContext() {
      Context baseContext = super.getContext();
      Object result;
      if (baseContext == null) {
         result = null;
         if (!this.contextInjected) {
            return (Context)result;
         }
      }

      this.ensureInjected();
      result = this.contextWrapper;
      return (Context)result;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureInjected();
      if (!this.injected) {
         this.injected = true;
         // Inject the presenter once from the fragment's generated component.
         this.presenter = (RtService)((FragmentHost)(ManageCardEntryPoint)this.g()).graph.tokenProvider.get();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      ConfigSource wrapper = new ConfigSource(inflater, this);
      return inflater.cloneInContext(wrapper);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ConfigSource wrapper = this.contextWrapper;
      boolean sameActivity;
      // The check passes when there is no wrapper yet or the wrapper's activity is this one; a
      // different activity makes checkState throw IllegalStateException.
      if (wrapper != null && ComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureInjected();
      if (!this.injected) {
         this.injected = true;
         this.presenter = (RtService)((FragmentHost)(ManageCardEntryPoint)this.g()).graph.tokenProvider.get();
      }

   }
}
