/*
 * Declares an empty class with no members.
 */
package net.teltator.Utils;

public class EventBusUtil {
}
