/*
 * Shows a bitmap in an ImageView built in code with no layout. If showImage is called before
 * onCreateView, it does nothing, because imageView is still null then.
 */
package attachments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** An image attachment shown whole: the image at [path], once it is loaded. */
public class AttachmentFragment extends Fragment {
    public String path;
    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        // FIT_CENTER scales the whole image to fit inside the view and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public void showImage(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
