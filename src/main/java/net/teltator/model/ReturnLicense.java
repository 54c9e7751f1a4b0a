/*
 * Holds one record in public fields with no accessors, read and written directly. The amounts are
 * doubles and RtnJustificationId is a long.
 */
package net.teltator.model;

public class ReturnLicense {
  public static String mapp_AllT = "AllT";
  public static String mapp_FactorNumber = "FactorNumber";
  public static String mapp_KalaCode = "KalaCode";
  public static String mapp_KalaName = "KalaName";
  public static String mapp_MasterT = "MasterT";
  public static String mapp_Price = "Price";
  public static String mapp_RefrenceFNumber = "RefrenceFNumber";
  public static String mapp_RtnJustificationId = "RtnJustificationId";
  public static String mapp_SlaveT = "SlaveT";

  public double AllT;
  public String FactorNumber;
  public String KalaCode;
  public String KalaName;
  public double MasterT;
  public double Price;
  public String RefrenceFNumber;
  public long RtnJustificationId;

  /**
   * SlaveT, like AllT and MasterT, is a double that starts at 0.0.
   */
  public double SlaveT;
}
