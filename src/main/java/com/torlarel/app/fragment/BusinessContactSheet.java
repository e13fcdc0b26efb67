/*
 * Bottom-sheet dialog showing one store's name, address, phone, distance and optional logo, with
 * call and navigate buttons. onCreateDialog paints the window with a translucent overlay and hands
 * that same drawable to a show listener. onCreateView inflates the layout and packs its views into
 * binding, and onViewCreated fills them from store and locationTracker. store must be set before
 * the view is created; locationTracker is read when the store's coordinates fail to parse or
 * location permission is granted.
 */
package com.torlarel.app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ModalBinding;
import app.core2.AppConfig;
import app.core2.AppConfig2;
import app.carwash2.DispatchClickListener;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.location.LocationManager;
import androidx.core.content.ContextCompat;
import app.util3.DistanceCalculator;
import app.views.ViewFinder;

import com.paytronix.parkers.R;
import com.torlarel.app.model.LocationData;
import com.torlarel.app.model.StoreData;

import java.util.HashMap;
import java.util.Map;

public class BusinessContactSheet extends BaseDialogFragment {
    public StoreData store;
    public LocationManager locationTracker;
    public ModalBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ColorDrawable overlay = new ColorDrawable(getResources().getColor(R.color.RT_MAIN_BACKGROUND_95));
        dialog.getWindow().setBackgroundDrawable(overlay);
        // The listener receives the exact drawable installed as the window background, so any
        // change it makes to that drawable shows on the window.
        dialog.setOnShowListener(new DialogShowListener(0, this, overlay));
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setDialogStyle(R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_business_contact_v1, container, false);
        // i always holds the ID being looked up, so the exception at the end can name the first
        // view that was missing.
        int i = R.id.fab_call;
        View viewFab = ViewFinder.findChildViewById(view, R.id.fab_call);
        if (viewFab != null) {
            i = R.id.fab_navigate;
            View viewFab2 = ViewFinder.findChildViewById(view, R.id.fab_navigate);
            if (viewFab2 != null) {
                i = R.id.logo;
                View viewLogo = ViewFinder.findChildViewById(view, R.id.logo);
                if (viewLogo != null) {
                    i = R.id.tv_dist;
                    View viewDist = ViewFinder.findChildViewById(view, R.id.tv_dist);
                    if (viewDist != null) {
                        i = R.id.tv_phone;
                        View viewPhone = ViewFinder.findChildViewById(view, R.id.tv_phone);
                        if (viewPhone != null) {
                            i = R.id.txt_businessLocation;
                            View viewBusinessLocation = ViewFinder.findChildViewById(view, R.id.txt_businessLocation);
                            if (viewBusinessLocation != null) {
                                i = R.id.txt_businessName;
                                View viewBusinessName = ViewFinder.findChildViewById(view, R.id.txt_businessName);
                                if (viewBusinessName != null) {
                                    i = R.id.view;
                                    View viewLinearLay = ViewFinder.findChildViewById(view, R.id.view);
                                    if (viewLinearLay != null) {
                                        i = R.id.view2;
                                        View viewLinearLay2 = ViewFinder.findChildViewById(view, R.id.view2);
                                        if (viewLinearLay2 != null) {
                                            // onViewCreated reads these views back through
                                            // ModalBinding's fields image, content, title,
                                            // subtitle, text, caption and container, casting each
                                            // one. The argument order here must therefore agree
                                            // with that field mapping.
                                            binding = new ModalBinding(
                                                    (ConstraintLayout) view,
                                                    (ImageView)viewFab,
                                                    (ImageView)viewFab2,
                                                    (ImageView)viewLogo,
                                                    (TextView)viewDist,
                                                    (TextView)viewPhone,
                                                    (TextView)viewBusinessLocation,
                                                    (TextView)viewBusinessName,
                                                    viewLinearLay,
                                                    viewLinearLay2,
                                                    0
                                            );
                                            return view;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the nine lookups returns null. For example, if the logo is absent, i
        // is R.id.logo and the message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy. binding stays null until the next onCreateView,
        // so nothing may read it in between.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // store is dereferenced immediately, so a null store fails here before any view is filled.
        Map<String, String> map = new HashMap<>();
        map.put("store_id", String.valueOf(store.getId()));
        map.put("store_name", store.getName());

        // A null or non-numeric coordinate falls back to the tracked location, as the distance
        // does below.
        float lat;
        float lng;
        try {
            lat = Float.parseFloat(store.getLatitude());
            lng = Float.parseFloat(store.getLongitude());
        } catch (Exception ex) {
            lat = (float) this.locationTracker.getLatitude();
            lng = (float) this.locationTracker.getLongitude();
        }
        LocationData locationData = store.getLocationData();

        ModalBinding binding = this.binding;
        ImageView fabCall = (ImageView) binding.image;
        ImageView fabNav = (ImageView) binding.content;
        TextView storeLocation = (TextView) binding.title;
        TextView storePhone = (TextView) binding.subtitle;
        TextView storeDist = (TextView) binding.text;
        TextView storeName = (TextView) binding.caption;
        ImageView storeLogo = (ImageView) binding.container;

        // A null locationData, or any getter that throws, replaces the whole line with the failure
        // text. A single null part does not throw: concatenation prints it as "null", as in "12
        // Main St null, TX 75001".
        try {
            storeLocation.setText(locationData.getAddress() + " " + locationData.getCity() + ", " + locationData.getState() + " " + locationData.getZip());
        } catch (Exception ignored) {
            storeLocation.setText("Failed to get address");
        }

        storeName.setText(store.getName());
        // The color is applied before the text. An unparseable primary color therefore skips both;
        // a good color with a null locationData keeps the color but shows the failure text.
        try {
            storePhone.setTextColor(Color.parseColor(AppConfig2.primaryColor));
            storePhone.setText(locationData.getDisplay_phone());
        } catch (Exception ignored) {
            storePhone.setText("Failed to get phone number.");
        }

        int locationPermissionStatus = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, tv_dist keeps whatever
        // text the layout gave it.
        if (locationPermissionStatus == 0) {
            Location srcLoc = new Location("src_loc");
            srcLoc.setLongitude(this.locationTracker.getLongitude());
            srcLoc.setLatitude(this.locationTracker.getLatitude());
            Location dstLoc = new Location("dst_loc");

            // If either store coordinate fails to parse, the destination collapses onto the
            // device's own position. The formatted distance is then that of zero metres.
            try {
                dstLoc.setLongitude(Float.parseFloat(store.getLongitude()));
                dstLoc.setLatitude(Float.parseFloat(store.getLatitude()));
            } catch (Exception ex) {
                dstLoc.setLongitude(srcLoc.getLongitude());
                dstLoc.setLatitude(srcLoc.getLatitude());
            }

            storeDist.setText(DistanceCalculator.formatDistance(srcLoc, dstLoc));
        }

        ((GradientDrawable)fabNav.getBackground()).setColor(Color.parseColor(AppConfig2.primaryColor));
        // Receives the coordinates resolved at the top, which include the tracked-location
        // fallback.
        fabNav.setOnClickListener(new CoordinateClickListener(this, lat, lng, 0));

        ((GradientDrawable)fabCall.getBackground()).setColor(Color.parseColor(AppConfig2.primaryColor));
        // locationData is passed as is and may be null here.
        fabCall.setOnClickListener(new DispatchClickListener(26, this, locationData));

        // Clips the logo's drawing to the view's outline.
        storeLogo.setClipToOutline(true);
        // With the logo hidden, it is shrunk to 0×0 and the name's start margin is removed, so the
        // name takes the logo's place. The cast assumes storeName sits directly in a
        // ConstraintLayout.
        if(AppConfig.getConfig().getShowBusinessLogo()) {
            com.bumptech.glide.Glide.with(this).load(store.getLogo()).into(storeLogo);
        }else{
            ViewGroup.LayoutParams imageLayoutParams = storeLogo.getLayoutParams();
            imageLayoutParams.height = 0;
            imageLayoutParams.width = 0;
            storeLogo.setLayoutParams(imageLayoutParams);

            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)storeName.getLayoutParams();
            params.setMarginStart(0);
            storeName.setLayoutParams(params);
        }
    }
}
