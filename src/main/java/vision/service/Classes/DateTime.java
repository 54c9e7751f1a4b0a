/*
 * Holds one public long field named DateTime and defines no behavior.
 */
package vision.service.Classes;

public class DateTime {
	public long DateTime;
}
