// Stands in for the survey library's submit job (survey.network.service.a, obfuscated) under the name
// the code gives it: the one job, started to send the answered and dismissed surveys.
package app.surveyupload

import com.instabug.survey.network.service.a as SurveySubmitJob

class Uploader private constructor(private val job: SurveySubmitJob) {
    fun start() = job.start()

    companion object {
        @JvmStatic
        fun getInstance(): Uploader = Uploader(SurveySubmitJob.a())
    }
}
