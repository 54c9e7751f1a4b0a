package com.db.visionr.models.Business;

import com.activeandroid.query.Select;
import com.db.visionr.models.UserDao;

import java.util.List;

import main.adapter.DB.VisitorDBAdapter;
import vision.application.MyApplication;

public class UserBiz {

    /**
     * The logged-in user, else the first user of the visitor list (as AppSetting.getUserId picks
     * it); null when Users has neither.
     */
    public static UserDao getUser() {
        VisitorDBAdapter db = new VisitorDBAdapter(MyApplication.myApplication);
        UserDao user = db.getUserLogged();
        if (user == null) {
            List<UserDao> users = db.fetchalluserFromVizitorList();
            if (users.size() > 0)
                user = users.get(0);
        }
        return user;
    }

    public static UserDao findUserByTel(String tel) {
        return new Select().from(UserDao.class).where("Tel=?", tel).executeSingle();
    }

    public boolean getSendPermissionValue() {
        UserDao user = getUser();
        return user != null && user.SendPermission;
    }
}
