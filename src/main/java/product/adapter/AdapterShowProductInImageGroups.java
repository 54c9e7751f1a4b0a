/*
 * Binds a list of product maps to grid cells that show each product's name and a picture stored on
 * the device. Tapping a picture writes its position into the shared bundle and opens
 * FragmentShowProductsInImageGroups in the activity's frame container. Pictures come from the
 * pda-online/pics folder under external storage, named by each map's Code value, and Picasso loads
 * them with caching turned off.
 */
package product.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.telnoria.library.PicassoHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import product.pages.Fragments.FragmentShowProductsInImageGroups;

import vision.application.MyActivity;
import vision.pocketpconline.R;

public class AdapterShowProductInImageGroups  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * This must be a MyActivity when a picture is tapped, because the click handler casts it to
	 * reach the support fragment manager.
	 */
	private final Activity context;
	private ArrayList<HashMap<String,Object>> list;
	/**
	 * One Bundle is shared by every cell. Each click overwrites its position key before passing it
	 * on, so the new fragment gets the caller's other extras plus the tapped index.
	 */
	private Bundle bundle;
	public AdapterShowProductInImageGroups(Activity context, ArrayList<HashMap<String,Object>> list, Bundle bundle)
	{
		super();
		this.context = context;
		this.list = list;
		this.bundle=bundle;

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_show_product_in_image_groups, parent, false);

		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

		// The position is stored as a string tag, so the listener reads the row the view was last
		// bound to. Recycled holders get their tag refreshed on each bind.
		itemViewHolder.imgProduct.setTag(position + "");

		itemViewHolder.imgProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			    bundle.putInt("position" ,Integer.parseInt(v.getTag()+""));

                FragmentShowProductsInImageGroups f_show_product_in_image_groups = FragmentShowProductsInImageGroups.newInstance(bundle);

                FragmentTransaction ft = ((MyActivity)context).getSupportFragmentManager().beginTransaction();

                // Replace the contents of the container with the new fragment
                ft.replace(R.id.frame_container, f_show_product_in_image_groups,"FragmentShowProductsInImageGroups");
                // Adding the transaction to the back stack lets Back return to this grid.
                ft.addToBackStack("FragmentShowProductsInImageGroups");
                // Complete the changes added above
                ft.commit();


            }
		});

		itemViewHolder.txtName.setText("" + list.get(position).get("Name"));
		int sizes = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, context.getResources().getDisplayMetrics());
		int size_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, context.getResources().getDisplayMetrics());

		// Height is fixed at 250dp in pixels, which is 750px at density 3.0, and width 0 keeps the
		// aspect ratio. Both policies set to NO_CACHE make every bind read the file again.
		PicassoHelper.getInstance(context).getPicasso()
		.load(new File(Environment.getExternalStorageDirectory(), "pda-online/pics/" + list.get(position).get("Code")
				+ ".jpg"))
		.networkPolicy(NetworkPolicy.NO_CACHE)
		.memoryPolicy(MemoryPolicy.NO_CACHE)
		.resize(0, size_height)
		.placeholder(R.drawable.loader).error(R.drawable.nopic2)
		.into(itemViewHolder.imgProduct);
	}


	public class ViewHolder {
		ImageView img;
		TextView txtName;
	}
	@Override
	public int getItemCount() {

		return list.size();
	}

	@Override
	public long getItemId(int position) {

		// Ids are plain positions, so they follow the slot rather than the product.
		return position;
	}


	protected static final class ItemViewHolder extends RecyclerView.ViewHolder {
		public ImageView imgProduct;
		public TextView txtName;

		public ItemViewHolder(View itemView) {
			super(itemView);

			imgProduct = (ImageView) itemView.findViewById(R.id.img_product);
			txtName = (TextView) itemView.findViewById(R.id.txt_name_product);


		}
	}

}
