/*
 * One page-selection listener serves four pagers, with type choosing how the held fragment is cast
 * and what a selection does. Type 0 fills in thank-you text on a rate-us survey page, 1 sets
 * screen brightness on a loyalty screen, 2 broadcasts a trace and moves a redeem list slider, and
 * any other value resets and repopulates a store detail screen. Only onPageSelected does work. The
 * type must match the fragment's class, or the cast throws ClassCastException.
 */
package app.survey.ui;

import app.analytics.SubtitleDecoderFactory;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.instabug.survey.R;
import com.torlarel.app.fragment.LoyaltyContainerFragment;
import com.torlarel.app.fragment.RedeemListFragment;
import com.torlarel.app.fragment.StoreDetailFragment;
import com.torlarel.app.fragment.StoreListFragment;

import java.util.ArrayList;

import pager.ListItemClickHandler;
import app.survey.BaseRateUsFragment;
import app.analytics.Analytics;

public final class SurveyPageListener implements ListItemClickHandler {
    /**
     * 0, 1, 2 or anything else; onPageSelected shows which fragment class each value expects.
     */
    public final int type;
    public final Fragment fragment;

    public SurveyPageListener(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    private final void onStart(int i) {
    }

    private final void onEnd(int i) {
    }

    private final void onStop(int i) {
    }

    private final void onReset(int i) {
    }

    private final void onScrollStart(int i, float offset) {
    }

    private final void onScrollUpdate(int i, float offset) {
    }

    private final void onScrollEnd(int i, float offset) {
    }

    private final void onScrollOffset(int i, float offset) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        int i2 = type;
    }

    @Override
    public final void onPageSelected(int i) {
        switch (type) {
            case 0:
                // Only rate-us pages change, and only once their survey, question text and current
                // question are all set.
                Fragment page = (Fragment) ((SurveyPagerFragment) fragment).pages.get(i);
                if (page instanceof BaseRateUsFragment) {
                    BaseRateUsFragment baseRateUsFragment = (BaseRateUsFragment) page;
                    if (baseRateUsFragment.survey != null && baseRateUsFragment.questionText != null && baseRateUsFragment.currentQuestion != null) {
                        // The survey's own thank-you title wins over the built-in thanks title
                        // string. The message falls back to the current question's title, and if
                        // both are null the text is left as it was.
                        if (baseRateUsFragment.survey.getThankYouTitle() != null) {
                            if (baseRateUsFragment.titleView != null) {
                                baseRateUsFragment.titleView.setText(baseRateUsFragment.survey.getThankYouTitle());
                            }
                        } else if (baseRateUsFragment.titleView != null) {
                            baseRateUsFragment.titleView.setText(R.string.instabug_custom_survey_thanks_title);
                        }

                        if (baseRateUsFragment.survey.getThankYouMessage() != null) {
                            baseRateUsFragment.questionText.setText(baseRateUsFragment.survey.getThankYouMessage());
                        } else if (baseRateUsFragment.currentQuestion.title != null) {
                            baseRateUsFragment.questionText.setText(baseRateUsFragment.currentQuestion.title);
                        }
                    }
                }
                return;
            case 1:
                LoyaltyContainerFragment loyaltyFragment = (LoyaltyContainerFragment) fragment;
                if (loyaltyFragment.getActivity() != null) {
                    WindowManager.LayoutParams attributes = loyaltyFragment.getActivity().getWindow().getAttributes();
                    // Page 0 forces full brightness (1.0); any other page restores the brightness
                    // saved on the loyalty fragment.
                    attributes.screenBrightness = i == 0 ? 1.0F : loyaltyFragment.savedBrightness;
                    loyaltyFragment.getActivity().getWindow().setAttributes(attributes);
                }
                return;
            case 2:
                String.valueOf(i);
                Object[] pageLogArgs = new Object[0];
                Analytics.INSTANCE.getClass();
                // The trace is broadcast with no arguments before the slider follows the selected
                // page.
                SubtitleDecoderFactory.broadcastTrace(pageLogArgs);
                ((RedeemListFragment) fragment).horizontalSlider.setIndex(i);
                return;
            default:
                String.valueOf(i);
                Object[] storeLogArgs = new Object[0];
                Analytics.INSTANCE.getClass();
                SubtitleDecoderFactory.broadcastTrace(storeLogArgs);
                StoreDetailFragment storeDetailFragment = (StoreDetailFragment) fragment;
                // Every selection first clears the chosen store and marker and hides both info
                // panels: store info is fully gone, while product info is only invisible and keeps
                // its layout space.
                storeDetailFragment.selectedStore = null;
                storeDetailFragment.selectedMarker = null;
                storeDetailFragment.binding.storeInfoView.setVisibility(View.GONE);
                storeDetailFragment.binding.productInfoView.setVisibility(View.INVISIBLE);

                // Page 0 with showForProducts passes 1 and the product store list to showStores
                // and sorts with yComparator; every other case passes 0 and the plain store list
                // and sorts with xComparator. Sorting is skipped for an empty list, and a null
                // list fragment skips showing, deselecting and sorting.
                if (i == 0 && storeDetailFragment.showForProducts) {
                    StoreListFragment storeListFragment = storeDetailFragment.productStoreListFragment;
                    if (storeListFragment != null) {
                        storeDetailFragment.showStores(1, storeListFragment.getStores());
                        storeDetailFragment.productStoreListFragment.selectStore(null);
                        if (((ArrayList) storeDetailFragment.productStoreListFragment.getStores()).size() != 0) {
                            storeDetailFragment.applySort(storeDetailFragment.yComparator);
                        }
                    }
                } else {
                    StoreListFragment storeListFragment = storeDetailFragment.storeListFragment;
                    if (storeListFragment != null) {
                        storeDetailFragment.showStores(0, storeListFragment.getStores());
                        storeDetailFragment.storeListFragment.selectStore(null);
                        if (((ArrayList) storeDetailFragment.storeListFragment.getStores()).size() != 0) {
                            storeDetailFragment.applySort(storeDetailFragment.xComparator);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onPageScrolled(int i, float offset) {
        int i2 = type;
    }
}
