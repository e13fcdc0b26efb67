/*
 * Builds the side menu: a list headed by a user name, then a fixed Settings entry, then the
 * secondary features stored as JSON in shared preferences. While reading the features, it copies
 * the titles of some of them into static AppConfig2 fields chosen by route. Item clicks go to
 * SessionDispatcher with code 4, and the powered-by logo goes to DispatchClickListener with code
 * 29. onResume sets the toolbar title to Menu.
 */
package com.torlarel.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.SessionDispatcher;
import app.carwash2.DispatchClickListener;
import app.core2.AppConfig2;
import app.core2.AppConfig;
import app.core2.DiscountFilter;
import app.core2.HomeTab;
import app.core2.ActionType;
import app.core2.SpacingDecoration;
import app.listing.MenuAdapter;
import app.main.actions.MainActivityCallbacks;
import app.main.actions.TopBarStateHandler;

import com.google.gson.reflect.TypeToken;
import com.paytronix.parkers.R;
import com.torlarel.app.model.AppVersion;
import com.torlarel.app.model.CheckAuthenticationData;
import com.torlarel.app.model.Feature;
import com.torlarel.app.model.User;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends ActivityAwareFragment {
   public TopBarStateHandler toolbarListener;
   public MainActivityCallbacks navigationListener;
   public final ArrayList menuItems = new ArrayList();

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
      rootView.setBackgroundColor(Color.parseColor(AppConfig2.primaryColor));
      RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_changeLog);
      ImageView imageView = (ImageView)rootView.findViewById(R.id.img_logo);
      AppVersion.AppConfig appConfig = AppConfig.getConfig();
      // The logo is shown only when the config enables powered-by.
      imageView.setVisibility(appConfig.getShowPoweredBy() ? View.VISIBLE : View.GONE);
      imageView.setOnClickListener(new DispatchClickListener(29, this, appConfig));
      recyclerView.setHasFixedSize(true);
      User user = AppConfig.getUser();
      String userName = null;
      // The login type version picks the name source. Version 2 uses the user's email unless the
      // user is a guest. Version 3 uses the non-empty display name from the authentication data.
      // Any other version uses the stored user_display when the logged flag is true. If none of
      // these applies, userName stays null.
      Long version = AppConfig.getConfig().appLoginType.getVersion();
      long VERSION_2 = 2L;
      Long VERSION_3 = 3L;
      if (version.equals(VERSION_2)) {
         if (!AppConfig.isGuest()) {
            userName = user.getUserData().getEmail();
         }
      } else if (AppConfig.getConfig().appLoginType.getVersion().equals(VERSION_3)) {
         CheckAuthenticationData authenticationData = AppConfig.getCheckAuthenticationData();
         if (authenticationData.getUserDisplay() != null && !authenticationData.getUserDisplay().isEmpty()) {
            userName = authenticationData.getUserDisplay();
         }
      } else {
         SharedPreferences storedPreferences = AppConfig.prefs;
         boolean loggedIn = storedPreferences.getBoolean("logged", false);
         if (loggedIn) {
            // Defaults to an empty string when logged is true but no display name is stored.
            userName = AppConfig.prefs.getString("user_display", "");
         }
      }

      Context context = this.requireContext();
      recyclerView.addItemDecoration(new SpacingDecoration(context));
      ArrayList items = this.menuItems;
      // menuItems is a field and onCreateView can run again when the view is recreated, so it is
      // cleared first to avoid duplicate entries.
      items.clear();
      // Features are stored as JSON under SECONDARY_FEATURES in TORLAREL_PREF and parsed with
      // Gson into a List<Feature>.
      SharedPreferences featurePreferences = this.requireActivity().getSharedPreferences("TORLAREL_PREF", 0);
      List features = (List)(new E8.h_2()).d(featurePreferences.getString("SECONDARY_FEATURES", ""), TypeToken.get(new TypeToken<List<Feature>>() {
      }.getType()));
      // The parse may yield null, and an empty list is used in that case.
      if (features == null) {
         features = new ArrayList();
      }
      String routeType = ActionType.VIEW.getRouteType();
      // Settings is always the first item, ahead of every stored feature.
      items.add(new Feature("", "settings", routeType, HomeTab.SETTING.getId(), AppConfig2.settingTitle));

      // Remember the titles of the secondary features by route.
      for (Feature feature : (List<Feature>) features) {
         if (feature.getRoute().equalsIgnoreCase("store_nav")) {
            AppConfig2.headerTitle = feature.getTitle();
            continue;
         }
         if (feature.getRoute().toLowerCase().contains("support")) {
            AppConfig2.placeholderText = feature.getTitle();
            continue;
         }
         if (feature.getRoute().toLowerCase().contains("reward")) {
            AppConfig2.footerText = feature.getTitle();
            continue;
         }
         if (feature.getRoute().toLowerCase().contains("carwash")) {
            AppConfig2.errorText = feature.getTitle();
            continue;
         }
         if (feature.getRoute().toLowerCase().contains("game")) {
            AppConfig2.labelText = feature.getTitle();
            continue;
         }
         if (feature.getRoute().toLowerCase().contains("share")) {
            AppConfig2.headerSubtitle = feature.getTitle();
         }
      }
      items.addAll(features);
      MenuAdapter adapter = new MenuAdapter(userName, items);
      adapter.itemClickListener = new SessionDispatcher(this, 4);
      recyclerView.setAdapter(adapter);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      recyclerView.setLayoutManager(layoutManager);
      return rootView;
   }

   @Override
   public final void onResume() {
      super.onResume();
      if (this.toolbarListener != null) {
         // The title is fixed to Menu in default mode, and only when a toolbar listener was set.
         this.toolbarListener.updateTopBar(DiscountFilter.Default, "Menu");
      }

   }
}
