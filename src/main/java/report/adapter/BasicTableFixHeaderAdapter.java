/*
 * Configures a fixed-header table on TableFixHeaderAdapter. Every cell kind (first header,
 * headers, first column, body and section) is a BasicCellViewGroup created with itemsCount. Column
 * widths and row heights come from dimension resources, and because isSection returns false, no
 * row is drawn as a section.
 */
package report.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import miguelbcr.ui.tableFixHeadesWrapper.TableFixHeaderAdapter;

import report.classes.BasicCellViewGroup;

import vision.pocketpconline.R;

public class BasicTableFixHeaderAdapter extends TableFixHeaderAdapter<String, BasicCellViewGroup, String, BasicCellViewGroup, List<String>, BasicCellViewGroup, BasicCellViewGroup, BasicCellViewGroup> {
    private int cellCount;
    private int itemsCount;
    private Context context;

    public BasicTableFixHeaderAdapter(Context context, int cellCount, int itemsCount) {
        super(context);
        this.cellCount = cellCount;
        this.itemsCount = itemsCount;
        this.context = context;
    }

    @Override
    protected BasicCellViewGroup inflateFirstHeader() {
        return new BasicCellViewGroup(context,itemsCount);
    }

    @Override
    protected BasicCellViewGroup inflateHeader() {
        return new BasicCellViewGroup(context,itemsCount);

    }

    @Override
    protected BasicCellViewGroup inflateFirstBody() {
        return new BasicCellViewGroup(context,itemsCount);

    }

    @Override
    protected BasicCellViewGroup inflateBody() {
        return new BasicCellViewGroup(context,itemsCount);

    }

    @Override
    protected BasicCellViewGroup inflateSection() {
        return new BasicCellViewGroup(context,itemsCount);

    }

    @Override
    protected boolean isSection(List<List<String>> cells, int row) {
        return false;
    }

    @Override
    protected List<Integer> getHeaderWidths() {

        // Produces cellCount + 1 widths: the first column gets the 0dp dimension and each of the
        // cellCount others gets 150dp. For example, cellCount 3 gives four entries in pixels, and
        // cellCount 0 leaves only the zero-width first column.
        List<Integer> list = new ArrayList<>();
        list.add((int)context.getResources().getDimension(R.dimen._0dp));
        for (int i=0;i<cellCount;i++)
            list.add((int)context.getResources().getDimension(R.dimen._150dp));
        return list;
    }

    @Override
    protected int getHeaderHeight() {
        // Header, section and body rows share the 40dp height, converted to pixels by getDimension
        // and truncated to int.
        return (int)context.getResources().getDimension(R.dimen._40dp);

    }

    @Override
    protected int getSectionHeight() {
        return (int)context.getResources().getDimension(R.dimen._40dp);
    }

    @Override
    protected int getBodyHeight() {
        return (int)context.getResources().getDimension(R.dimen._40dp);
    }

}
