/*
 * Shows the rows that belong to one label, whose id and title arrive in the arguments, as a paged
 * list that can be filtered by name and code. Typing in either filter box cancels the running
 * query, resets the offset, clears the adapter and starts a fresh load. Scrolling asks for further
 * pages through the listener that refresh() installs. Every load reads the shared offset `start`
 * and both filter texts, and a successful load advances `start`. Checked rows can be removed from
 * the label, and the add button opens the list of rows that are not in it.
 */
package product.pages.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.HashMap;

import product.adapter.AdapterKalaInLabel;
import product.adapter.DB.AdapterLabelImage;

import vision.pocketpconline.R;

public class FragmentListKalaInLabel extends Fragment implements  AdapterView.OnItemClickListener  {

    /**
     * Offset of the next row to request: the rows fetched so far minus the rows deleted here. For
     * example, loads returning 20 and 20 rows and then a delete of 3 leave it at 37.
     */
    public int start = 0;
    public PagingListView recyclerView;
    public AdapterKalaInLabel adapterLabels;
    /**
     * Created in onResume rather than onCreateView; the loads and the delete button both read it
     * when they run.
     */
    public AdapterLabelImage adapterLabelImage;
    public EditText etxName ;
    public EditText etxCode ;
    public Button btnDelete  ;
    public ImageButton imgAdd ;
    public CheckBox chxAll ;
    public TextView txtTitle ;
    /**
     * The task most recently started, by a filter edit or by a load-more request, is kept here so
     * it can be cancelled by the next edit or by refresh().
     */
    LoadAsyncTaskLabell loadAsyncTaskLabel ;
    /**
     * One watcher serves both filter boxes, so editing either one restarts the query with the
     * current text of both.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The older query was built from the previous filter text and offset, so it is
            // cancelled before the list is cleared for the new one.
            if (loadAsyncTaskLabel!=null){
                loadAsyncTaskLabel.cancel(true);
            }
            // The new filter starts again from the first row; the old offset would skip matches.
            start = 0 ;
            adapterLabels.removeAllItems();
            adapterLabels.notifyDataSetChanged();
            loadAsyncTaskLabel = new LoadAsyncTaskLabell();
            loadAsyncTaskLabel.execute();
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the adapter and `start` across configuration changes, which
        // is why refresh() only builds an adapter when none exists yet.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * The bundle must hold a long "_id" and a string "Name". onCreateView reads "Name", and the
     * loads and both buttons read "_id" from getArguments().
     */
    public static FragmentListKalaInLabel newInstance(Bundle arguments) {
        FragmentListKalaInLabel myFragment = new FragmentListKalaInLabel();
        myFragment.setArguments(arguments);
        return myFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_product_in_label, container, false);

