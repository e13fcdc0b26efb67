// Stands in for the feature-request activity's progress dialog (its field a is package-private in the library).
package com.instabug.featuresrequest.ui;

import com.instabug.library.view.IBGProgressDialog;

public final class FeaturesRequestDialogs {
    private FeaturesRequestDialogs() {
    }

    public static IBGProgressDialog progressDialog(FeaturesRequestActivity activity) {
        return activity.a;
    }
}
