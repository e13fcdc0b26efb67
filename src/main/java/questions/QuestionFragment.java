package questions;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;

import com.instabug.survey.R;

import kotlin.Unit;
import models.Survey;
import models.SurveyQuestion;
import mvp.BaseFragment;

/**
 * One question of a survey on its own screen (arguments "survey" and "question"), as the app-rating
 * survey opens its follow-up: the question's title, and a field whose text becomes its answer.
 */
public class QuestionFragment extends BaseFragment {
    public Survey survey;
    public SurveyQuestion question;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            survey = (Survey) getArguments().getSerializable("survey");
            question = (SurveyQuestion) getArguments().getSerializable("question");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_dialog_text_survey;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        if (question == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.instabug_text_view_question)).setText(question.title);
        EditText answer = view.findViewById(R.id.instabug_edit_text_answer);
        answer.setText(question.answer);
        TextViewKt.doAfterTextChanged(answer, text -> {
            question.setAnswer(text == null ? null : text.toString());
            return Unit.INSTANCE;
        });
    }
}
