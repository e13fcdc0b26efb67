package com.instabug.survey.ui;

// Stands in for the SDK library's survey activity as the decompiled survey screens call it (its
// presenter `a`, survey `e`, `C` and `y`), which the served library's class keeps under other
// names; the build's copy comes first on the class path.

import surveyscreen.BaseSurveyActivity;

public class SurveyActivity extends BaseSurveyActivity {
}
