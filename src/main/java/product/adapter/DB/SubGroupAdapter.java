/*
 * Reads product groups from the GorohK table and their tree from GorohKhierarchy, using the
 * database returned by MyApplication.getActiveAndroid(), and turns rows into GorohK or SubGroup
 * objects. The constructor reads the DisplayKalaList system setting once into filterGroupkala.
 * selectAllSubsForSpinner uses that value to decide whether an "all" entry is added and whether
 * groups are restricted. Top-level entries get a child count from getChildCount, and loadChildren
 * walks down the tree recursively, filling each SubGroup's own children list. groupHasKala and
 * firstChildHasKala check the Kala table for products attached to a group.
 */
package product.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.model.entity.GorohK;
import net.teltator.model.entity.SubGroup;

import vision.application.MyApplication;
import vision.pocketpconline.R;

public class SubGroupAdapter {
    private static final String DATABASE_TABLE = "GorohK";
    //GorohK
    static String[] allColumns = {"Codeg", "NameG"};


    /**
     * Used only to read the "all" label resource in selectAllForSpinner.
     */
    private Context context = MyApplication.myApplication;
    /**
     * "0" adds the "all" entry and lists every group. "1" lists only groups tied to products. Any
     * other value lists every group with no "all" entry.
     */
    public String filterGroupkala;

    public SubGroupAdapter() {
        // Read once per instance, so later changes to the setting are not seen by an existing
        // adapter; a missing or empty value falls back to "0".
        filterGroupkala = new SysDBAdaptor().fetchValue(SysFields.DisplayKalaList);
        if (filterGroupkala == null || filterGroupkala.isEmpty()) {
            filterGroupkala = "0";
        }
    }


    /**
     * Returns an open, unsorted cursor over every group; the caller owns it and must close it.
     */
    public Cursor fetchAllGroup() {
        return MyApplication.getActiveAndroid().query(DATABASE_TABLE,
                allColumns, null, null, null, null, null);
    }

    public int fetchGroupCode(String NameG) {
        int i = 0;
        // No wildcards are added, so the name is matched as a LIKE pattern; a % or _ inside it
        // acts as a wildcard. Only the first match is used, and 0 is returned when nothing
        // matches.
        Cursor cursor = MyApplication.getActiveAndroid().rawQuery("SELECT CodeG FROM " + DATABASE_TABLE + " where NameG like ?", new String[]{String.valueOf(NameG)});
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        cursor.close();
        return i;
    }

    /**
     * Maps every row in the order the database returns it; an empty table gives an empty list.
     */
    public ArrayList<GorohK> selectAll() {
        ArrayList<GorohK> categories = new ArrayList<GorohK>();
        GorohK model = null;

        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE,
                allColumns, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                model = new GorohK();
                model = convertFromCursorToObject(cursor);
                categories.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return categories;
    }

    /**
     * The first entry always has code "0" and the "all" label, followed by the groups sorted by
     * NameG. The label is read from the application's resources.
     */
    public ArrayList<GorohK> selectAllForSpinner() {
        ArrayList<GorohK> categories = new ArrayList<GorohK>();
        GorohK model = null;

        model = new GorohK();
        model.setCodeG("0");
        model.setNameG(context.getResources().getString(R.string.all));
        categories.add(model);

        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE,
                allColumns, null, null, null, null, "NameG");

        if (cursor.moveToFirst()) {
            do {
                model = new GorohK();
                model = convertFromCursorToObject(cursor);
                categories.add(model);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return categories;
    }

    /**
     * Builds a flat list of top-level SubGroups, each with LevelH and ParentId "0".
     */
    public ArrayList<SubGroup> selectAllSubsForSpinner() {
        ArrayList<GorohK> categories = new ArrayList<GorohK>();
        ArrayList<SubGroup> listNav = new ArrayList<SubGroup>();

        SubGroup model0 = new SubGroup();
        model0.setCodeG("0");
        model0.setNameG("همه");
        model0.setLevelH("0");
        model0.setParentId("0");

        // The "all" entry (code "0") is only added in the default mode.
        if (filterGroupkala.equals("0")) {
            listNav.add(model0);
        }

        GorohK model1 = null;

        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE,
                allColumns, null, null, null, null, "CodeG");

        // In mode "1" the plain cursor is dropped for one keeping two kinds of group. The first is
        // a parent of a hierarchy node that has products or is itself a parent. The second is a
        // group used directly as a product's Gorohk. select * is read by position, so it relies on
        // GorohK's first two columns being code and name.
        if (filterGroupkala.equals("1")) {
            cursor.close();

            cursor = MyApplication.getActiveAndroid().rawQuery("select * from gorohk as gh where gh.CodeG in " +
                    "(select parentId from GorohKhierarchy Where GorohKhierarchy.CodeG in (select Gorohk  from kala ) " +
                    "or  (GorohKhierarchy.CodeG in ( Select ParentId from GorohKhierarchy ))) or  ( gh.Codeg in (Select Gorohk from Kala where gh.CodeG=Kala.Gorohk ) ) ", null);
        }


        if (cursor.moveToFirst()) {
            do {
                model1 = new GorohK();
                model1 = convertFromCursorToObject(cursor);
                categories.add(model1);

            } while (cursor.moveToNext());
        }
        cursor.close();


        for (GorohK mdl : categories) {
            // A stored group with code "0" is skipped so it cannot duplicate the "all" entry; rows
            // "0" and "5" yield only "5".
            if (!mdl.getCodeG().equals("0")) {
                SubGroup mdl2 = new SubGroup();
                mdl2.setCodeG(mdl.getCodeG());
                mdl2.setLevelH("0");
                mdl2.setNameG(" " + mdl.getNameG());
                mdl2.setParentId("0");
                // Runs one count query per group.
                mdl2.setChildCount(getChildCount(mdl.getCodeG()));
                listNav.add(mdl2);
            }
        }
        return listNav;
    }


