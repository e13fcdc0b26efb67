package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;

import app.binder.RootViewBinding;

/** A search bar (input_bar): the text field's layout (input is the same view) and the field. */
public final class InputBarBinding implements RootViewBinding {
   public final TextInputLayout inputContainer;
   public final TextInputLayout input;
   public final EditText inputField;

   public InputBarBinding(View root) {
      inputContainer = (TextInputLayout) root;
      input = inputContainer;
      inputField = ViewCompat.requireViewById(root, R.id.inputField);
   }

   @Override
   public TextInputLayout getRoot() {
      return inputContainer;
   }
}
