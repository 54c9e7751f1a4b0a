package pax930;

/**
 * A Pahpat payment; PrinterPAX holds it as a field only.
 */
public class TrnPayment {
}
