// Stands in for the SDK's surveys manager under an obfuscated name: it keeps the surveys that the
// last fetch returned (c) and logs a failed fetch (b).
package com.instabug.survey;

import com.bumptech.glide.e_2;
import com.instabug.survey.models.Survey;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<Survey> surveys = new ArrayList<>();

    public static void b(Throwable error) {
        e_2.s("IBG-Surveys", "Error while fetching surveys: " + error.getMessage(), error);
    }

    public synchronized void c(List<Survey> fetched) {
        surveys.clear();
        surveys.addAll(fetched);
    }
}
