/*
 * Maps rows of the BuyerDefinition table, each holding one DefinitionName; the table constant is
 * named BuyerAccount_Table but its value is BuyerDefinition.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerDefinition")
public class BuyerDefinitionDao extends Model {

    public static final String BuyerAccount_Table = "BuyerDefinition";

    public static final String DefinitionName_Column = "DefinitionName";


    public BuyerDefinitionDao() {
        super();
    }

    @Column(name = "DefinitionName")
    public String DefinitionName;

    /**
     * Returns DefinitionName itself, so an unset name makes toString return null.
     */
    @Override
    public String toString() {

        return DefinitionName;

    }


}
