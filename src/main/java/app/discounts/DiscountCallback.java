package app.discounts;

/** An entry point of the fragment component; it declares no members. */
public interface DiscountCallback {
}
