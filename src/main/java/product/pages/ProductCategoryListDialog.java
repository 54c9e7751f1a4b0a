/*
 * Lets the user pick a product category from an expandable list and returns the choice to the
 * calling activity as "Name" and "Code" extras with RESULT_OK. Groups are copied from Master's
 * subgroup list into laptopCollection, which CategoriesAdapter displays and the search box
 * filters. The DisplayKalaList setting read in onCreate decides whether any row may be picked or
 * only rows without children, so it must be read before initList wires the listeners.
 */
package product.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.db.visionw.models.mymodels.LaptopCollections;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import hold.SysFields;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.model.entity.SubGroup;

import product.adapter.CategoriesAdapter;

import vision.application.MyActivityDialog;
import vision.classes.Master;
import vision.pocketpconline.R;

public class ProductCategoryListDialog extends MyActivityDialog {

	private EditText searchEditText;

	private ExpandableListView expListView;
	protected CategoriesAdapter expListAdapter;

	private List<LaptopCollections> laptopCollection = new ArrayList<LaptopCollections>();
	private String filterGroupkala;

	public ProductCategoryListDialog() {
		super(false);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_category_list_dialog);
		SysDBAdaptor db = new SysDBAdaptor();
		// A missing or empty setting falls back to "0", so the later equals("1") checks never see
		// null.
		filterGroupkala =db.fetchValue(SysFields.DisplayKalaList);

		if ((filterGroupkala==null)||(filterGroupkala.isEmpty())) {
			filterGroupkala="0";
		}

		initList();
	}

	/**
	 * Rebuilds the groups on every call but creates the adapter and listeners only on the first,
	 * while expListAdapter is still null; later calls reuse the same list and only notify the
	 * adapter.
	 */
	protected void initList() {
		
		createGroupList();

		if (expListAdapter == null) {
			expListView = (ExpandableListView) findViewById(R.id.laptop_list);

			searchEditText = (EditText) findViewById(R.id.search);

			expListAdapter = new CategoriesAdapter(this, laptopCollection);
			expListView.setAdapter(expListAdapter);
			expListView.setGroupIndicator(null);

			// Listener for row click
			expListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int groupPosition, long id) {
				}
			});
			// Listener for group heading click
			expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

					// Only a group the adapter reports as childless can be returned; the true
					// returned below consumes every group click, so the list's default expand or
					// collapse on tap does not run.
					if(expListAdapter.getChildrenCount(groupPosition)<=0){
						LaptopCollections group =  expListAdapter.getGroup(groupPosition);							
						Intent intent = new Intent();
						
						// The group with this literal name is returned with code "0" instead of
						// its own code.
						if(!"همه".equals(group.Name)){
							intent.putExtra("Name",group.Name);
							intent.putExtra("Code",group.Code);
						}
						else{
							intent.putExtra("Name","همه");
							intent.putExtra("Code","0");
						}
						// When the setting is "1", getChildCounts must also find no children for
						// the group's code before the dialog returns.
						if (filterGroupkala.equals("1")) {
							if(expListAdapter.getChildCounts(expListAdapter.getGroup(groupPosition).Code) <= 0 ){
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						}
						else{
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
					return true;
				}
			});
			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					LaptopCollections group = expListAdapter.getGroup(groupPosition);
					LaptopCollections item = expListAdapter.getChild(groupPosition, childPosition);
					String categoryPath = "";
					
					// For code "5,12,30", count is 3; the first pass cuts at the comma at index 4
					// to get "5,12" and moves index to 3, the second cuts at index 1 to get "5";
					// each match is prepended, giving group » name of "5" » name of "5,12" » item
					// name.
					int index = item.Code.length(), lastIndex, count;
					count = item.Code.split(",").length;
					
					// Build the path of parent names from the comma separated code
					while (count > 1) {
						lastIndex = item.Code.lastIndexOf(",", index);
						String subString = item.Code.substring(0, lastIndex);
						index = lastIndex - 1;
						count--;

						List<LaptopCollections> list = Lists.newArrayList(Collections2.filter(laptopCollection.get(groupPosition).Children, new CodeFilter(subString)));
						// An ancestor code with no match in the group's Children is skipped, so
						// that level is left out of the path.
						if(list.size() > 0) categoryPath = list.get(0).Name + " " +  "»"+" " + categoryPath;
					}

					categoryPath = group.Name +" " +  "»"+" " + categoryPath + item.Name;
					Intent intent = new Intent();
					intent.putExtra("Name",categoryPath);
					intent.putExtra("Code",item.Code);

					// In leaf-only mode the row is returned only when addChilds gives a non-null
					// empty list; a null result leaves the dialog open.
					List<SubGroup> result = Master.getInstance().addChilds(item.Code);
					if (filterGroupkala.equals("1")) {
						if(result != null) {
							if (result.size() <= 0) {
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						}
					}
					else{
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
					return true;
				}
			});

			searchEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					expListAdapter.getFilter().filter(cs);
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}
			});

		}
		expListAdapter.notifyDataSetChanged();
		expListView.invalidate();

	}

	private void createGroupList() {
		laptopCollection.clear();
		for (SubGroup subGroup : Master.getInstance().getSubGroupList()) {
			// Subgroups whose name is blank after trimming are left out, and each group starts
			// with an empty Children list.
			if (subGroup.getNameG().trim().length()>0) {
				LaptopCollections group = new LaptopCollections();
				group.Name = subGroup.getNameG();
				group.Code = subGroup.getCodeG();

				group.Children = new ArrayList<LaptopCollections>();
				group.ChildCount = subGroup.getChildCount();
				laptopCollection.add(group);
			}
		}

	}
	
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Rounds to the nearest pixel: 3 dips at density 1.5 gives 4.5 + 0.5, which truncates to 5.
	 */
	public int getPixelsFromDips(float dips)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	 /**
	  * Matches a category whose Code equals the ancestor code exactly; Collections2.filter uses it
	  * to look up names for the path.
	  */
	 public final class CodeFilter implements Predicate<LaptopCollections> {
		 private final String pattern;

		    public CodeFilter(String pattern) {
		        this.pattern = pattern;
		    }

		    @Override public boolean apply(LaptopCollections ist) {
		        return ist.Code.equals(pattern);
		    }
		}

}
