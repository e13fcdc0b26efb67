package onboarding;

/** The view side of bug reporting's onboarding. */
public interface OnboardingView {
}
