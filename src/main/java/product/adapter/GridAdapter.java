/*
 * Fills a grid with product cells. Each caption joins code, name, optional stock figures and
 * price, and each image is the product's picture from pda-online/pics under external storage. The
 * stock switch is read once, from the system settings table in the constructor, and applies to
 * every cell after that.
 */
package product.adapter;

import android.app.Activity;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoria.library.AppendLog;
import com.telnoria.library.PicassoHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import hold.SysFields;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.convert;
import net.teltator.model.entity.ProductListEntity;

import vision.classes.RegxClass;
import vision.pocketpconline.R;

public class GridAdapter extends ArrayAdapter<ProductListEntity> {
	private final Activity context;
	private List<ProductListEntity> items;
	private List<View> views=new ArrayList<>();
	/**
	 * Defaults to 1, so stock is shown when the setting cannot be read or parsed. Any value above
	 * 0 turns it on.
	 */
	private int PDAViewStock=1;
	public GridAdapter(Activity context, List<ProductListEntity> items) {
		super(context,R.layout.grid_imagegrid, items);
		this.context = context;
		this.items = items;

		SysDBAdaptor sysDBAdaptor=new SysDBAdaptor(context);
		try {
			// Lookup or parse failures are swallowed, and the default stays.
			PDAViewStock = RegxClass.parseInt(sysDBAdaptor.fetchValue(SysFields.PDAViewStock));
		}catch (Exception ex){}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductListEntity item = items.get(position);
		View view = null;
		try {

		if (convertView == null) {
			view = context.getLayoutInflater().inflate(R.layout.grid_imagegrid, null);


			final ViewHolder holder = new ViewHolder();

			holder.imageTitle = (TextView) view.findViewById(R.id.text);
			holder.image = (ImageView) view.findViewById(R.id.image);

			view.setTag(holder);

		} else {
			view = convertView;
		}

			// The holder is read back from the tag on both branches, so a recycled view must be
			// one this adapter inflated.
			final ViewHolder holder = (ViewHolder) view.getTag();

			String code=item.getCode();
			String name=item.getName();

			 // For code P1, name Tea and stock on, the caption becomes "P1 | Tea | masterT:slaveT
			 // | " followed by the price text from convert.stToRial.
			 String title=code+" | "+name;

			// stock columns are shown only when enabled in the settings
			if (PDAViewStock>0){
				title+=" | "+item.getMasterT() + ":"+item.getSlaveT();
			}

				title+=" | "+convert.stToRial(item.getPrice());

		holder.imageTitle.setText(title);




			int sizes = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, context.getResources().getDisplayMetrics());

			int size_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, context.getResources().getDisplayMetrics());


			// Height is fixed at 250dp and width follows the aspect ratio. If the file cannot be
			// loaded, error() shows the nopic2 drawable instead.
			PicassoHelper.getInstance(context).getPicasso()
					.load(new File(Environment.getExternalStorageDirectory(),"pda-online/pics/" + items.get(position).getCode()+ ".jpg"))
					.networkPolicy(NetworkPolicy.NO_CACHE)
					.memoryPolicy(MemoryPolicy.NO_CACHE)
					.resize(0, size_height)
					.placeholder(R.drawable.loader)
					.error(R.drawable.nopic2)
					.into(holder.image);

		} catch (Exception e) {
			// Errors are logged, and the view is returned as far as it got. It is null if
			// inflation itself threw.
			AppendLog.appendLogForce(e);
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView imageTitle;

		ImageView image;
	}



}
