package app.delivery;

/**
 * What the order-processing fragments' host is: OrderProcessActivity implements it. No fragment
 * calls back through it yet, so it declares nothing.
 */
public interface DeliverFragmentListener {
}
