package app.loyalty;

/** An entry point of the fragment component; it declares no members. */
public interface LoyaltyCallback {
}