    /**
     * Returns the whole subtree below ParentId2: direct children sit in the list, and deeper
     * levels are nested in each parent's children list.
     */
    public List<SubGroup> getChilds(String ParentId2) {
        List<SubGroup> childs = new ArrayList<>();

        childs = loadChildren(ParentId2, childs);

        return childs;
    }

    private int getChildCount(String codeg) {
        int count = 0;
        try {
            // Rows whose NameG is empty or NULL are not counted, even though loadChildren loads
            // them. On a query error the failure is logged and 0 is returned.
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select count(*) as cnt from GorohKhierarchy WHERE ParentId = ? and NameG != ''", new String[]{String.valueOf(codeg)});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return count;
    }

    public int selectCountAll() {
        int i = 0;

        Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select count(*) as cnt from " + DATABASE_TABLE, null);
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }

        cursor.close();
        return i;
    }

    // Loads the children of the given group recursively into the given list
    public List<SubGroup> loadChildren(String Codeg, List<SubGroup> Child) {
        try {

            String query1 = "SELECT LevelH,Codeg,NameG,ParentId FROM GorohKhierarchy as a  WHERE a.ParentId = ?";

            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query1, new String[]{String.valueOf(Codeg)});

            SubGroup model = new SubGroup();

            if (cursor.moveToFirst()) {
                do {
                    model = convertFromCursorToObjectSub(cursor);
                    model.setNameG(model.getNameG());
                    // A node whose children all have empty names gets count 0 and is not descended
                    // into.
                    model.setChildCount(getChildCount(model.getCodeG()));
                    Child.add(model);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        for (SubGroup x : Child) {
            if (x.getChildCount() > 0) {
                // Only nodes whose children list is still empty are loaded, so subtrees already
                // filled are not fetched again.
                if (x.getChildren().size() <= 0) {
                    loadChildren(x.getCodeG(), x.getChildren());
                }

            }

        }
        return Child;
    }

    // Checks whether the first child of the given group has any kala
    public boolean firstChildHasKala(String Codeg, List<SubGroup> Child) {

        Cursor cursor = null;
        boolean hasKala = true;
        try {

            String query1 = "SELECT LevelH,Codeg,NameG,ParentId FROM GorohKhierarchy as a  WHERE a.ParentId = ?";

            cursor = MyApplication.getActiveAndroid().rawQuery(query1, new String[]{String.valueOf(Codeg)});

            SubGroup model = new SubGroup();

            if (cursor.moveToFirst()) {
                model = convertFromCursorToObjectSub(cursor);
                hasKala = groupHasKala(model.getCodeG());
            } else {
                hasKala = false;
            }

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            return false;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return hasKala;
    }

    // Checks whether any kala belongs to a group matching the given code
    public boolean groupHasKala(String Codeg) {

        boolean hasKala = false;
        try {

            String query1 = "SELECT Gorohk FROM Kala as a  WHERE a.Gorohk  like ?";

            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query1, new String[]{"%" + Codeg + "%"});

            SubGroup model = new SubGroup();

            if (cursor.moveToFirst()) {
                hasKala = true;
            }
            cursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);

        }
        return hasKala;
    }

    /**
     * Reads by position, so the query's first two columns must be the code and the name.
     */
    private GorohK convertFromCursorToObject(Cursor cursor) {
        GorohK model = new GorohK();
        String Codeg = cursor.getString(0);
        String Nameg = cursor.getString(1);

        model.setCodeG(Codeg);
        model.setNameG(Nameg);
        return model;
    }

    /**
     * Reads by column name, so any query passed in must return LevelH, Codeg, NameG and ParentId.
     */
    private SubGroup convertFromCursorToObjectSub(Cursor cursor) {
        SubGroup model = new SubGroup();
        String LevelH = cursor.getString(cursor.getColumnIndex("LevelH"));
        String Codeg = cursor.getString(cursor.getColumnIndex("Codeg"));
        String Nameg = cursor.getString(cursor.getColumnIndex("NameG"));
        String ParentId = cursor.getString(cursor.getColumnIndex("ParentId"));


        model.setLevelH(LevelH);
        model.setCodeG(Codeg);
        model.setNameG(Nameg);
        model.setParentId(ParentId);
        return model;
    }

}
