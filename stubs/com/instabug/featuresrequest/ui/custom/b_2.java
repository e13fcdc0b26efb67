// Stands in for an obfuscated interface of the SDK library's UI, with the members FeatureHandler overrides: a
// prompt's cancel button, a failed request and a screen recording stopped by an error.
package com.instabug.featuresrequest.ui.custom;

public interface b_2 {
    void onCancelClicked();

    void onError(Throwable e);

    void stopRecording(Throwable error);
}
