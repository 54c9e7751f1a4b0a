/*
 * Maps the UsersSetting table to an ActiveAndroid Model that holds a row id, a numeric type, a
 * password and a phone. It also defines three integer constants, 1, 2 and 3.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "UsersSettingId", name = UsersSetting.UsersSetting_Table)
public class UsersSetting extends Model {
    /**
     * Every column field here has an initializer, so a new object starts with id 0, type 0 and two
     * empty strings rather than nulls.
     */
    @Column(isTableId = true, name = "UsersSettingId")
    public Long UsersSettingId = 0L;
    @Column(name = "UsersSettingType")
    public Integer UsersSettingType = 0;
    @Column(name = "UsersSettingPassword")
    public String UsersSettingPassword = "";
    @Column(name = "UsersSettingTel")
    public String UsersSettingTel = "";


    public static final String UsersSettingId_Column = "UsersSettingId";
    public static final String UsersSettingType_Column = "UsersSettingType";
    public static final String UsersSettingPassword_Column = "UsersSettingPassword";
    public static final String UsersSettingTel_Column = "UsersSettingTel";


    public static final String UsersSetting_Table = "UsersSetting";


    /**
     * The default UsersSettingType of 0 matches none of these three codes.
     */
    public static final int Visitor_Type = 1;
    public static final int Distributer = 2;
    public static final int Supevisor = 3;


}
