/*
 * Holds two int ids, ServerId and MobileId, both zero by default.
 */
package order.classes;

public class OrderReturnClass {
    public int ServerId;
    public int MobileId;
}
