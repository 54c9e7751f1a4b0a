/*
 * Lets the user pick rows for the label whose id arrives in "_id", from a paged list filtered by
 * code and name. Any filter edit cancels the running query, resets `start` and clears the rows
 * before loading again. The list asks for further pages through the listener set in onCreateView
 * or refresh(). Checking rows reveals the button, which passes the checked rows to addToGroup and
 * then leaves the screen through the activity's back handling.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.db.visionw.models.LabelImageDao;
import com.telnoria.library.SafeAsyncTask;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import product.adapter.AdapterKalaInLabel;
import product.adapter.DB.AdapterLabelImage;

import vision.pocketpconline.R;

public class FragmentListKalaIsNotInLabel extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Offset of the next page; each successful load adds the number of rows it returned.
     */
    public int start = 0;
    public CheckBox chxAll ;
    public Button btnaddToLabel ;
    public List<LabelImageDao> list;
    public PagingListView recyclerView;
    public AdapterKalaInLabel adapterLabels;
    public AdapterLabelImage adapterLabelImage;
    public EditText etxName ;
    public EditText etxCode ;
    /**
     * Held so a filter edit can cancel the query that is still running, whether it was started by
     * a filter edit or by paging.
     */
    public LoadAsyncTaskLabel loadAsyncTaskLabel ;
    /**
     * Shared by both filter boxes; every character typed cancels the held query and reloads from
     * offset 0 with both texts.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Cancelled first because that query was built from the old filter text and offset.
            if (loadAsyncTaskLabel!=null){
                loadAsyncTaskLabel.cancel(true);
            }
            start = 0 ;
            adapterLabels.removeAllItems();
            adapterLabels.notifyDataSetChanged();
            loadAsyncTaskLabel = new LoadAsyncTaskLabel();
            loadAsyncTaskLabel.execute();
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Every load and the add button read a long "_id" from these arguments.
     */
    public static FragmentListKalaIsNotInLabel newInstance(Bundle arguments) {
        FragmentListKalaIsNotInLabel myFragment = new FragmentListKalaIsNotInLabel();
        myFragment.setArguments(arguments);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_product_is_not_in_label, container, false);
        etxName = (EditText) view.findViewById(R.id.etx_name);
        etxCode = (EditText) view.findViewById(R.id.etx_code);
        etxCode.addTextChangedListener(textWatcher);
        etxName.addTextChangedListener(textWatcher);
        chxAll = (CheckBox) view.findViewById(R.id.chx_all);
        chxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll();
            }
        });
        // The add button reuses the btn_delete id from the layout.
        btnaddToLabel = (Button) view.findViewById(R.id.btn_delete);
        btnaddToLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back then returns to the label's row list, whose onResume reloads it to show the
                // rows just added.
                adapterLabelImage.addToGroup(getArguments().getLong("_id"),getAllSelectedItems());
                getActivity().onBackPressed();
            }
        });
        recyclerView = (PagingListView) view.findViewById(R.id.listViewLabels);
        // Paging is set up only for a newly built adapter that holds no rows; the first load is
        // started when the list asks for items through this listener.
        if(adapterLabels == null ){
            adapterLabels = new AdapterKalaInLabel(getActivity(), FragmentListKalaIsNotInLabel.this);
            if (adapterLabels.isEmpty()) {
                recyclerView.setHasMoreItems(true);
                recyclerView.setAdapter(adapterLabels);
                recyclerView.setPagingableListener(new PagingListView.Pagingable() {
                    @Override
                    public void onLoadMoreItems() {
                        loadAsyncTaskLabel = new LoadAsyncTaskLabel();
                        loadAsyncTaskLabel.execute();
                    }
                });
            }
        }
        adapterLabels.notifyDataSetChanged();
        recyclerView.invalidate();
        // Built after the listener is attached; each load reads it only when its call() runs.
        adapterLabelImage = new AdapterLabelImage();
        recyclerView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    /**
     * Marks every row loaded so far with the header checkbox state, then shows or hides the add
     * button to match.
     */
    public void selectAll(){
        boolean isCheck =chxAll.isChecked() ;
        for (int i = 0 ; i<adapterLabels.getCount();i++){
            adapterLabels.getItem(i).put("Checked",isCheck);
        }
        adapterLabels.notifyDataSetChanged();
        VisibileDelete(getAllSelectedItems().size()>0);
    }
    /**
     * Toggles the add-to-label button, which shows only while the argument is true.
     */
    public void VisibileDelete(boolean Visible){
        if (Visible) {

            btnaddToLabel.setVisibility(View.VISIBLE);
        }
        else {
            btnaddToLabel.setVisibility(View.GONE);
        }

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
    /**
     * Always builds a new adapter, so loaded rows and their checks are dropped, then restarts
     * paging from offset 0.
     */
    public void refresh(){
        start = 0 ;
        recyclerView.setHasMoreItems(true);
        adapterLabels = new AdapterKalaInLabel(getActivity(), FragmentListKalaIsNotInLabel.this);
        recyclerView.setAdapter(adapterLabels);
        recyclerView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                loadAsyncTaskLabel = new LoadAsyncTaskLabel();
                loadAsyncTaskLabel.execute();
            }
        });
        adapterLabels.notifyDataSetChanged();
        recyclerView.invalidate();
    }
    /**
     * Returns the rows whose "Checked" entry is true; a missing entry counts as unchecked, and an
     * empty list means nothing is checked.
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
    /**
     * call() passes the label id, the offset and the code text followed by the name text, all read
     * when the task runs.
     */
    private class LoadAsyncTaskLabel extends SafeAsyncTask<ArrayList<HashMap<String,Object>>> {
        public ArrayList<HashMap<String,Object>> call() throws Exception {
            return adapterLabelImage.getAllKalaIsNotInAnyLabel(start,getArguments().getLong("_id"),etxCode.getText().toString(),etxName.getText().toString());
        }
        @Override
        protected void onSuccess(ArrayList<HashMap<String,Object>> list) throws Exception {
            super.onSuccess(list);
            // A non-empty page advances `start` and is appended; for example, 0 plus 25 rows gives
            // 25. An empty page tells the list to stop requesting more.
            if (list.size()>0){
                start += list.size();
                recyclerView.onFinishLoading(true,list);
            }else {
                recyclerView.onFinishLoading(false,null);
            }
        }
    }
}
