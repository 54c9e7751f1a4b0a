package printer;

/** Amounts of one printed invoice as the print screens compute them. */
public class PrintViewModel {
    private double amount;
    private double sum_discount;
    private double payable_amount;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSum_discount(double sum_discount) {
        this.sum_discount = sum_discount;
    }

    public void setPayable_amount(double payable_amount) {
        this.payable_amount = payable_amount;
    }
}
