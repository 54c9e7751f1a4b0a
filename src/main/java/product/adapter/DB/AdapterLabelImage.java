/*
 * Manages image labels and the link rows that tie each label to items by their Code, using
 * ActiveAndroid models for the simple reads and writes and raw SQL for item lists. Labels are
 * created, checked by name, listed ten at a time and deleted together with their links, while
 * items are linked or unlinked from a label in batches of maps. The three item-list methods attach
 * the file of the open database under an alias (VisionW or VisionWW) to reach its Kala table, run
 * one query, copy each row into a column-name-to-string map, close the cursor and then detach the
 * alias. The attach must precede the query and the detach must follow the close.
 */
package product.adapter.DB;

import android.database.Cursor;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.db.visionw.models.LabelImageDao;
import com.db.visionw.models.RLabelImageKalaDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import vision.application.MyApplication;

public class AdapterLabelImage {

    /**
     * Single quotes are doubled, so a title such as O'Neil becomes 'O''Neil' in the SQL literal;
     * returns true when one or more rows match.
     */
    public boolean isExist(String title)
    {
        return new Select().from(LabelImageDao.class).where("Name='"+title.replace("'", "''")+"'").execute().size()>0;
    }
    /**
     * Each label's link rows are deleted before the label row, so no RLabelImageKalaDao row keeps
     * a LabelId whose label is gone; an empty list deletes nothing.
     */
    public void deleteLabel(List<LabelImageDao> dao)
    {
        for (int i = 0; i < dao.size(); i++) {
            new Delete().from(RLabelImageKalaDao.class).where("LabelId="+dao.get(i)._id).execute();
            new Delete().from(LabelImageDao.class).where("_id="+dao.get(i)._id).execute();
        }
    }

    /**
     * No duplicate check happens here; isExist is the separate name check.
     */
    public void SaveLabel(String title)
    {
        LabelImageDao labelImageDao = new LabelImageDao();
        labelImageDao.Name=title;
        labelImageDao.save();

    }

    /**
     * Each map needs a "Code" entry whose text parses as a long; a null or non-numeric code throws
     * and stops the loop, leaving earlier rows saved. Existing links are not checked, so adding
     * the same code twice gives two link rows.
     */
    public void addToGroup(long id,ArrayList<HashMap<String, Object>> listKala)
    {

        for (int i = 0; i < listKala.size(); i++) {

            RLabelImageKalaDao rLabelImageKalaDao=new RLabelImageKalaDao();
            rLabelImageKalaDao.KalaId=Long.parseLong(listKala.get(i).get("Code").toString());
            rLabelImageKalaDao.LabelId=id;
            Long rlabelId=rLabelImageKalaDao.save();
            Log.d("rLabelImageKalaDao",rlabelId+"");
        }

    }


    /**
     * Newest first; offset counts rows, not pages, so offset 20 gives the limit "20,10", the 21st
     * to 30th newest labels.
     */
    public List<LabelImageDao> getAllLabels(int offset)
    {
        return new Select().from(LabelImageDao.class).orderBy("_id desc ").limit(offset+",10").execute();
    }

    /**
     * For each map, runs one ActiveAndroid delete on RLabelImageKalaDao with a KalaId condition
     * and a LabelId condition; the Code value is put into the SQL unquoted, so it must be numeric
     * text.
     */
    public void deleteFromGroup(long id,ArrayList<HashMap<String, Object>> listKala)
    {

        for (int i = 0; i < listKala.size(); i++) {
           new Delete().from(RLabelImageKalaDao.class).where("KalaId=" + listKala.get(i).get("Code")).where("LabelId="+id).execute();
        }

    }


    /**
     * The name and code filters are substring matches with quotes doubled, so kala_name "ab" adds
     * "Name like '%ab%' and "; each fragment ends in "and " so the fixed LabelId condition closes
     * the WHERE clause. A non-empty PdaShowProduct setting adds the AllT> 0 condition, and offset
     * 10 returns the 11th to 20th matching rows.
     */
    public ArrayList<HashMap<String, Object>> getAllKalaInLabel(int offset,long id,String kala_name,String kala_id) {

        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
        String showAllKala = sysDBAdaptor.fetchValue("PdaShowProduct");
        ArrayList<HashMap<String, Object>> kalaList = new ArrayList<>();

        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};

