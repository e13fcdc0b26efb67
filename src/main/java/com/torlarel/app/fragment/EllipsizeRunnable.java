/*
 * Two-step runnable that cuts the fragment's fine print to what fits and ends it with a colored
 * "... more". Step 0 stores in selectedTab the number of characters shown before the last line's
 * ellipsis, then posts step 1 to the same view. Step 1 therefore runs in a later message and
 * rewrites the text from that count.
 */
package com.torlarel.app.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.core2.AppConfig2;

public final class EllipsizeRunnable implements Runnable {
    public final CouponDetailsFragment fragment;
    public final int step;

    public EllipsizeRunnable(CouponDetailsFragment fragment, int step) {
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (step){
            case 0:
                if (fragment.finePrintView.getLayout() != null) {
                    // Example: 200 characters with 40 ellipsized on the last line gives
                    // selectedTab = 160. If no layout exists yet, selectedTab keeps its previous
                    // value.
                    fragment.selectedTab = fragment.finePrintView.getText().length() - fragment.finePrintView.getLayout().getEllipsisCount(fragment.finePrintView.getLayout().getLineCount() - 1);
                }
                fragment.finePrintView.post(new EllipsizeRunnable(fragment, 1));
                break;
            default:
                // Requires at least two lines and room for the 8-character suffix. With
                // selectedTab = 160, the first 152 characters of the fine print plus "... more"
                // make 160 characters, the same as the visible text.
                if (fragment.finePrintView.getLineCount() >= 2 && fragment.selectedTab >= "... more".length()) {
                    String finePrintText = fragment.discount.getFinePrintText();
                    String showMoreText = finePrintText.substring(0, fragment.selectedTab - "... more".length()) + "... more";
                    SpannableString ss = new SpannableString(showMoreText);
                    // lastIndexOf finds the suffix's "more" even when the fine print itself
                    // contains that word earlier.
                    int startIndex = showMoreText.lastIndexOf("more");
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor(AppConfig2.primaryColor)), startIndex, startIndex + "more".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.finePrintView.setText(ss);
                }
                break;
        }
    }
}
