/*
 * Supplies thumbnail cells for a Gallery of products. Each cell shows the picture named by the
 * product code in pda-online/pics under external storage. The cell whose index equals
 * ProductImageTab.itemSelected gets a pressed-style background. Views are reused through a
 * ViewHolder kept in the view's tag.
 */
package product.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telnoria.library.AppendLog;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import net.teltator.model.entity.ProductListEntity;

import product.pages.ProductImageTab;

import vision.pocketpconline.R;

public class GalleryAdapter extends BaseAdapter {

	public Context context;
	public List<ProductListEntity> items;

	public GalleryAdapter(Context context, List<ProductListEntity> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself rather than the product, so callers look products up by index.
	 */
	public Object getItem(int position) {
		return  position;
	}

	public long getItemId(int position) {
		return  position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;

		if (null == v) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.image, null);
			holder = new ViewHolder();

			holder.image = (ImageView) v.findViewById(R.id.image);
			// Each cell is fixed at 150 by 120 dp, which is 300 by 240 pixels at density 2.0.
			holder.image.setLayoutParams(new Gallery.LayoutParams(
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, context.getResources().getDisplayMetrics()),
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, context.getResources().getDisplayMetrics())));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		try {

			// A recycled view may still have a pending load for its previous product. Cancelling
			// it and showing the fallback image first stops the old picture from landing in this
			// row, and leaves the fallback when no file exists.
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.nopic2));

			String path ="pda-online/pics/" + items.get(position).getCode()+ ".jpg";
			File file = new File(Environment.getExternalStorageDirectory(),path);
			// Picasso is called only when the file exists. A 50dp height with width 0 keeps the
			// aspect ratio, and with no caching the file is read again on each bind.
			if (file.exists()){
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics());
				Picasso.with(context)
						.load(file)
						.placeholder(R.drawable.loader)
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.networkPolicy(NetworkPolicy.NO_CACHE)
						.resize(0, height)
						.error(R.drawable.nopic2)
						.into(holder.image);
			}

			// The selection comes from a static field, so the highlight changes only when the
			// gallery rebinds its cells.
			if (ProductImageTab.itemSelected == position) {
				holder.image.setBackgroundResource(R.drawable.listitem_pressed);
			} else {
				holder.image.setBackgroundResource(R.drawable.list_selector_background_single_mode);
			}

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}

		return v;

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public class ViewHolder {

		ImageView image;
	}
}
