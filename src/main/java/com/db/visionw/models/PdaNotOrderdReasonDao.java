/*
 * A plain holder, not an ActiveAndroid Model, so nothing maps it automatically; the constants
 * supply the table and column names for queries.
 */
package com.db.visionw.models;

public class PdaNotOrderdReasonDao {

    public static final String PdaNotOrderdReason_Table = "PdaNotOrdedReason";
    public static final String Id_Column = "Id";
    public static final String Name_Column = "Name";
    public static final String Sequence_Column = "Sequence";

    public Integer Id;
    public String Name;
    public Integer Sequence;

}
