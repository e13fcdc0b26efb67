/*
 * Observer whose mode decides what target is. In mode 0 it is an OfferDetailsFragment receiving
 * OfferClipStatus values; otherwise it is a LoginRepository that is handed each value. A target of
 * the wrong type for the mode fails with ClassCastException on the first change.
 */
package com.torlarel.app.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.torlarel.app.model.OfferClipStatus;

import animation.OfferAnimationListener;
import auth.LoginRepository;

public final class OfferClipStatusObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final Object target;

    public OfferClipStatusObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                OfferClipStatus status = (OfferClipStatus) obj;
                OfferDetailsFragment offerDetailsFragment = (OfferDetailsFragment) this.target;
                ((ProgressBar) offerDetailsFragment.binding.progressBar).setVisibility(View.GONE);
                offerDetailsFragment.updateAddButton(status.getStatus(), status.isDisabled());
                // When the status carries an animation URL, the Lottie view is shown, loaded from
                // that URL and given an OfferAnimationListener with mode 4. Without a URL nothing
                // more happens.
                if (status.getAnimation() != null) {
                    String animation = status.getAnimation();
                    ((LottieAnimationView) offerDetailsFragment.binding.animationView).setVisibility(View.VISIBLE);
                    ((LottieAnimationView) offerDetailsFragment.binding.animationView).setAnimationFromUrl(animation);
                    ((LottieAnimationView) offerDetailsFragment.binding.animationView).e();
                    ((LottieAnimationView) offerDetailsFragment.binding.animationView).addAnimatorListener(new OfferAnimationListener(offerDetailsFragment, 4));
                    return;
                }
                break;
            default:
                ((LoginRepository) this.target).update(obj);
        }
    }
}
