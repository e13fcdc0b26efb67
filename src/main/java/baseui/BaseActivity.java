package baseui;

import androidx.appcompat.app.AppCompatActivity;

import presenters.BasePresenter;

/** An activity of the SDK's screens and its presenter, which is null until the screen sets one. */
public abstract class BaseActivity extends AppCompatActivity {
    protected BasePresenter presenter;

    public BasePresenter currentPresenter() {
        return presenter;
    }
}
