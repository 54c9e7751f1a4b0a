/*
 * Plain holder of five String fields, each null until assigned.
 */
package order.classes;

public class SMSItems {
    public String password;
    public String tonumbers;
    public String fromnumber;
    public String message;

    public String username;
}
