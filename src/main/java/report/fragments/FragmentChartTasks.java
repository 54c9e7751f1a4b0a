/*
 * Declares an empty class with no members or behaviour.
 */
package report.fragments;

public class FragmentChartTasks {
}
