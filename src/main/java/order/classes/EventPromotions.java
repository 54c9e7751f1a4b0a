/*
 * Pairs a message string with a long id.
 */
package order.classes;

public class EventPromotions {

    public String message;
    public long id;

    public EventPromotions(String message, long id) {
        // Immediately overwritten by the next line, so a null message argument still leaves
        // message null.
        this.message = "";
        this.message = message;
        this.id = id;
    }
}
