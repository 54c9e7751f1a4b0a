/*
 * Shows one product picture by loading its code plus ".jpg" from pda-online/pics on external
 * storage with Picasso, with a loader image while loading and a fallback image if loading fails.
 */
package product.pages;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telnoria.library.PicassoHelper;

import java.io.File;


import vision.pocketpconline.R;

public class ProductImageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View ret =
				inflater.inflate(R.layout.product_image_fragment_activity,
						container, false);
		ImageView image = (ImageView) ret.findViewById(R.id.image);
		
		// The product comes from ProductImageTab's static list at its static itemSelected index,
		// which must be set before this view is created.
		String imagePath = "pda-online/pics/"+ProductImageTab.getProductList().get(ProductImageTab.itemSelected).getCode()+".jpg";
		PicassoHelper.getInstance(getActivity())
				.getPicasso().load(new File(Environment.getExternalStorageDirectory(),"pda-online/pics/"+ProductImageTab.getProductList().get(ProductImageTab.itemSelected).getCode()+".jpg"))
				.placeholder(R.drawable.loader2)
				.error(R.drawable.nopic2).into(image);

		return ret;

	}
}