        // A failed attach is only printed, so the query still runs and fails if the VisionW alias
        // is not present.
        try {
            MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;",mArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String QueryShow1 ="";
        if(!kala_name.isEmpty())
            QueryShow1 += "Name like '%"+kala_name.replace("'", "''")+"%' and ";
        if(!kala_id.isEmpty())
            QueryShow1 += "Code like '%"+kala_id.replace("'", "''")+"%' and ";

        String QueryHideKala = !showAllKala.isEmpty() ? "AllT> 0 and " : "";

        String query = "select * from VisionW.Kala as Kala join RLabelImageKala on "
                + "(Kala.Code = RLabelImageKala.KalaId) where " + QueryShow1 + QueryHideKala + " RLabelImageKala.LabelId="
                + id + " limit " + offset + ",10;";

        Cursor cr = MyApplication.getActiveAndroid().rawQuery(query, null);
        int numberOfRows = cr.getCount();
        // Every column is read as a string and keyed by its name; because the query selects the
        // columns of both joined tables, a name shared by both ends up holding the later column's
        // value.
        if (cr.moveToFirst()) {
            for (int i = 0; i < numberOfRows; i++) {
                HashMap<String, Object> mapKala = new HashMap<String, Object>();
                for (int j = 0; j < cr.getColumnCount(); j++) {
                    mapKala.put(cr.getColumnName(j), cr.getString(j));
                }
                kalaList.add(mapKala);
                cr.moveToNext();
            }
        }
        cr.close();
        // Reached only when the query and the loop finish without throwing.
        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");
        return kalaList;

    }

    /**
     * Unpaged and unfiltered: returns every item linked to the label, with no PdaShowProduct
     * check.
     */
    public ArrayList<HashMap<String, Object>> getAllKalaInLabel(long id) {

        ArrayList<HashMap<String, Object>> kalaList = new ArrayList<>();

        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};

        try {
            MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;",mArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String query = "select * from VisionW.Kala as Kala join RLabelImageKala on "
                + "(Kala.Code = RLabelImageKala.KalaId) where RLabelImageKala.LabelId="
                + id + ";";

        Cursor cr = MyApplication.getActiveAndroid().rawQuery(query, null);
        int numberOfRows = cr.getCount();
        if (cr.moveToFirst()) {
            for (int i = 0; i < numberOfRows; i++) {
                HashMap<String, Object> mapKala = new HashMap<String, Object>();
                for (int j = 0; j < cr.getColumnCount(); j++) {
                    mapKala.put(cr.getColumnName(j), cr.getString(j));
                }
                kalaList.add(mapKala);
                cr.moveToNext();
            }
        }
        cr.close();
        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");
        return kalaList;

    }
    /**
     * Returns items with no link row for the given label id, so items linked only to other labels
     * are included. Unlike the paged label list, the code filter here is an exact match rather
     * than a substring.
     */
    public ArrayList<HashMap<String, Object>> getAllKalaIsNotInAnyLabel(int offset,long id,String kala_Code,String kala_name)
    {
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor();
        String showAllKala = sysDBAdaptor.fetchValue("PdaShowProduct");
        ArrayList<HashMap<String, Object>> kalaList = new ArrayList<>();

        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};

        try {
            MyApplication.getActiveAndroid().execSQL("attach database ? as VisionWW;",mArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String QueryShow1 = "";
        if(!kala_name.isEmpty())
            QueryShow1 += "Name like '%"+kala_name.replace("'", "''")+"%' and ";
        if(!kala_Code.isEmpty())
            QueryShow1 +="Code='"+kala_Code.replace("'", "''")+"' and ";

        String QueryHideKala = !showAllKala.isEmpty() ? "AllT> 0 and " : "";

        // The NOT IN subquery reads RLabelImageKala from the main database, while Kala is read
        // through the VisionWW alias.
        String query = "select * from VisionWW.Kala as Kala where " +
                QueryShow1+ QueryHideKala +" Kala.Code NOT IN (" +
                "select KalaId from RLabelImageKala where LabelId="+id+") limit "+offset+",10;";

        Cursor cr = MyApplication.getActiveAndroid().rawQuery(query, null);
        int numberOfRows = cr.getCount();
        if (cr.moveToFirst()) {
            for (int i = 0; i < numberOfRows; i++) {
                HashMap<String, Object> mapKala = new HashMap<String, Object>();
                for (int j = 0; j < cr.getColumnCount(); j++) {
                    mapKala.put(cr.getColumnName(j), cr.getString(j));
                }
                kalaList.add(mapKala);
                cr.moveToNext();
            }
        }
        cr.close();
        MyApplication.getActiveAndroid().execSQL("detach database 'VisionWW';");
        return kalaList;
    }


}
