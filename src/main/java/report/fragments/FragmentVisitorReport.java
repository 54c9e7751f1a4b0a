/*
 * Shows one visitor report as a list of label and value rows. Each label in visitor_report_items
 * is paired with the value that setValue picks for its position. txt_masir shows index 12, which
 * reaches the default branch and so shows Masir. setData must be called before the view is
 * created; otherwise only the bare layout is returned.
 */
package report.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.teltator.Utils.convert;

import report.classes.HoldVisitorReport;

import vision.pocketpconline.R;

public class FragmentVisitorReport extends Fragment {
    protected TextView textView;
    protected String[] visitorReportItems;
    protected ViewGroup container;
    HoldVisitorReport data;

    public FragmentVisitorReport() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_report, container, false);
        // Without data, the rows and txt_masir are left unfilled.
        if (data == null) {
            return view;
        }

        textView = view.findViewById(R.id.txt_masir);
        textView.setText(setValue(12, data));

        visitorReportItems = getActivity().getResources().getStringArray(R.array.visitor_report_items);
        ViewGroup viewGroup = view.findViewById(R.id.container);
        // Position i in the string array selects case i of setValue, so the array order must match
        // the case order. Any position from 12 up also shows Masir.
        for (int i = 0; i < visitorReportItems.length; i++) {
            // Inflated without a parent, so the item's root layout params are dropped; addView
            // then gives it the container's defaults.
            View item = View.inflate(getActivity(), R.layout.report_visitor_list_dialog_item, null);
            TextView txtLabel = (TextView) item.findViewById(R.id.label);
            TextView txtValue = item.findViewById(R.id.value);

            txtLabel.setText(visitorReportItems[i]);
            txtValue.setText(setValue(i, data));

            viewGroup.addView(item);
        }
        return view;
    }

    public void setData(HoldVisitorReport data) {
        this.data = data;
    }

    /**
     * Numeric fields are turned into text by string concatenation, while StartTime, EndTime and
     * MidSpendTime are returned as they are.
     */
    private String setValue(int index, HoldVisitorReport data) {
        switch (index) {
            case 0: {
                return data.CountBuyerInMasir + "";
            }
            case 1: {
                return data.CountFactorOrder + "";
            }
            case 2: {
                return data.CountVizitedBuyer + "";
            }
            case 3: {
                return data.Completion + "";
            }
            case 4: {
                return data.StrickRate + "";
            }
            case 5: {
                return data.CountFactorMasterT + "";
            }
            case 6: {
                return convert.stToRial(data.PriceFactorOrder + "");
            }
            case 7: {
                return data.StartTime;
            }
            case 8: {
                return data.EndTime;
            }
            case 9: {
                // Stoptime is in seconds; format as h:m:s
                try {
                    // For example, "3725" gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:5"
                    // without zero padding. Text that is null or not a number falls to the catch
                    // and shows "00:00:00".
                    long ss = Long.parseLong(data.Stoptime);
                    long hh = ss / 3600;
                    long mm = (ss % 3600) / 60;

                    return hh + ":" + mm + ":" + (ss % 3600) % 60;
                } catch (Exception e) {
                    return "00:00:00";
                }

            }
            case 10: {
                return data.MidSpendTime;
            }
            case 11: {
                return data.Distance + "";
            }

            // Catches every index not listed above, including the 12 passed for txt_masir.
            default:
                return data.Masir + "";
        }
    }
}
