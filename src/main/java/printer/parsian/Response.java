package printer.parsian;

/** Reply of the PEC smartpos app: TN, the transaction's trace number ("" or absent when it failed). */
public class Response {
    public String TN;
}
