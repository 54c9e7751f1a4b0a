/*
 * Keeps process-wide static state for the signed-in user's role, screen flags and multi-user mode,
 * and answers role questions by comparing the string code in UserType with fixed codes. Role codes
 * are numeric strings from visitor "1" up to "7", and the rank checks parse them to compare order.
 * openRealUser saves the current type and switches to the one in settings, and closeRealUser
 * restores it, so the two are called as a pair in that order. The class also checks the stored
 * device id against the current one and scans installed packages for names listed in the local
 * UnauthorizedSoftware table.
 */
package net.teltator.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.db.visionr.models.Business.UserBiz;
import com.db.visionr.models.UnauthorizedSoftware;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.VisitorDBAdapter;

import vision.classes.AppSetting;
import vision.classes.RegxClass;

public class VisionUtil {
	
	public static int MarjoEdit = 0;
	
	public static String Admin = "";
	
	
	public static String status = "notconnected";
	
	public static String productSortType = "code";
	public static boolean islast = false;
	public static boolean ischecking = false;
	public static boolean isViewBank = false;
	public static boolean isViewCheck = false;
	public static boolean isViewNhf = false;
	public static boolean isDetailChangedProductOrder = false;
	public static boolean CustomerDialogfromBuyer = false;
	public static boolean isnew = false;
	private static boolean isnewFromSuperVisor = false;
	/**
	 * Only setMultiType here changes this, and only to the MultiUser value, so nothing in this
	 * class turns multi-user mode back off.
	 */
	public static String MultiType = "0";
	public static String MultiUser = "100";
	
	public static boolean isReadOnly=false;
	
	/**
	 * Holds the type saved by openRealUser until closeRealUser puts it back; a second openRealUser
	 * before closing overwrites it.
	 */
	private static String OriginalUserType = "1";


	/**
	 * Role codes. The rank checks rely on a higher code meaning a higher rank, and setUserType
	 * accepts only values equal to one of these, Admin or MultiUser.
	 */
	private static String UserVisitor = "1";

	private static String UserGM = "7";
	private static String UserASM = "6";
	private static String UserRSM = "5";
	private static String UserBOSS = "4";
	private static String UserSuperVisor = "3";
	private static String UserDistributer = "2";
	/**
	 * Current role code, starting as the visitor code; the role checks read it.
	 */
	private static String UserType = "1";
	
	//Bluetooth Adress
	public static String bluetoothAdd="";
	
	public static String class_s_call ="";

	/**
	 * A user record with no DeviceId counts as valid; otherwise the stored id must equal
	 * AppSetting's current id. The toast appears only when showdialog is true and the check fails.
	 */
	public static boolean isDeviceIdValid(Context context,boolean showdialog,String changedDeviceIdMsg){
		boolean isValid =true;
		String dsDeviceId = UserBiz.getUser().DeviceId;
		
		if(dsDeviceId != null && !dsDeviceId.isEmpty() && !dsDeviceId.equals("")){
			isValid = dsDeviceId .equals(new AppSetting(context).getDeviceId());
		}
		if(showdialog && !isValid)
			Toast.makeText(context, changedDeviceIdMsg, Toast.LENGTH_SHORT).show();
		
		return isValid;
	}
	
	public static String getDeviceId(Context context){
		return new AppSetting(context).getDeviceId();
	}
	public static boolean isUserVisitor(){
		return UserType.equals(UserVisitor);
	}
	
	/**
	 * HotSale "0" marks the cold variants and "1" the hot one; any other value makes both visitor
	 * checks false.
	 */
	public static boolean isCouldDistributer(Context context){
		return (UserType.equals(UserDistributer) && AppSetting.getHotSale(context).equals("0"));
	}
	
	public static boolean isDistributer(Context context){
		return UserType.equals(UserDistributer);
	}
	
	public static String getUserSuperVisor() {
		return UserSuperVisor;
	}

	/**
	 * Changing this code also changes what setUserType accepts for supervisor and the values that
	 * isSuperVisor and isUpSuperVisor test against.
	 */
	public static void setUserSuperVisor(String userSuperVisor) {
		UserSuperVisor = userSuperVisor;
	}

	public static boolean isCouldVisitor(Context context){
		return (UserType.equals(UserVisitor) && AppSetting.getHotSale(context).equals("0"));
	}
	
	public static boolean isHotVisitor(Context context){
		return (UserType.equals(UserVisitor) && AppSetting.getHotSale(context).equals("1"));
	}
	
	/**
	 * Admin is excluded before the numeric comparison; e.g. UserType "3" gives 3 > 2, true, while
	 * "2" gives false.
	 */
	public static boolean isUpDistributer(){
		return !UserType.equals(Admin) && RegxClass.parseInt(UserType) > RegxClass.parseInt(UserDistributer) ;
	}
	public static boolean isUpSuperVisor(){
		return !UserType.equals(Admin) && RegxClass.parseInt(UserType) > RegxClass.parseInt(UserSuperVisor) ;
	}
	
	public static boolean isMultiUser(){
		return MultiType.equals(MultiUser);
	}
	/**
	 * True for codes up to the boss code, that is visitor, distributer, supervisor and boss, with
	 * Admin excluded.
	 */
	public static boolean isDownBoss(){
		return !UserType.equals(Admin) && RegxClass.parseInt(UserType) <= RegxClass.parseInt(UserBOSS);
	}
	public static boolean isSuperVisor(){
		return UserType.equals(UserSuperVisor);
	}
	public static boolean isAdmin(){
		return UserType.equals(Admin);
	}
	
