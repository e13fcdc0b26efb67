/*
 * Gives fragments a RouteNavigationListener host: onCreate casts the activity into host when it is
 * a MainActivity or LoginSignUpActivity, and otherwise leaves host unchanged.
 */
package com.torlarel.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.login.LoginSignUpActivity;

public class ActivityAwareFragment extends Fragment {
   public RouteNavigationListener host;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getActivity() instanceof MainActivity) {
         this.host = (MainActivity)this.getActivity();
      }

      if (this.getActivity() instanceof LoginSignUpActivity) {
         this.host = (LoginSignUpActivity)this.getActivity();
      }

   }
}
