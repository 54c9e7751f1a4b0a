// Stand-in for TableFixHeaders-Wrapper's TableFixHeaderAdapter (miguelbcr), which no registry
// serves: the cell-binder contract a fixed-header table adapter implements. Only the members its
// one subclass in the tree (report/adapter/BasicTableFixHeaderAdapter, itself unused) needs.
package miguelbcr.ui.tableFixHeadesWrapper;

import android.content.Context;

import java.util.List;

public abstract class TableFixHeaderAdapter<TFIRSTHEADER, VFIRSTHEADER, THEADER, VHEADER, TBODY, VFIRSTBODY, VBODY, VSECTION> {
    public TableFixHeaderAdapter(Context context) {
    }

    protected abstract VFIRSTHEADER inflateFirstHeader();

    protected abstract VHEADER inflateHeader();

    protected abstract VFIRSTBODY inflateFirstBody();

    protected abstract VBODY inflateBody();

    protected abstract VSECTION inflateSection();

    protected abstract boolean isSection(List<TBODY> cells, int row);

    protected abstract List<Integer> getHeaderWidths();

    protected abstract int getHeaderHeight();

    protected abstract int getSectionHeight();

    protected abstract int getBodyHeight();

    public interface FirstHeaderBinder<T> {
        void bindFirstHeader(T item);
    }

    public interface HeaderBinder<T> {
        void bindHeader(T item, int column);
    }

    public interface FirstBodyBinder<T> {
        void bindFirstBody(T item, int row);
    }

    public interface BodyBinder<T> {
        void bindBody(T item, int row, int column);
    }

    public interface SectionBinder<T> {
        void bindSection(T item, int section, int column);
    }
}