	/**
	 * Must be followed by closeRealUser to return to the earlier type. setUserType ignores unknown
	 * codes, so UserType may stay unchanged.
	 */
	public static void openRealUser(Context context){
		OriginalUserType = UserType;
		setUserType(AppSetting.getUserSettingType(context));
	}
	public static void closeRealUser(){
		UserType = OriginalUserType;
	}
	
	/**
	 * Reads the first entry of the visitor list from the database on each call.
	 */
	public static String getRealUserType(Context context) {
		return new VisitorDBAdapter(context).fetchalluserFromVizitorList().get(0).Type;
	}
	public static String getUserTel(Context context) {
		return new VisitorDBAdapter(context).fetchalluserFromVizitorList().get(0).Tel; 
	}
	public static int getCodeVizitorSupervisor(Context context) {
		return new VisitorDBAdapter(context).fetchalluserFromVizitorList().get(0).CodeVizitor;
	}
	private static String initUserType(Context context){
		String type = new VisitorDBAdapter(context).fetchalluserFromVizitorList().get(0).Type;
		
			return "34";
	}
	/**
	 * While isnewFromSuperVisor is set, the type comes from initUserType instead of UserType.
	 */
	public static String getUserType(Context context) {
		return isnewFromSuperVisor?initUserType(context):UserType;
	}
	public static void setMultiType(String mtype) {
		if(mtype.equals(MultiUser))
			MultiType = MultiUser;
	}
	public static String getMultiType() {
		return MultiType;
	}
	public static boolean isIsnewFromSuperVisor() {
		return isnewFromSuperVisor;
	}

	public static void setIsnewFromSuperVisor(boolean isnewFromSuperVisor) {
		VisionUtil.isnewFromSuperVisor = isnewFromSuperVisor;
	}
	/**
	 * The first field whose value equals utype wins. A code matching none leaves UserType as it
	 * was, so a bad code from settings is ignored without notice.
	 */
	public static void setUserType(String utype) {

		if(utype.equals(UserVisitor))
			UserType = UserVisitor;
		else if(utype.equals(UserDistributer))
			UserType = UserDistributer;
		else if(utype.equals(UserSuperVisor))
			UserType = UserSuperVisor;
		else if(utype.equals(UserBOSS))
			UserType = UserBOSS;
		else if(utype.equals(UserRSM))
			UserType = UserRSM;
		else if(utype.equals(UserASM))
			UserType = UserASM;
		else if(utype.equals(UserGM))
			UserType = UserGM;
		else if(utype.equals(Admin))
			UserType = Admin;
		else if(utype.equals(MultiUser))
			UserType = MultiUser;
	}
	
	/**
	 * Calls prettyPrint on each entry before returning the same list.
	 */
	public static ArrayList<PackageInfos> getPackages(Context con) {
		ArrayList<PackageInfos> apps = getInstalledApps(false,con); /* false = skip packages without a version name */
		final int max = apps.size();
		for (int i = 0; i < max; i++) {
			apps.get(i).prettyPrint();
		}
		return apps;
	}

    /**
     * With getSysPackages false, packages whose versionName is null are skipped; true keeps every
     * installed package. Label and icon are loaded through the PackageManager for each kept
     * package.
     */
    public static ArrayList<PackageInfos> getInstalledApps(boolean getSysPackages, Context con) {
		ArrayList<PackageInfos> res = new ArrayList<PackageInfos>();        
		List<PackageInfo> packs = con.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			
			if ((!getSysPackages) && (p.versionName == null)) {
				continue ;
			}
			PackageInfos newInfo = new PackageInfos();
			newInfo.appname = p.applicationInfo.loadLabel(con.getPackageManager()).toString();
			newInfo.pname = p.packageName;
			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			newInfo.icon = p.applicationInfo.loadIcon(con.getPackageManager());
			res.add(newInfo);
		}
		return res; 
	}
    
    /**
     * Counts UnauthorizedSoftware rows first, so the package scan is skipped when the table is
     * empty. Only rows with IsValid "False" are checked, and the first installed package matching
     * one ends the search with true.
     */
    public static boolean isPackageUnAuth(Context con){
    	boolean answer = false;
    	List<PackageInfos> apps ;
    	long unAuthCount = new Select().from(UnauthorizedSoftware.class).count();
       
    	if(unAuthCount > 0){
    		apps = getPackages(con);
    	
    		List<UnauthorizedSoftware> list = new Select().from(UnauthorizedSoftware.class).execute();
    		if(list !=null && list.size() >0){
    			for (UnauthorizedSoftware un : list)
				{
    				if(un.IsValid.equals("False"))
    				{
						// Matching is by substring, so a listed name "com.foo" also matches an
						// installed "com.foo.bar".
						List<PackageInfos> findedArray = Lists.newArrayList(Collections2.filter(apps, new FindByName(un.PackageName)));
						if(findedArray != null && findedArray.size() > 0){
							answer=true;
							break;
						}
    				}
				}
			
    		}
    		
	    	
    	}
    	return answer;
    }

	 /**
	  * Guava predicate matching a PackageInfos whose trimmed pname contains the trimmed package
	  * name given to the constructor.
	  */
	 public static final class FindByName implements Predicate<PackageInfos>{
		    private final String packname;
		    public FindByName(String firstName){
		        this.packname = firstName;
		    }
		    @Override
		    public boolean apply(PackageInfos person) {
		        return person.pname.trim().contains(this.packname.trim());
		    }
		}
}
