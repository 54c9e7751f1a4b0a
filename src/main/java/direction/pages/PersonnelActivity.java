/*
 * Shows personnel from the local PersonnelDao table as a tree that can be filtered by name. Each
 * edit of the search box restarts a 500 ms timer, and the search then runs on the UI thread.
 * search picks the matching person with the highest UserTypeId and builds the tree from that
 * person's parent downward, filtering each level by the same text. Tapping a node either returns
 * the person to the caller, when opened with from_chooser, or opens the map screen for that
 * person.
 */
package direction.pages;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.db.visionr.models.PersonnelDao;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import direction.adapter.IconTreeItemHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import vision.application.MyActivity;
import vision.pocketpconline.R;

@EActivity(R.layout.personnel_activity)
public class PersonnelActivity extends MyActivity {

    /**
     * Built once in after() and reused; each search only replaces its root.
     */
    private AndroidTreeView tView;
    @ViewById
    protected Toolbar toolbar;
    @BindView(butterknife.R.id.title)
    protected TextView toolbarTitle;
    @ViewById
    protected ViewGroup container;
    @Extra("from_chooser")
    protected boolean fromChooser = false;
    @ViewById(R.id.result_zero)
    protected View resultZero;
    @ViewById(R.id.search_et)
    protected EditText searchET;
    /**
     * Replaced on every edit, because a Java Timer cannot schedule new tasks once it has been
     * cancelled.
     */
    private Timer timer = new Timer();
    private final long DELAY = 500;   // milliseconds
    private TreeNode root;
    /**
     * Set by search and read by FetchPersonnels, so the recursion always filters with the text of
     * the search that started it.
     */
    private String searchTxt;

    @AfterTextChange(R.id.search_et)
    protected void searchETChange() {
        // Cancelling drops the pending search, so only a pause of 500 ms runs a query; typing "ab"
        // quickly runs one search, for "ab".
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's background thread, and views may only be
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search();
                        timer.cancel();
                    }

                });
            }
        }, DELAY);
    }

    @AfterViews
    public void after() {
        // Binds toolbarTitle by looking only inside the toolbar.
        ButterKnife.bind(this, toolbar);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(R.string.personnel_list);
        tView = new AndroidTreeView(this);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        tView.setDefaultViewHolder(IconTreeItemHolder.class);
        tView.setDefaultNodeClickListener(nodeClickListener);
        // With auto toggle off, a tap goes only to nodeClickListener and does not expand or
        // collapse the node.
        tView.setUseAutoToggle(false);
        // The first search has empty text, so it starts from the highest-typed person of all.
        search();
    }

    // The tree starts from the parent of the matching person with the highest user type.
    private void search() {
        // A fresh root each time discards the nodes of the previous search.
        root = TreeNode.root();
        searchTxt = searchET.getText().toString().trim();
        From from = new Select().from(PersonnelDao.class);
        // Text that is empty after trimming means no name filter.
        if (searchTxt.length() > 0) {
            from = from.where("Name like ?", "%" + searchTxt + "%");
        }
        // For example, with matches of UserTypeId 1 and 3, the type-3 person is chosen and the
        // tree starts at that person's ParentId.
        PersonnelDao p1 = from.orderBy("UserTypeId desc").limit(1).executeSingle();
        if (p1 != null) {
            resultZero.setVisibility(View.GONE);
            FetchPersonnels(p1.ParentId, root);
        } else {
            resultZero.setVisibility(View.VISIBLE);
        }
        tView.setRoot(root);
        // The old tree view is removed so the container holds only the newest result.
        container.removeAllViews();
        container.addView(tView.getView());
    }

    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            // value is the IconTreeItem that FetchPersonnels attached to this node.
            IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            if (fromChooser) {
                Intent returnIntent = new Intent();
                // The caller reads the person back from these three extras: code, id and name.
                returnIntent.putExtra("code", item.code);
                returnIntent.putExtra("id", item.id);
                returnIntent.putExtra("name", item.text);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else
                MapBoxMapActivity_.intent(PersonnelActivity.this)
                        .PersonnelId(item.id)
                        .start();
            // This transition is applied on both branches, after finish or after starting the map
            // screen.
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        }
    };

    /**
     * Builds the tree depth first: each person's children are fetched and attached under that
     * person's node before the node joins its parent. When a name filter is set it applies at
     * every level, so a matching person under a non-matching parent is never reached. ParentId
     * links must not form a cycle, because nothing stops the recursion from revisiting a person.
     */
    private void FetchPersonnels(long parentId, TreeNode parent) {
        From from = new Select().from(PersonnelDao.class);
        if (searchTxt.length() > 0) {
            from = from.where("Name like ?", "%" + searchTxt + "%");
        }
        List<PersonnelDao> persons = from.where("ParentId=?", parentId).execute();
        for (PersonnelDao p : persons) {
            TreeNode node = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.string.ic_person, p.Name, p.PersonnelId, p.VisitorCode));
            FetchPersonnels(p.PersonnelId, node);
            parent.addChildren(node);
        }
    }

    @Click(R.id.show_all_btn)
    protected void showAllBtnClick() {
        // Clearing the text fires the text watcher, which schedules an unfiltered search after the
        // usual delay.
        searchET.setText("");
    }

    @Override
    protected void onDestroy() {
        // Stops any pending search so that it does not run after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
