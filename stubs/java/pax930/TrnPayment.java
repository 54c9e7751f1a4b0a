// Stand-in for the Pahpat (PAX A930 payment app) SDK's payment type: PrinterPAX holds it as a field only.
package pax930;

public class TrnPayment {
}
