/*
 * Holds one drawer entry's title, fixed when it is constructed.
 */
package direction.classes;

public class NavDrawerItem {
    private String title;

    public NavDrawerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
