/*
 * Shows the car-wash plan screen. onCreateView inflates fragment_car_wash and checks, one at a
 * time, that a fixed list of child views exists. If any is absent it throws NullPointerException
 * naming the first missing ID. Otherwise it keeps a subset in a LoginSignUpBinding, colors the
 * controls with AppConfig2.primaryColor and attaches CarWashClickListener actions 0, 1 and 2. It
 * then fills the package image and subtitle from the first active package in subscription. Callers
 * must set subscription before the view is created and navigation before any manage or help tap.
 * onResume uses controller and cardType to update the top bar.
 */
package app.carwash2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import app.binding.LoginSignUpBinding;
import app.core2.AppConfig2;
import app.core2.ScreenType;
import app.core2.DiscountFilter;
import app.views.ViewFinder;
import app.main.actions.TopBarStateHandler;

import com.google.android.gms.internal.measurement.U1_2;
import com.paytronix.parkers.R;
import com.torlarel.app.model.SubscriptionData;

public class CarWashFragment extends BaseFragment {
    /**
     * Must be non-null before onCreateView, which iterates its packages without a null check.
     */
    public SubscriptionData subscription;
    /**
     * Optional; when it is null, onResume leaves the top bar untouched.
     */
    public TopBarStateHandler controller;
    /**
     * Only PRIMARY gives the Default top-bar state; SECONDARY, null or any other value gives
     * Pushed.
     */
    public ScreenType cardType;
    /**
     * CarWashClickListener casts its b member to MainActivity and its c member to
     * TopBarStateHandler, so both must hold those types when the matching buttons are tapped.
     */
    public U1_2 navigation;
    /**
     * Created in onCreateView. CarWashClickListener reads codeContainer from it to choose between
     * the info sheet and the scanner.
     */
    public LoginSignUpBinding binding;

