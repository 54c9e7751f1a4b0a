/*
 * Queries and updates Users (UserDao), UsersSetting, route (MasirDao) and buyer rows, through
 * ActiveAndroid queries and raw SQL. The logged-in user is found by the user id read from
 * SettingData. Several update methods share one pattern: when getTelOfUser returns "", they first
 * save a default user with UserId 1 carrying the given tel.
 */
package main.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.MasirDao;
import com.db.visionr.models.UserDao;
import com.db.visionr.models.UsersSetting;

import java.util.ArrayList;
import java.util.List;

import vision.application.MyApplication;
import vision.classes.SettingData;

public class VisitorDBAdapter {
	/**
	 * Used only to build SettingData for the logged-in lookups.
	 */
	private Context context;

	public VisitorDBAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns null both when no row matches and when the query throws.
	 */
	public UserDao getUserLogged() {
		SettingData settingData = new SettingData(context);
		try {
			UserDao userDao = new Select().from(UserDao.class)
					.where("UserId=?", settingData.getUserId()).executeSingle();
			return userDao;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Looks up the setting whose UsersSettingId equals the logged-in user id.
	 */
	public UsersSetting getUserSettingLogged() {
		SettingData settingData = new SettingData(context);
		try {
			UsersSetting usersetting = new Select().from(UsersSetting.class)
					.where("UsersSettingId=?", settingData.getUserId())
					.executeSingle();
			return usersetting;
		} catch (Exception ex) {
			return null;
		}
	}

	public List<UserDao> fetchalluserFromVizitorList() {
		return fetchalluserFromVizitorList("");
	}

	public List<UsersSetting> fetchalluserSettingFromVizitorList() {
		return fetchAllUserLiset("");
	}

	/**
	 * The chained where clauses are joined with AND: Name and Type must be non-empty and Type
	 * above "0", with results sorted by name descending.
	 */
	public List<UserDao> fetchalluserFromVizitorList(String filter) {
		return new Select().from(UserDao.class)
								  .where("Name!=?", "")
								  .where("Type!=?", "")
								  .where("Type>?", "0")
								  .orderBy("name desc").execute();
	}

	public List<UsersSetting> fetchAllUserLiset(String filter) {
		return new Select().from(UsersSetting.class).execute();
	}

	/**
	 * Saves only when action is 1 and the object is non-null; any other call does nothing.
	 */
	public void updateUsersSetting(UsersSetting usersSetting, int action) {
		if ((action == 1) && (usersSetting != null)) {
			usersSetting.save();
		}

	}

	// Deletes every setting except those whose tel is stored with its own slot type (1, 2 or 3)
	public void deleteUserSetting(String tel1, String tel2, String tel3, String type1, String type2, String type3) {
		String sql = "";
		List<Object> args = new ArrayList<>();
		if (tel1.isEmpty() == false) {
			sql = "( (UsersSetting.UsersSettingTel!=?" + " or (UsersSetting.UsersSettingTel=? and UsersSetting.UsersSettingType!=1))";
			args.add(tel1);
			args.add(tel1);
		}

		if (tel2.isEmpty() == false) {
			if (sql.isEmpty()) {
				sql += "( (UsersSetting.UsersSettingTel!=?" + " or (UsersSetting.UsersSettingTel=? and UsersSetting.UsersSettingType!=2))";
			} else {
				sql += " and (UsersSetting.UsersSettingTel!=?" + " or (UsersSetting.UsersSettingTel=? and UsersSetting.UsersSettingType!=2))";
			}
			args.add(tel2);
			args.add(tel2);
		}

		if (tel3.isEmpty() == false) {
			if (sql.isEmpty()) {
				sql += "( (UsersSetting.UsersSettingTel!=?" + " or (UsersSetting.UsersSettingTel=? and UsersSetting.UsersSettingType!=3))";
			} else {
				sql += " and (UsersSetting.UsersSettingTel!=?" + " or (UsersSetting.UsersSettingTel=? and UsersSetting.UsersSettingType!=3))";
			}
			args.add(tel3);
			args.add(tel3);
		}
		// Closes the outer parenthesis opened by the first clause added.
		if (sql.isEmpty() == false)
			sql += ")";

		// args holds each non-empty tel twice, in the same order as its two placeholders.
		new Delete().from(UsersSetting.class).where(sql, args.toArray()).execute();
	}

	/**
	 * type dublicate type user setting 1 : mobile 1,2 : mobile 2,3 : mobile 3
	 */
	public UsersSetting findUserSetting(String mobile, int type) {
		String sql = "UsersSetting.UsersSettingTel=? " + "and UsersSetting.UsersSettingType=" + type;

		return new Select().from(UsersSetting.class).where(sql, mobile).executeSingle();
	}

	public List<UsersSetting> fetchList() {
		return new Select().from(UsersSetting.class).execute();
	}

	public int userListCount() {
		return new Select().from(UsersSetting.class).count();
	}

	// --------------------------------------------------
	public int getVaz(Long userId) {
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("Select VaZ from Users where UserId= " + userId, null);
		String tmp = "";
		if (cursor.moveToFirst())
			tmp = tmp + cursor.getString(0);
		cursor.close();
		if (tmp.equals("False"))
			return 0;
		else
			return 1;
	}

	/**
	 * Returns "" when no user has this id.
	 */
	public String getMamorName(String userId) {
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("Select Name from Users where UserId= ?" + " order by " + "name " + "desc", new String[] { userId });
		String tmp = "";
		if (cursor.moveToFirst())
			tmp = cursor.getString(0);
		cursor.close();
		return tmp;
	}

	/**
	 * Returns "" when no user matches.
	 */
	public String getType(long userId) {
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("Select Type from Users where UserId= '" + userId + "'" + " order by " + "name " + "desc", null);
		String tmp = "";
		if (cursor.moveToFirst())
			tmp = cursor.getString(0);
		cursor.close();
		return tmp;
	}
	

	/**
	 * Returns the tel of the user whose non-empty name sorts last. It gives "" when there is no
	 * such user or that user's tel is empty, which is the test the update methods use.
	 */
	public String getTelOfUser() {
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("Select Tel from Users where name <>''" + " order by " + "name " + "desc", null);
		String tmp = "";
		if (cursor.moveToFirst())
			tmp = cursor.getString(0);
		cursor.close();
		return tmp;
	}

	/**
	 * Returns the UserId of the user with a non-empty tel whose name sorts last, or "" when there
	 * is none.
	 */
	public String getUserId() {
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("Select UserId from Users where Tel != '' order by name desc limit 1", null);
		String tmp = "";
		if (cursor.moveToFirst())
			tmp = cursor.getString(0);
		cursor.close();
		return tmp;
	}

	/**
	 * When a named user with a tel exists, every user with a non-empty name gets the new tel.
	 */
	public void updateTel(String tel) {
		if (getTelOfUser().equals("")) {
			UserDao usersDao = new UserDao();
			usersDao.UserId=new Long(1);
			usersDao.Type="1";
			usersDao.Name="User";
			usersDao.HotSale=0;
			usersDao.HasLicense=0;
			usersDao.Key="";
			usersDao.Tel=tel;
			usersDao.save();
		} else {
			new Update(UserDao.class).set("Tel=?", tel).where("Name<>?", "").execute();
		}
	}

	/**
	 * When the default user is created, its Type is "1" and the type argument is not applied;
	 * otherwise every named user gets the new type.
	 */
	public void updateType(String tel, String type) {
		if (getTelOfUser().equals("")) {
			UserDao usersDao = new UserDao();
			usersDao.UserId=new Long(1);
			usersDao.Type="1";
			usersDao.Name="User";
			usersDao.HotSale=0;
			usersDao.HasLicense=0;
			usersDao.Key="";
			usersDao.Tel=tel;
			usersDao.save();
		} else {
			new Update(UserDao.class).set("Type=?", type).where("Name<>?", "").execute();
		}
	}

	/**
	 * In both branches every UsersSetting row with oldTel is renamed to newTel; the first branch
	 * also creates the default user.
	 */
	public void updateUserSettingTel(String newTel, String oldTel) {
		if (getTelOfUser().equals("")) {
			UserDao usersDao = new UserDao();
			usersDao.UserId=new Long(1);
			usersDao.Type="1";
			usersDao.Name="User";
			usersDao.HotSale=0;
			usersDao.HasLicense=0;
			usersDao.Key="";
			usersDao.Tel=newTel;
			usersDao.save();
			new Update(UsersSetting.class).set("UsersSettingTel=?", newTel).where("UsersSettingTel=?", oldTel).execute();
		} else {
			UsersSetting usersSetting = new Select().from(UsersSetting.class).where("UsersSettingTel=?", oldTel).executeSingle();
			new Update(UsersSetting.class).set("UsersSettingTel=?", newTel).where("UsersSettingTel=?", oldTel).execute();
		}
	}
	/**
	 * Sets the new password on every UsersSetting row with this tel, in both branches.
	 */
	public void updateUserSettingPassword(String tel,String oldPassword, String newPassword) {
		if (getTelOfUser().equals("")) {
			UserDao usersDao = new UserDao();
			usersDao.UserId=new Long(1);
			usersDao.Type="1";
			usersDao.Name="User";
			usersDao.HotSale=0;
			usersDao.HasLicense=0;
			usersDao.Key="";
			usersDao.Tel=tel;
			usersDao.save();
			new Update(UsersSetting.class).set("UsersSettingPassword=?", newPassword).where("UsersSettingTel=?", tel)
					.execute();
		} else {
			new Update(UsersSetting.class).set("UsersSettingPassword=?", newPassword).where("UsersSettingTel=?", tel)
					.execute();
		}
	}

	public List<MasirDao> getAllMasirs() {
		return new Select().from(MasirDao.class).execute();
	}

	/**
	 * The inner join on Masir=CodeM keeps only buyers whose route exists in the route table.
	 */
	public List<BuyerDao> getAllBuyerForUser() {
		return new Select().from(BuyerDao.class)
				.join(MasirDao.class).on("Masir=CodeM")
				.execute();
	}

	/**
	 * Same join, narrowed to one route; SysDBAdaptor.checkCanUpdateData uses this.
	 */
	public List<BuyerDao> getAllBuyerForUserbyMasir(String masir) {
		return new Select().from(BuyerDao.class)
				.join(MasirDao.class).on("Masir=CodeM")
				.where("Masir=?", masir)
				.execute();
	}

	/**
	 * No where clause, so every Users row is updated.
	 */
	public void updateLicense(int licensed) {
		new Update(UserDao.class).set("HasLicense=?", licensed).execute();
	}

	/**
	 * Likewise updates the LicenseKey column on every Users row.
	 */
	public void updateLicenseKey(String key) {
		new Update(UserDao.class).set("LicenseKey=?", key).execute();

	}

}
