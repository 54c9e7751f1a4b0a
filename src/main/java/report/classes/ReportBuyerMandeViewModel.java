/*
 * Holds a list of Path rows with a mande total and a count, both starting at zero.
 */
package report.classes;

import java.util.List;

import net.teltator.model.entity.Path;

public class ReportBuyerMandeViewModel {
    public List<Path> items;
    public long sumMande = 0;
    public int count = 0;

}
