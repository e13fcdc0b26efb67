package com.torlarel.app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.core2.Dialogs;

/**
 * Opens directions to a fixed point. type picks how host is cast: 0 BusinessContactSheet, 1
 * BottomSheetFragment, anything else StoreDetailFragment (a store's detail). A host of the wrong class throws
 * ClassCastException on click.
 */
public final class CoordinateClickListener implements View.OnClickListener {
   public final int type;
   public final float latitude;
   public final float longitude;
   public final Fragment host;

   public CoordinateClickListener(Fragment host, float latitude, float longitude, int type) {
      this.type = type;
      this.host = host;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   /**
    * This constructor always uses type 1.
    */
   public CoordinateClickListener(float latitude, float longitude, BottomSheetFragment host) {
      this.type = 1;
      this.latitude = latitude;
      this.longitude = longitude;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      switch (type) {
         case 0:
            Dialogs.openDirections(latitude, longitude, ((BusinessContactSheet)this.host).getActivity());
            return;
         case 1:
            {
               Fragment host = (BottomSheetFragment)this.host;
               Dialogs.openDirections(latitude, longitude, host.getActivity());
               return;
            }
         default:
            Dialogs.openDirections(latitude, longitude, ((StoreDetailFragment)this.host).getActivity());
            return;
      }
   }
}
