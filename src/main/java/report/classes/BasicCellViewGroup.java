/*
 * Provides one cell of the fixed-header table, inflating report_fix_header_list_item into itself
 * and writing every binder's text to its text1 TextView. Header cells get the header border. A
 * body row arrives as a List<String> whose element 0 fills the fixed first column, while body
 * column n reads element n+1. The body row whose index equals count also gets the header border.
 * Section cells label only their first column.
 */
package report.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import miguelbcr.ui.tableFixHeadesWrapper.TableFixHeaderAdapter;

import vision.pocketpconline.R;

public class BasicCellViewGroup extends FrameLayout
        implements TableFixHeaderAdapter.FirstHeaderBinder<String>, TableFixHeaderAdapter.HeaderBinder<String>,
        TableFixHeaderAdapter.FirstBodyBinder<List<String>>, TableFixHeaderAdapter.BodyBinder<List<String>>,
        TableFixHeaderAdapter.SectionBinder<List<String>> {

    public TextView textView;
    public Context context;
    /**
     * Index of the body row drawn with the header border instead of the plain bottom border; with
     * count 5, only row 5 differs.
     */
    public int count;
    public BasicCellViewGroup(Context context,int count) {
        super(context);
        this.context=context;
        this.count = count;
        LayoutInflater.from(context).inflate(R.layout.report_fix_header_list_item, this, true);
        textView = (TextView) findViewById(android.R.id.text1);
    }

    public void bindFirstHeader(String title) {
        textView.setText(title);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bottom_header));
    }

    public void bindHeader(String title, int column) {
        textView.setText(title);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bottom_header));
    }

    public void bindFirstBody(List<String> page, int row) {
        // The fixed first column always shows element 0 and never changes its background.
        textView.setText(page.get(0));
    }

    public void bindBody(List<String> page, int row, int column) {
        // So each row list needs one more entry than the number of scrolling columns.
        textView.setText(page.get(column+1)); // +1 for ignore firstColumn

            // Both branches set a background, so a recycled cell never keeps the other style.
            if (row==count)
            {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bottom_header));
            }else {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bottom));
            }

    }

    public void bindSection(List<String> item, int section, int column) {
        // Sections are numbered from 1, so section 0 shows "Section:1" in column 0 and the other
        // columns stay blank.
        textView.setText((column == 0) ? "Section:" + (section + 1) : "");
    }
}
