package com.db.visionw.models.mymodels;

import java.util.List;

/**
 * One product group in the category list, with the subgroups loaded under it.
 */
public class LaptopCollections {
    public String Code;
    public String Name;
    public int ChildCount;
    public List<LaptopCollections> Children;
}
