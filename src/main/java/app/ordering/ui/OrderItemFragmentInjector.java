package app.ordering.ui;

/** Marker type of the generated component that serves OrderItemFragment; attaching casts the component to it. */
public interface OrderItemFragmentInjector {
}
