/*
 * Keeps the age gate dialog's views in final fields that the constructor sets once. It inflates
 * and finds nothing, so whoever builds it supplies every view. It does not implement
 * RootViewBinding, so callers read root directly.
 */
package app.binding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the age gate dialog (dialog_age_gate): the prompt, the date-of-birth dropdowns,
 * the buttons and the progress overlay.
 */
public final class AgeGateForm {
   public final ConstraintLayout root;
   public final TextView body;
   public final Button submit;
   public final AutoCompleteTextView day;
   public final Button dismiss;
   public final TextView header;
   public final ImageView headerImg;
   public final LinearLayout layoutDob;
   public final AutoCompleteTextView month;
   public final FrameLayout progressContainer;
   public final AutoCompleteTextView year;

   /**
    * Views are stored by position with no null checks, so a caller that swaps two of one type,
    * such as day and month, still compiles but binds the wrong dropdowns.
    */
   public AgeGateForm(ConstraintLayout root, TextView body, Button submit, AutoCompleteTextView day, Button dismiss,
         TextView header, ImageView headerImg, LinearLayout layoutDob, AutoCompleteTextView month,
         FrameLayout progressContainer, AutoCompleteTextView year) {
      this.root = root;
      this.body = body;
      this.submit = submit;
      this.day = day;
      this.dismiss = dismiss;
      this.header = header;
      this.headerImg = headerImg;
      this.layoutDob = layoutDob;
      this.month = month;
      this.progressContainer = progressContainer;
      this.year = year;
   }
}
