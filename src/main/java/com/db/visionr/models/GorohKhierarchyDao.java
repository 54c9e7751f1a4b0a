/*
 * Maps rows of the GorohKhierarchy table, each with Codeg, NameG, an int LevelH and a ParentId
 * string; the constants repeat these column names for queries.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "GorohKhierarchy")
public class GorohKhierarchyDao extends Model {

    public static final String GorohKhierarchy_Table = "GorohKhierarchy";

    public static final String Codeg_Column = "Codeg";
    public static final String NameG_Column = "NameG";
    public static final String LevelH_Column = "LevelH";
    public static final String ParentId_Column = "ParentId";


    public GorohKhierarchyDao() {
        super();
    }

    /**
     * NameG, Codeg and ParentId are text, while LevelH is a primitive int that reads 0 on a new
     * instance.
     */
    @Column(name = "NameG")
    public String NameG;
    @Column(name = "Codeg")
    public String Codeg;
    @Column(name = "LevelH")
    public int LevelH;
    @Column(name = "ParentId")
    public String ParentId;

}
