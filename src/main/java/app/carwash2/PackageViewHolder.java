/*
 * View holder with two public slots for an action button and an image. The constructor leaves both
 * null, so the code using the holder must fill them before use.
 */
package app.carwash2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.y0_2;

public final class PackageViewHolder extends y0_2 {
    public Button actionButton;
    public ImageView imageView;

    public PackageViewHolder(View view) {
        super(view);
    }
}
