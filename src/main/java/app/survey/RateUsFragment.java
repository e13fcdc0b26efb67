package app.survey;

/** The survey screen that asks for a store rating (a rate-us survey's page). */
public abstract class RateUsFragment extends BaseRateUsFragment {
}
