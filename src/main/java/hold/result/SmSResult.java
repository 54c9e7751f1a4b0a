/*
 * Holds a reply's list of integers together with its Result status block.
 */
package hold.result;

import java.util.List;

public class SmSResult {
    public List<Integer> items;

    public Result result;
}
