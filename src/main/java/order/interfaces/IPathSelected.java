/*
 * Callback through which a list hands the Path a user chose to its owner.
 */
package order.interfaces;

import net.teltator.model.entity.Path;

public interface IPathSelected {
    void pathSelected(Path path);
}
