/*
 * Lists labels page by page and is the entry point to the label screens. Checked labels can be
 * deleted, after which the list reloads from the first page. The add button shows AddLabelDialog
 * with this fragment as its target. Tapping a label opens FragmentListKalaInLabel with its id and
 * name. onResume either builds the list through refresh() or, when an adapter already exists,
 * attaches it to the newly created list view so rows loaded earlier stay.
 */
package product.pages.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.db.visionw.models.LabelImageDao;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

import product.adapter.AdapterLabels;
import product.adapter.DB.AdapterLabelImage;
import product.pages.AddLabelDialog;

import vision.pocketpconline.R;

public class FragmentListLabels extends Fragment implements  AdapterView.OnItemClickListener   {
    /**
     * Offset for the next getAllLabels page; refresh() resets it and each non-empty page adds its
     * size.
     */
    public int start = 0;
    public PagingListView recyclerView;
    public AdapterLabels adapterLabels;
    public AdapterLabelImage adapterLabelImage;
    public CheckBox chxAll ;
    public ImageButton imgAddLabel ;
    public Button btnDelete  ;
    public List<LabelImageDao> list;
    public static FragmentListLabels newInstance() {
        return new FragmentListLabels();
    }
    /**
     * Shows the delete button only when passed true and hides it otherwise.
     */
    public void VisibileDelete(boolean Visible){
        if (Visible) {
            btnDelete.setVisibility(View.VISIBLE);
        }
        else {
            btnDelete.setVisibility(View.GONE);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_labels, container, false);
        btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleted labels would shift the offsets of later pages, so the list is rebuilt
                // from offset 0 instead of having rows removed in place.
                adapterLabelImage.deleteLabel(getAllSelectedItems());
                refresh();
            }
        });
        chxAll = (CheckBox) view.findViewById(R.id.chx_all);
        chxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the checked field on every label loaded so far; labels from later pages
                // keep their own value.
                boolean isCheck =chxAll.isChecked() ;
                for (int i = 0 ; i<adapterLabels.getCount();i++){
                    adapterLabels.getItem(i).checked = isCheck ;
                }
                adapterLabels.notifyDataSetChanged();
            }
        });
        imgAddLabel = (ImageButton) view.findViewById(R.id.img_add_new_label);
        imgAddLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddLabelDialog newFragment =  AddLabelDialog.newInstance();
                // Registers this fragment as the dialog's target with request code 1000 before the
                // dialog is shown.
                newFragment.setTargetFragment(FragmentListLabels.this,1000);
                newFragment.show(FragmentListLabels.this.getFragmentManager(), "AddLabelDialog");
            }
        });
        recyclerView = (PagingListView) view.findViewById(R.id.listViewLabels);
        return view;
    }

    /**
     * Replaces the adapter, which drops every loaded label and check, and restarts paging from the
     * first row.
     */
    public void refresh(){
        start = 0 ;
        recyclerView.setHasMoreItems(true);
        adapterLabels = new AdapterLabels(getActivity(), FragmentListLabels.this);
        recyclerView.setAdapter(adapterLabels);
        recyclerView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                LoadAsyncTaskLabel task = new LoadAsyncTaskLabel();
                task.execute();
            }
        });
        adapterLabels.notifyDataSetChanged();
        recyclerView.invalidate();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * When the view is recreated after returning from the back stack, the old adapter and `start`
     * are kept. The loading flag is cleared and paging reopened, so the new list view shows the
     * earlier rows and continues from the existing offset.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapterLabels == null) {
            refresh();
        }else {
            recyclerView.setAdapter(adapterLabels);
            recyclerView.setIsLoading(false);
            recyclerView.setHasMoreItems(true);
            recyclerView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    LoadAsyncTaskLabel task = new LoadAsyncTaskLabel();
                    task.execute();
                }
            });
        }
        adapterLabels.notifyDataSetChanged();
        recyclerView.invalidate();
        // A new instance is created on every resume; the load tasks read it when their call()
        // runs.
        adapterLabelImage = new AdapterLabelImage();
        recyclerView.setOnItemClickListener(this);
    }
    /**
     * Collects the labels whose checked field is set; the result is empty when none are checked.
     */
    public ArrayList<LabelImageDao> getAllSelectedItems(){
        ArrayList<LabelImageDao> list = new ArrayList<>();
        for (int i = 0 ; i<adapterLabels.getCount();i++){
            if (adapterLabels.getItem(i).checked) {
                list.add(adapterLabels.getItem(i));
            }
        }
        return list;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle args = new Bundle();
        // Stores the label's id and name under the keys that FragmentListKalaInLabel reads from
        // its arguments.
        args.putLong("_id",adapterLabels.getItem(i)._id.intValue());
        args.putString("Name",adapterLabels.getItem(i).Name);
        FragmentListKalaInLabel fragment = FragmentListKalaInLabel.newInstance(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment, "FragmentListKalaInLabel");
        ft.addToBackStack("FragmentListKalaInLabel");
        ft.commit();
    }
    /**
     * Each page is requested from the current `start`; a non-empty page advances it and is
     * appended, and an empty one tells the list to stop paging.
     */
    private class LoadAsyncTaskLabel extends SafeAsyncTask<List<LabelImageDao>> {
        public List<LabelImageDao> call() throws Exception {
            return  adapterLabelImage.getAllLabels(start);
        }
        @Override
        protected void onSuccess(List<LabelImageDao> list) throws Exception {
            super.onSuccess(list);
            if (list.size()>0){
                start += list.size();
                recyclerView.onFinishLoading(true,list);
            }else {
                recyclerView.onFinishLoading(false,null);
            }
        }
    }

}