    /**
     * The no-argument form always passes 2 to BaseFragment; the int constructor below passes the
     * caller's value instead.
     */
    public CarWashFragment() {
        super(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_wash, container, false);
        // missingId is moved to each ID just before that ID is looked up, so when the chain falls
        // through it names the first absent view. For example, if codeContainer is found but
        // codeId is not, the loop stops with missingId = R.id.codeId and the exception names that
        // resource.
        int missingId = R.id.codeContainer;
        ConstraintLayout codeContainer = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.codeContainer);
        if (codeContainer != null) {
            missingId = R.id.codeId;
            // Several views, such as codeId, constraint, container and expiry, are only checked
            // for presence and are not kept in the binding.
            if ((TextView) ViewFinder.findChildViewById(view, R.id.codeId) != null) {
                missingId = R.id.constraint;
                if ((ConstraintLayout) ViewFinder.findChildViewById(view, R.id.constraint) != null) {
                    missingId = com.instabug.all.R.id.container;
                    if ((FrameLayout) ViewFinder.findChildViewById(view, com.instabug.all.R.id.container) != null) {
                        missingId = R.id.emptyCodeContainer;
                        if ((ConstraintLayout) ViewFinder.findChildViewById(view, R.id.emptyCodeContainer) != null) {
                            missingId = R.id.expiry;
                            if ((TextView) ViewFinder.findChildViewById(view, R.id.expiry) != null) {
                                missingId = R.id.genDate;
                                if ((TextView) ViewFinder.findChildViewById(view, R.id.genDate) != null) {
                                    missingId = R.id.generateCode;
                                    ImageView generateCode = (ImageView) ViewFinder.findChildViewById(view, R.id.generateCode);
                                    if (generateCode != null) {
                                        missingId = R.id.how;
                                        TextView how = (TextView) ViewFinder.findChildViewById(view, R.id.how);
                                        if (how != null) {
                                            missingId = R.id.image_active_package;
                                            if ((TextView) ViewFinder.findChildViewById(view, R.id.image_active_package) != null) {
                                                missingId = R.id.imageContainer;
                                                if ((CardView) ViewFinder.findChildViewById(view, R.id.imageContainer) != null) {
                                                    missingId = R.id.imageContainer2;
                                                    if ((CardView) ViewFinder.findChildViewById(view, R.id.imageContainer2) != null) {
                                                        missingId = R.id.image_package;
                                                        ImageView imagePackage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_package);
                                                        if (imagePackage != null) {
                                                            missingId = R.id.loader;
                                                            if ((ProgressBar) ViewFinder.findChildViewById(view, R.id.loader) != null) {
                                                                missingId = R.id.managePlan;
                                                                Button managePlan = (Button) ViewFinder.findChildViewById(view, R.id.managePlan);
                                                                if (managePlan != null) {
                                                                    missingId = R.id.subtitle;
                                                                    TextView subtitle = (TextView) ViewFinder.findChildViewById(view,
                                                                            R.id.subtitle);
                                                                    if (subtitle != null) {
                                                                        missingId = R.id.textView0;
                                                                        if ((TextView) ViewFinder.findChildViewById(view, R.id.textView0)
                                                                                != null) {
                                                                            missingId = com.instabug.all.R.id.textView7;
                                                                            if ((TextView) ViewFinder.findChildViewById(view,
                                                                                    com.instabug.all.R.id.textView7)
                                                                                    != null) {
                                                                                missingId = R.id.tv_inactive;
                                                                                if ((TextView) ViewFinder.findChildViewById(view, R.id.tv_inactive)
                                                                                        != null) {
                                                                                    // Only seven views go into the binding: root,
                                                                                    // codeContainer, generateCode, how, imagePackage,
                                                                                    // managePlan and subtitle. The generate-code
                                                                                    // background must be a GradientDrawable or the cast
                                                                                    // throws, and Color.parseColor throws
                                                                                    // IllegalArgumentException if primaryColor is not a
                                                                                    // valid color string. Listener codes 0 and 1 go to
                                                                                    // the generate-code image and the manage-plan
                                                                                    // button.
                                                                                    binding = new LoginSignUpBinding((FrameLayout) view, codeContainer,
                                                                                            generateCode, how, imagePackage, managePlan, subtitle);
                                                                                    ((GradientDrawable) generateCode.getBackground())
                                                                                            .setColor(Color.parseColor(AppConfig2.primaryColor));
                                                                                    ((ImageView) binding.generateCode).setClipToOutline(true);

                                                                                    ((ImageView) binding.generateCode).setOnClickListener(new CarWashClickListener(this, 0));
                                                                                    ((Button) binding.managePlan).setOnClickListener(new CarWashClickListener(this, 1));
                                                                                    // The how text is tinted like the other controls,
                                                                                    // and its action 2 opens the help screen.
                                                                                    binding.how.setTextColor(Color.parseColor(AppConfig2.primaryColor));
                                                                                    binding.how.setOnClickListener(new CarWashClickListener(this, 2));

                                                                                    // A default-constructed Packages is the fallback
                                                                                    // when no package is active, so the image and
                                                                                    // subtitle then come from whatever that empty object
                                                                                    // returns.
                                                                                    SubscriptionData.Packages pkg = new SubscriptionData.Packages();
                                                                                    for (SubscriptionData.Packages p : subscription.getPackages())
                                                                                    {
                                                                                        // The first active package wins; any later active
                                                                                        // ones are ignored.
                                                                                        if (p.getActive())
                                                                                        {
                                                                                            pkg = p;
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                    // Glide.with(this) ties the image request to this
                                                                                    // fragment's lifecycle.
                                                                                    com.bumptech.glide.Glide.with(this).load(pkg.getImage()).into((ImageView) binding.imagePackage);
                                                                                    ((TextView) binding.subtitle).setText(pkg.getSubtitle());
                                                                                    return (FrameLayout) binding.root;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null. getResourceName yields the full
        // "package:type/name" form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a pushed screen restores this screen's top-bar
        // state.
        if (controller != null) {
            controller.updateTopBar(cardType == ScreenType.PRIMARY ? DiscountFilter.Default : DiscountFilter.Pushed, AppConfig2.errorText);
        }
    }

    /**
     * Unlike the no-argument constructor, this one passes the given value to BaseFragment
     * unchanged.
     */
    public CarWashFragment(int i) {
        super(i);
    }
}
