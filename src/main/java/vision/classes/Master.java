/*
 * Holds app-wide state in one lazily created instance: a list of order detail rows, a second list
 * of order products, a product used as search criteria, a list of sub groups indented by level,
 * and three flags that mark search input as changed for each tab. Each list is created on first
 * access rather than at construction, so the getters never return null. The static oldSize and
 * newSize record the order detail list's size before and after the last add, so callers can tell
 * how many rows arrived.
 */
package vision.classes;

import android.annotation.SuppressLint;
import android.util.Log;

import com.db.visionw.models.OrdersDetailDao;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.OrderProduct;
import net.teltator.model.entity.Product;
import net.teltator.model.entity.SubGroup;

import product.adapter.DB.SubGroupAdapter;

public class Master {

    private static Master instance = null;
    private List<OrdersDetailDao> GrOrderList = null;
    private List<OrderProduct> GrOrderListForCynoDor = null;
    private Product searchEntity = null;
    public ArrayList<SubGroup> arraylistSubGroupSpaced = null;
    /**
     * One flag per tab, indexed 0 to 2; any other index passed to changedSearch throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] changedSearchItems = {false, false, false};
    /**
     * These belong to the class, not the instance; both are reset to 0 when the instance is made
     * and when getGrOrderList recreates its list.
     */
    public static int oldSize, newSize;

    @SuppressLint("SdCardPath")
    private Master() {
    }

    public boolean grOrderListHasNull() {
        return (GrOrderList == null);
    }

    public void clearGrOrderForCynoDorList() {
        // Leaves an empty list, unlike clearGrOrderList, which sets its list to null.
        GrOrderListForCynoDor = new ArrayList<>();
    }

    public void removeGrOrderForCynoDorList(int id) {
        // Only a null or empty list is skipped; otherwise id must be a valid index.
        if (GrOrderListForCynoDor == null || GrOrderListForCynoDor.size() <= 0) {
            return;
        }
        GrOrderListForCynoDor.remove(id);
    }

    public static Master getInstance() {
        if (instance == null) {
            instance = new Master();
            oldSize = newSize = 0;
        }
        return instance;
    }

    public void clearSearchEntity() {
        searchEntity = null;
        searchEntity = new Product();
    }

    public Product getSearchEntity() {
        if (searchEntity == null)
            searchEntity = new Product();
        return searchEntity;
    }

    public boolean isSearch() {
        // True when any criterion is set: a non-blank code, name or code moen, a gorohk other than
        // "0" after trimming, or getAllT above zero. getSearchEntity creates the product if
        // needed, so each call sees a non-null entity.
        return getSearchEntity() != null && (getSearchEntity().getCode().trim().length() > 0 || getSearchEntity().getName().trim().length() > 0 || getSearchEntity().getCodeMoen().trim().length() > 0 || !getSearchEntity().getGorohk().trim().equals("0") || getSearchEntity().getAllT() > 0);
    }

    public void ClearSubGroupList() {
        arraylistSubGroupSpaced = null;
    }

    public void clearGrOrderList() {
        // After this, grOrderListHasNull reports true until the list is read or added to.
        GrOrderList = null;
    }

    public void removeGrOrderList(int id) {
        // Skips a null list and any id past the last index; for a list of 3 rows, id 3 is ignored.
        if (GrOrderList != null && GrOrderList.size() - 1 >= id) {
            GrOrderList.remove(id);
            Log.e("GrOrderList", "GrOrderList=" + GrOrderList.size());
        }
    }

    public List<OrdersDetailDao> getGrOrderList() {
        if (GrOrderList == null) {
            GrOrderList = new ArrayList<>();
            oldSize = newSize = 0;
        }
        return GrOrderList;
    }
    public void addToGrOrderList(OrdersDetailDao order) {
        if (GrOrderList == null)
            GrOrderList = new ArrayList<>();
        // Example: with 3 rows, adding one row sets oldSize to 3 and newSize to 4; the list
        // overload given 2 rows sets 3 and 5.
        oldSize = GrOrderList.size();
        GrOrderList.add(order);
        newSize = GrOrderList.size();
    }
    public void addToGrOrderList(List<OrdersDetailDao> order) {
        if (GrOrderList == null)
            GrOrderList = new ArrayList<>();
        oldSize = GrOrderList.size();
        GrOrderList.addAll(order);
        newSize = GrOrderList.size();
    }


    public List<OrderProduct> getGrOrderForCynoDorList() {
        if (GrOrderListForCynoDor == null) {
            GrOrderListForCynoDor = new ArrayList<>();
        }
        return GrOrderListForCynoDor;
    }

    public void addToGrOrderForCynoDorList(List<OrderProduct> order) {
        if (GrOrderListForCynoDor == null)
            GrOrderListForCynoDor = new ArrayList<>();
        GrOrderListForCynoDor.addAll(order);
    }

    public void addToGrOrderForCynoDorList(OrderProduct order) {
        if (GrOrderListForCynoDor == null)
            GrOrderListForCynoDor = new ArrayList<>();
        GrOrderListForCynoDor.add(order);
    }




    public void SetSubGroupList() {
        if (arraylistSubGroupSpaced == null)
            arraylistSubGroupSpaced = new ArrayList<>();
        String space = "";
        SubGroupAdapter subGroupAdapter = new SubGroupAdapter();
        List<SubGroup> listSubGroup = subGroupAdapter.selectAllSubsForSpinner();
        // Each sub group's name is changed in place, and the object is appended to the cached
        // list. The list is not cleared here; ClearSubGroupList resets it.
        for (SubGroup subGroup : listSubGroup) {
            space = "";
            // indent each sub group name by its level
            if (subGroup.getlevelH() != null)
                for (int i = 0; i < RegxClass.parseInt(subGroup.getlevelH()); i++) {
                    space = space + "    ";
                }
            subGroup.setNameG(space + subGroup.getNameG());
            arraylistSubGroupSpaced.add(subGroup);
        }
    }

    /**
     * Queries the adapter on each call; the result is not cached.
     */
    public List<SubGroup> addChilds(String keyPath) {
        SubGroupAdapter subGroupAdapter = new SubGroupAdapter();
        return subGroupAdapter.getChilds(keyPath);
    }

    public ArrayList<SubGroup> getSubGroupList() {
        if (arraylistSubGroupSpaced == null)
            arraylistSubGroupSpaced = new ArrayList<>();
        return arraylistSubGroupSpaced;
    }

    public void changedSearch(boolean changed) {
        changedSearchItems[0] = changed;
        changedSearchItems[1] = changed;
        changedSearchItems[2] = changed;
    }

    public void changedSearch(int tab, boolean changed) {
        // Sets one tab's flag only; the one-argument overload sets all three at once.
        changedSearchItems[tab] = changed;
    }

    public boolean changedSearch(int tab) {
        return changedSearchItems[tab];
    }

    public static void main(String args[]) {

    }
}
