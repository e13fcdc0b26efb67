package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.paytronix.parkers.R;

import app.binder.RootViewBinding;
import app.views.ViewFinder;

/**
 * Binding for two login layouts, kept in six slots, and the car wash screen. Type 1 the login
 * activity (toolbar, back, quit, loader, title, subtitle); type 2 the sign-up fragment (title,
 * instructions, email, sign-up, skip, terms); type 3 fragment_car_wash, whose views are fields that
 * the other types leave null (views is null in type 3); type 4 a feed carousel's special card.
 */
public final class LoginSignUpBinding implements RootViewBinding {
   public final int layoutType;
   public final View root;
   public final View[] views;
   /** Type 3: the shown code, the generate-code button, how it works, the package image, manage plan, the package subtitle. */
   public final View codeContainer;
   public final View generateCode;
   public final TextView how;
   public final View imagePackage;
   public final View managePlan;
   public final View subtitle;

   public LoginSignUpBinding(View root, View[] views, int layoutType) {
      this.layoutType = layoutType;
      this.root = root;
      this.views = views;
      this.codeContainer = null;
      this.generateCode = null;
      this.how = null;
      this.imagePackage = null;
      this.managePlan = null;
      this.subtitle = null;
   }

   public LoginSignUpBinding(FrameLayout root, ConstraintLayout codeContainer, ImageView generateCode, TextView how,
         ImageView imagePackage, Button managePlan, TextView subtitle) {
      this.layoutType = 3;
      this.root = root;
      this.views = null;
      this.codeContainer = codeContainer;
      this.generateCode = generateCode;
      this.how = how;
      this.imagePackage = imagePackage;
      this.managePlan = managePlan;
      this.subtitle = subtitle;
   }

   /** Inflates the login activity's layout (type 1), to be set as its content. */
   public static LoginSignUpBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_login_sign_up, null, false);
      return new LoginSignUpBinding(root, ViewFinder.findAll(root, R.id.toolbar, R.id.iv_back, R.id.quit, R.id.loader, R.id.title_text, R.id.subtitle_text), 1);
   }

   /** Binds the sign-up fragment's inflated layout (type 2). */
   public static LoginSignUpBinding bind(View root) {
      return new LoginSignUpBinding(root, ViewFinder.findAll(root, R.id.tv_login, R.id.tv_instr, R.id.et_email, R.id.btn_signup,
            R.id.btn_skip, R.id.tos), 2);
   }

   /** Inflates a special card (type 4) for a row of parent, not attached to it. */
   public static LoginSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.item_special_content, parent, false);
      return new LoginSignUpBinding(root, ViewFinder.findAll(root, R.id.card_view, R.id.image, R.id.footer_layout, R.id.subject_text,
            R.id.body_text, R.id.icon_image), 4);
   }

   public View getCardView() {
      return views[0];
   }

   public ImageView getImage() {
      return (ImageView) views[1];
   }

   public ConstraintLayout getFooterLayout() {
      return (ConstraintLayout) views[2];
   }

   public TextView getSubjectText() {
      return (TextView) views[3];
   }

   public TextView getBodyText() {
      return (TextView) views[4];
   }

   public ImageView getIconImage() {
      return (ImageView) views[5];
   }

   public View getToolbar() {
      return views[0];
   }

   public ImageView getIvBack() {
      return (ImageView) views[1];
   }

   public View getQuit() {
      return views[2];
   }

   public View getLoader() {
      return views[3];
   }

   public TextView getTitleText() {
      return (TextView) views[4];
   }

   public TextView getSubtitleText() {
      return (TextView) views[5];
   }

   public TextView getTvLogin() {
      return (TextView) views[0];
   }

   public TextView getTvInstr() {
      return (TextView) views[1];
   }

   public EditText getEtEmail() {
      return (EditText) views[2];
   }

   public Button getBtnSignup() {
      return (Button) views[3];
   }

   public Button getBtnSkip() {
      return (Button) views[4];
   }

   public TextView getTos() {
      return (TextView) views[5];
   }

   @Override
   public View getRoot() {
      return root;
   }
}
