/*
 * Reads user accounts straight from the ActiveAndroid SQLite database with raw queries and returns
 * each code and role pair as a Users object.
 */
package com.solnotec.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import vision.application.MyApplication;

public class RDataBaseAdapter {

    // The device's accounts (code and role) from the SMS-tab slots, else the downloaded users.
    public static List<Users> fetchAllUsers() {
        List<Users> users = new ArrayList<>();
        SQLiteDatabase db = MyApplication.getActiveAndroid();
        Cursor cursor = db.rawQuery("SELECT UsersSettingPassword, UsersSettingType FROM UsersSetting", null);
        // UsersSetting is used whenever it has any row. Only an empty table falls back to Users,
        // keeping rows with a non-empty Name and Type > '0'.
        if (cursor.getCount() == 0) {
            cursor.close();
            cursor = db.rawQuery("SELECT UserId, Type FROM Users WHERE Name<>'' AND Type>'0'", null);
        }
        // Each row's two columns go to the Users constructor in select order; an empty result
        // gives an empty list, never null.
        while (cursor.moveToNext())
            users.add(new Users(cursor.getString(0), cursor.getString(1)));
        cursor.close();
        return users;
    }
}
