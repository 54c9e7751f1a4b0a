/*
 * Shows labels as a four-column grid, each cell holding a label's name, id, how many kala rows it
 * has and the Code of its first one. refresh resets the offset and adapter and reads the first
 * page on the calling thread; reaching the grid's end starts LoadAsyncTaskLabel, which reads the
 * next page from the same offset and appends it. The scroll listener, refresh and the task share
 * start and loading. Tapping a cell opens FragmentShowProductsInImageGroupsThumb for that label.
 */
package product.pages.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.db.visionw.models.LabelImageDao;
import com.telnoria.library.SafeAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import product.adapter.AdapterShowImageGroups;
import product.adapter.DB.AdapterLabelImage;

import vision.pocketpconline.R;

public class FragmentShowImageGroups extends Fragment implements AdapterView.OnItemClickListener {

    public GridView gallery;
    public AdapterShowImageGroups adapterShowImageGroups;
    public int start = 0;//ofset limit
    public AdapterLabelImage adapterLabelImage;
    public boolean loading;// a page is being read, or the last one came back empty

    public static FragmentShowImageGroups newInstance(Bundle bundle) {
        FragmentShowImageGroups fragmentShowImageGroups = new FragmentShowImageGroups();
        fragmentShowImageGroups.setArguments(bundle);
        return fragmentShowImageGroups;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_groups, container, false);
        gallery = (GridView) view.findViewById(R.id.gallery);
        gallery.setNumColumns(4);
        adapterLabelImage = new AdapterLabelImage();
        refresh();
        return view;
    }

    /**
     * Needs gallery and adapterLabelImage already set, as onCreateView does, and swaps in a fresh
     * adapter so earlier pages are dropped.
     */
    public void refresh() {
        start = 0;
        loading = false;
        adapterShowImageGroups = new AdapterShowImageGroups(getActivity());
        gallery.setAdapter(adapterShowImageGroups);
        gallery.setOnItemClickListener(this);
        gallery.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page of labels is read once the end of the grid shows.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Set before execute so later scroll events during the read don't start a
                    // second task for the same offset.
                    loading = true;
                    new LoadAsyncTaskLabel().execute();
                }
            }
        });

        List<HashMap<String, Object>> listImageGroup = new ArrayList<>();
        List<LabelImageDao> labelList = adapterLabelImage.getAllLabels(start);
        for (int i = 0; i < labelList.size(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("Name", labelList.get(i).Name);
            item.put("_id", labelList.get(i)._id);
            ArrayList<HashMap<String, Object>> kalaList = adapterLabelImage.getAllKalaInLabel(labelList.get(i)._id);
            item.put("Count", kalaList.size());
            // A label with no kala rows gets an empty image code instead of no key at all.
            if (kalaList.size() > 0)
                item.put("ImageCode", kalaList.get(0).get("Code"));
            else item.put("ImageCode", "");
            listImageGroup.add(item);
        }
        // start is the count of labels shown so far, so the next read begins right after them: a
        // first page of 20 makes it 20.
        start += labelList.size();
        adapterShowImageGroups.addMoreItems(listImageGroup);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentShowProductsInImageGroupsThumb fragmentShowProductsInImageGroups;
        Bundle bundle = getArguments();
        // The bundle from newInstance is reused and gets _id and Name added; the stored id is
        // unboxed as an int and widened for putLong.
        bundle.putLong("_id", (int) adapterShowImageGroups.getItem(position).get("_id"));
        bundle.putString("Name", "" + adapterShowImageGroups.getItem(position).get("Name"));
        fragmentShowProductsInImageGroups = FragmentShowProductsInImageGroupsThumb.newInstance(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragmentShowProductsInImageGroups, "FragmentShowProductsInImageGroupsThumb");
        // Kept on the back stack so Back returns to this grid.
        fragmentTransaction.addToBackStack("FragmentShowProductsInImageGroupsThumb");
        fragmentTransaction.commit();
    }

    /**
     * Builds page items exactly as refresh does, reading from the current start without changing
     * it; onSuccess advances start and appends the page.
     */
    private class LoadAsyncTaskLabel extends SafeAsyncTask<List<HashMap<String, Object>>> {

        @Override
        public List<HashMap<String, Object>> call() throws Exception {
            List<HashMap<String, Object>> listImageGroup = new ArrayList<>();
            List<LabelImageDao> labelList = adapterLabelImage.getAllLabels(start);
            for (int i = 0; i < labelList.size(); i++) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("Name", labelList.get(i).Name);
                item.put("_id", labelList.get(i)._id);
                ArrayList<HashMap<String, Object>> kalaList = adapterLabelImage.getAllKalaInLabel(labelList.get(i)._id);
                item.put("Count", kalaList.size());
                if (kalaList.size() > 0)
                    item.put("ImageCode", kalaList.get(0).get("Code"));
                else item.put("ImageCode", "");
                listImageGroup.add(item);
            }
            return listImageGroup;
        }

        @Override
        protected void onSuccess(List<HashMap<String, Object>> listItem) throws Exception {
            super.onSuccess(listItem);
            // With start 20 and 20 rows back, start becomes 40 for the next read.
            start += listItem.size();
            adapterShowImageGroups.addMoreItems(listItem);
            // An empty page leaves loading true, so scrolling starts no more reads until refresh
            // resets it.
            loading = listItem.isEmpty();
        }


    }
}
