package com.torlarel.app.fragment;

import android.view.View;

import kotlin.Pair;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

/**
 * Click handler for [AgeGateDialogFragment] buttons: dismisses the dialog and reports the
 * age gate status as a fragment result.
 */
public final class AgeGateClickListener implements View.OnClickListener {
    /** Which button was tapped. */
    public final int action;
    /** Dialog that is dismissed and given the result. */
    public final AgeGateDialogFragment fragment;

    public AgeGateClickListener(AgeGateDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Action 0 reports CANCEL, 1 reports SUCCESS, and any other value reports FAILURE. Every
        // path dismisses the dialog before setting the result, under the key its opener listens to.
        int action = this.action;
        switch (action) {
            case 0: {
                AgeGateDialogFragment owner = this.fragment;
                owner.dismiss();
                // The key "AGE_GATE_STATUS" and the three status strings must match exactly what
                // the result listener reads.
                Pair pair = new Pair("AGE_GATE_STATUS", "CANCEL");
                FragmentKt.setFragmentResult(owner, "AGE_GATE_DATA", BundleKt.bundleOf(pair));
                break;
            }
            case 1: {
                AgeGateDialogFragment owner2 = this.fragment;
                owner2.dismiss();
                Pair pair2 = new Pair("AGE_GATE_STATUS", "SUCCESS");
                FragmentKt.setFragmentResult(owner2, "AGE_GATE_DATA", BundleKt.bundleOf(pair2));
                break;
            }
            default: {
                AgeGateDialogFragment owner3 = this.fragment;
                owner3.dismiss();
                Pair pair3 = new Pair("AGE_GATE_STATUS", "FAILURE");
                FragmentKt.setFragmentResult(owner3, "AGE_GATE_DATA", BundleKt.bundleOf(pair3));
                break;
            }
        }
    }
}
