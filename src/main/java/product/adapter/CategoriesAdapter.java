/*
 * Feeds an ExpandableListView with product category groups. A group's subcategories are loaded the
 * first time its indicator is tapped, and the whole nested subgroup tree is flattened into that
 * group's Children list. Children are indented by the depth of their comma-separated Code. A text
 * filter matches names against a snapshot of the top-level groups taken in the constructor and
 * swaps the displayed list when it publishes. temp_SubGroups holds the last subgroup tree fetched,
 * and hasChildCounts and getallSubGroups read from it.
 */
package product.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.visionw.models.mymodels.LaptopCollections;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.SubGroup;

import vision.classes.Master;
import vision.pocketpconline.R;

public   class CategoriesAdapter extends BaseExpandableListAdapter implements Filterable {
	private Activity context;
	/**
	 * This is the list being displayed, and the filter result replaces it. addSubChild changes the
	 * group objects this list holds.
	 */
	private List<LaptopCollections> laptopCollections;
	/**
	 * A shallow copy of the initial groups. Filtering always searches this copy, so an empty query
	 * brings back every group. The group objects are shared, so children added later show up in
	 * both lists.
	 */
	private List<LaptopCollections> org_laptopCollections =new ArrayList<>();
	private  List<SubGroup> temp_SubGroups=new ArrayList<>();
	private  String filterGroupkala="";

	public CategoriesAdapter(Activity context, List<LaptopCollections> laptopCollections) {
		this.context = context;
		this.laptopCollections = laptopCollections;
		this.org_laptopCollections.addAll(laptopCollections);

	}
	public LaptopCollections getChild(int groupPosition, int childPosition) {

		return laptopCollections.get(groupPosition).Children.get(childPosition);
	}
	
