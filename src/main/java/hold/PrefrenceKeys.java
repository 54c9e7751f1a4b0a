/*
 * Holds one preference key string, equal to the value of SysFields.UpdateTime.
 */
package hold;

public class PrefrenceKeys {
    public static final String UpdateTime = "UpdateTime";
    
}