        etxName = (EditText) view.findViewById(R.id.etx_name);
        etxCode = (EditText) view.findViewById(R.id.etx_code);
        etxCode.addTextChangedListener(textWatcher);
        etxName.addTextChangedListener(textWatcher);
        recyclerView = (PagingListView) view.findViewById(R.id.listViewLabels);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(this.getArguments().getString("Name"));
        imgAdd = (ImageButton) view.findViewById(R.id.img_add_to_group);
        chxAll = (CheckBox) view.findViewById(R.id.chx_all);
        chxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              selectAll();
            }
        });
        // Opens the picker for the same label id in frame_container and pushes it on the back
        // stack, so Back returns here and onResume rebuilds this list.
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putLong("_id", getArguments().getLong("_id"));
                FragmentListKalaIsNotInLabel fragment = FragmentListKalaIsNotInLabel.newInstance(args);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame_container, fragment, "FragmentListKalaIsNotInLabel");
                ft.addToBackStack("FragmentListKalaIsNotInLabel");
                ft.commit();
            }
        });
       btnDelete = (Button) view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the rows are removed from the label, `start` drops by their count so the
                // next page still lines up with the database. For example, a `start` of 40 with 3
                // rows checked becomes 37.
                adapterLabelImage.deleteFromGroup(getArguments().getLong("_id"),getAllSelectedItems());
                start -= getAllSelectedItems().size();

                adapterLabels.removeItems(getAllSelectedItems());
            }
        });
        return view;
    }
    /**
     * Shows the delete button only when it is passed true, which selectAll does while at least one
     * row is checked.
     */
    public void VisibileDelete(boolean Visible){
        if (Visible) {
            btnDelete.setVisibility(View.VISIBLE);
        }
        else {
            btnDelete.setVisibility(View.GONE);
        }
    }
    /**
     * Copies the header checkbox into the "Checked" entry of every row loaded so far; rows from
     * pages fetched later are not touched here.
     */
    public void selectAll(){
        boolean isCheck =chxAll.isChecked() ;
        for (int i = 0 ; i<adapterLabels.getCount();i++){
            adapterLabels.getItem(i).put("Checked",isCheck);
        }
        adapterLabels.notifyDataSetChanged();
        VisibileDelete(getAllSelectedItems().size()>0);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
    /**
     * Resets paging to the first row, clears the rows and attaches the adapter and the load-more
     * listener to the list view that onCreateView just created.
     */
    public void refresh(){
        start = 0 ;
        recyclerView.setHasMoreItems(true);
        if(adapterLabels == null ){
            adapterLabels = new AdapterKalaInLabel(getActivity(), FragmentListKalaInLabel.this);
        }
        // The rows kept, and the page that restored filter text has started, would come again.
        if (loadAsyncTaskLabel!=null){
            loadAsyncTaskLabel.cancel(true);
        }
        adapterLabels.removeAllItems();
        recyclerView.setAdapter(adapterLabels);
        recyclerView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                loadAsyncTaskLabel = new LoadAsyncTaskLabell();
                loadAsyncTaskLabel.execute();
            }
        });   adapterLabels.notifyDataSetChanged();
        recyclerView.invalidate();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    /**
     * Collects rows whose "Checked" entry is true. A missing entry counts as unchecked and is
     * tested before the cast, so the unboxing never meets null. Returns an empty list when nothing
     * is checked.
     */
    public ArrayList<HashMap<String,Object>> getAllSelectedItems(){
        ArrayList<HashMap<String,Object>> list = new ArrayList<>();
        for (int i = 0 ; i<adapterLabels.getCount();i++){
            if (adapterLabels.getItem(i).get("Checked")!=null) {
                if ((boolean) adapterLabels.getItem(i).get("Checked")) {
                    list.add(adapterLabels.getItem(i));
                }
            }
        }
        return list;
    }
    @Override
    public void onResume() {
        super.onResume();
        // refresh() needs recyclerView and the watchers from onCreateView, which have run by the
        // time the fragment resumes.
        refresh();
        adapterLabelImage = new AdapterLabelImage();
        recyclerView.setOnItemClickListener(this);
    }
    /**
     * call() queries with the label id, the offset and both filter texts as they are when it runs,
     * not as they were when the task was created.
     */
    private class LoadAsyncTaskLabell extends SafeAsyncTask<ArrayList<HashMap<String,Object>>> {
        public ArrayList<HashMap<String,Object>> call() throws Exception {
            return  adapterLabelImage.getAllKalaInLabel(start,getArguments().getLong("_id"),etxName.getText().toString(),etxCode.getText().toString());
        }
        @Override
        protected void onSuccess(ArrayList<HashMap<String,Object>> list) throws Exception {
            super.onSuccess(list);
            // A non-empty page advances the offset and is appended with more items still expected;
            // for example, `start` 20 plus 15 rows gives 35. An empty page tells the list there is
            // nothing more, so it stops asking.
            if (list.size()>0){
                start += list.size();
                recyclerView.onFinishLoading(true,list);
            }else {
                recyclerView.onFinishLoading(false,null);
            }
        }
    }
}
