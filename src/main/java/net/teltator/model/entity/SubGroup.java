/*
 * Holds one node of the group tree: its code, name, level and parent id as strings, a stored child
 * count, and a mutable list of child nodes.
 */
package net.teltator.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the product group tree (tables GorohK and GorohKhierarchy).
 */
public class SubGroup {
    private String codeG;
    private String nameG;
    private String levelH;
    private String parentId;
    /**
     * This count is set separately and is not derived from children, so it can differ from
     * getChildren().size().
     */
    private int childCount;
    /**
     * The list is created empty with the node and never replaced. getChildren returns this same
     * list, so callers add child nodes through it.
     */
    private final List<SubGroup> children = new ArrayList<>();

    public String getCodeG() {
        return codeG;
    }

    public void setCodeG(String codeG) {
        this.codeG = codeG;
    }

    public String getNameG() {
        return nameG;
    }

    public void setNameG(String nameG) {
        this.nameG = nameG;
    }

    public String getlevelH() {
        return levelH;
    }

    public void setLevelH(String levelH) {
        this.levelH = levelH;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public List<SubGroup> getChildren() {
        return children;
    }
}
