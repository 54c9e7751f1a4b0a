/*
 * Renders rows of a product flow report. Seven string fields of each map (ProductCode,
 * ProductName, Mojudi, Tahvili, Bargashti, Zayeat, Mande) are copied into the matching columns of
 * report_product_item. SimpleAdapter holds the data, and the views are bound here.
 */
package product.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnoria.library.AppendLog;

import java.util.HashMap;
import java.util.List;

import vision.pocketpconline.R;

public class ProductFlowListAdapter extends SimpleAdapter {

	private Activity context;
	public ProductFlowListAdapter(Activity context,List<HashMap<String, String>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);

		this.context = context;
	}
	public class ViewHolder{
		TextView clmnCode,clmnName,clmnMojudi,clmnTahvili,clmnBargashti,clmnZayeat,clmnMande;
	}
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
	 ViewHolder holder = null;
	 View v=null;
	 try{
		 // getItem returns the map at this position in the data list given to the constructor. The
		 // cast assumes every entry is a HashMap.
		 HashMap<String, String> item = (HashMap<String, String>) getItem(position);
		 if (null == convertview) {

			 v= context.getLayoutInflater().inflate(R.layout.report_product_item, null);

			 holder = new ViewHolder();
			 holder.clmnCode=(TextView)v.findViewById(R.id.clmnCode);
			 holder.clmnName=(TextView)v.findViewById(R.id.clmnName);
			 holder.clmnMojudi=(TextView)v.findViewById(R.id.clmnmojudi);
			 holder.clmnTahvili=(TextView)v.findViewById(R.id.clmntahvil);
			 holder.clmnBargashti=(TextView)v.findViewById(R.id.clmnbargasht);
			 holder.clmnZayeat=(TextView)v.findViewById(R.id.clmnzayeat);
			 holder.clmnMande=(TextView)v.findViewById(R.id.clmnmande);

			 v.setTag(holder);
		 } else {
			 v =convertview;
		 }
		 // Reading the tag on both paths lets new and recycled rows share the binding code below.
		 holder = (ViewHolder) v.getTag();
		 holder.clmnCode.setText(item.get("ProductCode"));
		 holder.clmnName.setText(item.get("ProductName"));
		 holder.clmnMojudi.setText(item.get("Mojudi"));
		 holder.clmnTahvili.setText(item.get("Tahvili"));
		 holder.clmnBargashti.setText(item.get("Bargashti"));
		 holder.clmnZayeat.setText(item.get("Zayeat"));
		 holder.clmnMande.setText(item.get("Mande"));
	 }catch (Exception x)
	 {
		 // Errors are logged. If inflation failed, the method returns null.
		 AppendLog.appendLogForce(x);

	 }

		return v;
	}
}
