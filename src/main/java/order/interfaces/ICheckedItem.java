/*
 * Callback contract that reports one boolean checked state to a listener.
 */
package order.interfaces;

public interface ICheckedItem {
    void OnCheckedItem(boolean isCheck);
}
