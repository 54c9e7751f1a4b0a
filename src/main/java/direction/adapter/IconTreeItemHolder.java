/*
 * Builds the on-screen row for one node of a tree view: a horizontal layout with a sign label
 * followed by a label showing the item's text. Only nodes with children get a click listener on
 * the sign. It asks the owning tree view to toggle the node, then redraws the sign from the node's
 * new state. IconTreeItem carries the text, id and code that callers attach to each node.
 */
package direction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

/**
 * One person in the personnel tree: a sign that opens or closes the node's children, then the
 * name (a tap on it goes to the tree's node click listener).
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItem value) {
        LinearLayout row = new LinearLayout(context);
        // Eight density-independent pixels turned into pixels. A density of 2.0 gives 16, and the
        // cast drops any fraction.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        final TextView toggle = new TextView(context);
        toggle.setPadding(pad, pad, pad, pad);
        // Leaves show a single space and get no listener, so tapping their sign does nothing.
        toggle.setText(node.isLeaf() ? " " : "+");
        if (!node.isLeaf())
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTreeView().toggleNode(node);
                    // The sign is read after toggleNode, so it reflects the new state: "-" when
                    // expanded, "+" when collapsed.
                    toggle.setText(node.isExpanded() ? "-" : "+");
                }
            });
        TextView name = new TextView(context);
        name.setPadding(pad, pad, pad, pad);
        name.setText(value.text);
        row.addView(toggle);
        row.addView(name);
        return row;
    }

    public static class IconTreeItem {
        public String text;
        public long id;
        public String code;

        public IconTreeItem(int icon, String text, long id, String code) {
            this.text = text;
            this.id = id;
            this.code = code;
        }
    }
}
