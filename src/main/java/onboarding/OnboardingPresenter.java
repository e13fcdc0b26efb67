package onboarding;

/** Bug reporting's onboarding presenter, holding its view. */
public class OnboardingPresenter {
    public final OnboardingView view;

    public OnboardingPresenter(OnboardingView view) {
        this.view = view;
    }
}
