package surveyscreen;

import app.executor.ExecutorHelper;
import app.util2.SessionConfig;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import models.Survey;
import models.SurveyQuestion;
import mvp.BasePresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The survey activity's presenter: which view the survey shows in (primary, secondary or
 * partial), and the survey's dismissal, which closes the activity.
 */
public class SurveyPresenter implements BasePresenter {
    public final BaseSurveyActivity activity;
    public ViewType viewType = ViewType.PRIMARY;
    /** Whether the last change of view type was to be animated. */
    public boolean animateViewType;

    public SurveyPresenter(BaseSurveyActivity activity) {
        this.activity = activity;
    }

    public void switchViewType(ViewType viewType, boolean animate) {
        this.viewType = viewType;
        this.animateViewType = animate;
    }

    /**
     * The survey is answered: its answers go to the SDK's server on the SDK's pool (POST
     * /surveys/ID/responses, each question's title and answer), its row is stored as answered, it is kept as the activity's
     * survey and the screen goes away.
     */
    public void submit(Survey survey) {
        activity.e = survey;
        ExecutorHelper.execute(new tasks.BackgroundTask(survey, 2));
        try {
            JSONArray responses = new JSONArray();
            for (SurveyQuestion question : survey.questions) {
                responses.put(new JSONObject().put("question", question.title).put("value", question.answer == null ? "" : question.answer));
            }
            Request request = new Request.Builder()
                    .url(System.getProperty("sdk.base_url") + "/surveys/" + survey.history.surveyId + "/responses")
                    .method("POST")
                    .addHeader(new RequestParameter<>("IBG-APP-TOKEN", SessionConfig.getInstance().appToken))
                    .setRequestBodyJsonObject(new JSONObject().put("responses", responses))
                    .build();
            ExecutorHelper.execute(() -> new NetworkManager().doRequestOnSameThread(1, request, true, new Request.Callbacks<RequestResponse, Throwable>() {
                @Override
                public void onSucceeded(RequestResponse response) {
                    com.bumptech.glide.e_2.q("IBG-Surveys", "Survey " + survey.history.surveyId + " submitted");
                }

                @Override
                public void onFailed(Throwable error) {
                    com.bumptech.glide.e_2.s("IBG-Surveys", "Error while submitting survey", error);
                }
            }));
        } catch (JSONException e) {
            com.bumptech.glide.e_2.s("IBG-Surveys", "Error while submitting survey", e);
        }
        activity.finish();
    }

    /** The user closed the survey unanswered: the survey screen goes away. */
    public void dismiss(Survey survey) {
        activity.finish();
    }
}
