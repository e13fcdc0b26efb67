package com.instabug.featuresrequest.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.instabug.featuresrequest.R;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library._InstabugActivity;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.view.IBGProgressDialog;

import featuresmain.FeaturesMainFragment;

/**
 * The feature-request library's screen under its own name, written for the tree's feature-request
 * screens: it shows the features screen (FeaturesMainFragment), under which the details and add-comment
 * screens open; a is the progress dialog of a request it waits on.
 */
public class FeaturesRequestActivity extends AppCompatActivity implements _InstabugActivity {
    IBGProgressDialog a;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(SettingsManager.getInstance().getTheme() == InstabugColorTheme.InstabugColorThemeDark ? R.style.IbFrDark : R.style.IbFrLight);
        setContentView(R.layout.instabug_activity);
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.instabug_fragment_container, new FeaturesMainFragment())
                    .commit();
        }
    }
}