	/**
	 * On every call this appends the fetched subgroup tree to the group's Children, then reads the
	 * requested child from the grown list.
	 */
	public LaptopCollections getSubChild(int groupPosition, int childPosition, String parentCode) {
		List<SubGroup> subGgroups =Master.getInstance().addChilds(parentCode);
		addSubChild(subGgroups,laptopCollections,groupPosition);

		return laptopCollections.get(groupPosition).Children.get(childPosition);
	}


	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final LaptopCollections child = getChild(groupPosition, childPosition);
		LayoutInflater inflater = context.getLayoutInflater();

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.expandablelist_child_item, null);
		}

		TextView childNameView = (TextView) convertView.findViewById(R.id.childName);
		String space ="";
		// indent by the depth of the code path
		int level = child.Code.split(",").length -2;
		// For a Code such as "1,5,12", split gives 3 parts, so level is 1 and one five-space block
		// goes before the name. Codes with two or fewer parts get no indent.
		for (int i =0 ;i<level  ;i++) {
			space +="     ";
		}
		childNameView.setText(space+ child.Name );

		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return laptopCollections.get(groupPosition).Children.size();
	}
	/**
	 * Returns the ChildCount of child groupPosition inside group groupP, or 0 when the group has
	 * no children. A non-empty Children list still needs groupPosition to be in range.
	 */
	public int getChildrenCount2(int groupP,int groupPosition) {
		if ((laptopCollections.get(groupP).Children != null )
			&& (laptopCollections.get(groupP).Children.size() > 0)
			&& (laptopCollections.get(groupP).Children.get(groupPosition).ChildCount > 0))
		{
			return  laptopCollections.get(groupP).Children.get(groupPosition).ChildCount ;
		}
		return 0;
	}

	public LaptopCollections getGroup(int groupPosition) {
		return laptopCollections.get(groupPosition);
	}


	public int getGroupCount() {
		return laptopCollections.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Null or empty input is ignored, so the previous cache stays.
	 */
	public  void fillSubGroups(List<SubGroup> subGroups)
	{
		if (subGroups!=null && subGroups.size() >0) {
			this.temp_SubGroups= subGroups;
		}
	}

	/**
	 * Returns null, not an empty list, when nothing is cached.
	 */
	public  List<SubGroup> getallSubGroups()
	{
		if (temp_SubGroups!=null && temp_SubGroups.size() >0) {
			return temp_SubGroups;
		}
		return null;
	}

	/**
	 * Reads the ChildCount of a grandchild in the cached tree. groupPositionMain indexes the
	 * cached top-level subgroups and groupPositionSub indexes their children. Returns 0 when the
	 * cache or that subgroup's children are empty.
	 */
	public  int  hasChildCounts(int groupPositionMain,int groupPositionSub)
	{
		if (temp_SubGroups!=null && temp_SubGroups.size() >0) {

			if (temp_SubGroups.get(groupPositionMain).getChildren()!=null && temp_SubGroups.get(groupPositionMain).getChildren().size()>0) {

				 return temp_SubGroups.get(groupPositionMain).getChildren().get(groupPositionSub).getChildCount();
			}
		}
		return 0;

	}
	public View getGroupView(int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		try {
			final LaptopCollections laptop = getGroup(groupPosition);

			if (convertView == null) {
				LayoutInflater inf = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inf
						.inflate(R.layout.expandablelist_group_item, null);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.groupName);
			ImageView groupIndicator = (ImageView) convertView.findViewById(R.id.GroupIndicator);
			tv.setText(laptop.Name);

			if (isExpanded) {
				groupIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
			} else {
				groupIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp );
			}

			groupIndicator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isExpanded) {
						((ExpandableListView) parent).collapseGroup(groupPosition);
					} else {
						// Subcategories are fetched only when the group has nothing loaded yet and
						// its ChildCount is positive, so later expansions reuse the Children
						// already added.
						if (getChildrenCount(groupPosition) <= 0) {
							if (laptop.ChildCount > 0) {
								List<SubGroup> subGgroups = Master.getInstance().addChilds(laptop.Code);
								 // The tree is fetched a second time to fill the cache. The first
								 // copy is the one flattened into Children.
								 temp_SubGroups= Master.getInstance().addChilds(laptop.Code);

								addSubChild(subGgroups, laptopCollections, groupPosition);
							}
						}
						((ExpandableListView) parent).expandGroup(groupPosition, true);
					}
				}
			});
			// Groups with no loaded children and no positive ChildCount get a disabled, nearly
			// transparent indicator, so it cannot expand them.
			if (getChildrenCount(groupPosition) > 0 || laptopCollections.get(groupPosition).ChildCount > 0) {
				groupIndicator.setEnabled(true);
                groupIndicator.setAlpha(1f);
			} else {
                groupIndicator.setEnabled(false);
                groupIndicator.setAlpha(0.1f);
			}
		} catch (Exception ex) {
			// Any failure while binding is logged, and the row is returned as far as it was
			// filled.
			AppendLog.appendLogForce(ex);
		}
		return convertView;
	}

	public int getChildCounts(String parentCode)
	{
		// Counts only the direct subgroups for parentCode and fetches them again on every call.
		List<SubGroup> subGgroups = Master.getInstance().addChilds(parentCode);

		if (subGgroups!=null && subGgroups.size() >0) {

			return subGgroups.size();
		}
		return 0;
	}

	/**
	 * Flattens depth first. Each subgroup with a non-blank name is appended to the target group's
	 * Children, followed at once by its own descendants, so A with children A1 and A2, followed by
	 * B, becomes A, A1, A2, B. A blank-named subgroup is skipped along with its whole subtree.
	 * Each entry keeps only Name and Code.
	 */
	protected  void addSubChild (List<SubGroup> subGroupsList, List<LaptopCollections> obj, int groupPosition){

		for (int j = 0; j < subGroupsList.size(); j++) {
			SubGroup subGroup =subGroupsList.get(j);

			if(subGroup.getNameG().trim().length()>0) {
				LaptopCollections laptopCollections = new LaptopCollections();
				laptopCollections.Name = subGroup.getNameG();
				laptopCollections.Code = subGroup.getCodeG();
				obj.get(groupPosition).Children.add(laptopCollections);

				addSubChild(subGroup.getChildren(),obj,groupPosition);
			}


		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				// The filtered list becomes the displayed list. The next filter still searches the
				// original snapshot, not this narrowed list.
				laptopCollections = (List<LaptopCollections>) results.values;

				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				List<LaptopCollections> FilteredData = new ArrayList<>();
				// normalize Arabic letters to their Persian forms before matching names
				String newconstring = constraint.toString().toLowerCase().replace("ك","ک").replace("ي","ی").replace("آ","ا");
				String temp_newstring;
				// Only top-level group names are matched. A group is kept whole, with any children
				// it has loaded, when its normalized lowercase name contains the normalized query.
				// An empty query keeps every group.
				for (LaptopCollections data : org_laptopCollections) {
					temp_newstring = data.Name.toLowerCase().replace("ك","ک").replace("ي","ی").replace("آ","ا");
					if(temp_newstring.contains(newconstring.toString()))
						FilteredData.add(data);
				}

				results.count = FilteredData.size();
				results.values = FilteredData;
				return results;
			}
		};

		return filter;

	}

}
