/*
 * Retrofit callback for the request that resends the recovery email, mirroring
 * RecoverAccountCallback with the reset texts from loginData. Both outcomes first close the
 * fragment's progress dialog, then stop if the fragment is detached. A 2xx response shows the
 * "email sent" dialog. Any other response, or a transport failure, shows a "Try Again" dialog
 * handled by FeatureHandler(this, 19).
 */
package com.torlarel.app.fragment;

import android.app.Dialog;

import retrofit2.Call;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;
import app.core2.AppConfig;
import app.core2.Dialogs;
import app.core3.FeatureHandler;
import survey.ui.TextEncoder;

import com.paytronix.parkers.R;
import com.torlarel.app.model.AppVersion;

public final class ResetPasswordCallback implements Callback<ResponseBody> {
    public final AboutFragment2 fragment;
    public final AppVersion.AppLoginData loginData;

    public ResetPasswordCallback(AboutFragment2 fragment, AppVersion.AppLoginData loginData){
        this.fragment = fragment;
        this.loginData = loginData;
    }

    @Override
    public final void onResponse(Call call, Response response){
        // Dismissal comes first, so the loading dialog never outlives a fragment that has been
        // detached.
        Dialog loading = fragment.getProgressDialog();
        if (loading != null) {
            loading.dismiss();
        }
        // requireContext throws on a detached fragment, so the method returns without showing
        // anything.
        if (!fragment.isAdded()) {
            return;
        }
        // Any HTTP code from 200 to 299 counts as success.
        if(response.isSuccessful()){
            // The message puts the user's recovery address above a blank line, followed by the
            // configured reset description.
            Dialogs.showMessageDialog(fragment.requireContext(),
                    R.drawable.email_border,
                    loginData.getResetRecoveryEmailSentSubject(),
                    AppConfig.getUser().getRecoveryEmailAddress() + "\n\n" + loginData.getResetRecoveryEmailSentDescription(),
                    loginData.getResetRecoveryEmailSentButton(),
                    null, new TextEncoder(3));
            return;
        }

        // Codes outside 200 to 299, such as 401 or 503, show the same retry dialog that onFailure
        // uses.
        Dialogs.showMessageDialog(fragment.requireContext(), R.drawable.ic_error, "We hit a snag!", "Sorry, we\u2019re experiencing a communication error at this time. Please try again.", "Try Again", "Dismiss", new FeatureHandler(this, 19));
    }

    @Override
    public final void onFailure(Call call, Throwable t){
        // A transport failure closes the loading dialog and shows the same retry dialog.
        Dialog loading = fragment.getProgressDialog();
        if (loading != null) {
            loading.dismiss();
        }
        if (!fragment.isAdded()) {
            return;
        }
        Dialogs.showMessageDialog(fragment.requireContext(), R.drawable.ic_error, "We hit a snag!", "Sorry, we\u2019re experiencing a communication error at this time. Please try again.", "Try Again", "Dismiss", new FeatureHandler(this, 19));
    }
}
