/*
 * Shows one product picture read from external storage at pda-online/pics/<Code>.jpg, where Code
 * comes from the fragment arguments. Picasso shows the loader drawable while the file loads and
 * nopic2 if loading fails.
 */
package product.pages.Fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnoria.library.PicassoHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;

import vision.pocketpconline.R;

public class FragmentShowProductImage extends Fragment {
    public ImageView imageView;
    public static FragmentShowProductImage newInstance(Bundle bundle) {
        FragmentShowProductImage fragmentShowProductImage = new FragmentShowProductImage();
        fragmentShowProductImage.setArguments(bundle);
        return fragmentShowProductImage;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view =  inflater.inflate(R.layout.fragment_show_product_image,container,false);
        imageView = view.findViewById(R.id.img_product);
        // Screen width in pixels, used below as the target height; a width of 0 in resize keeps
        // the aspect ratio, so on a 1080-pixel-wide screen the image is scaled to 1080 pixels
        // tall.
        int imagewidth= getActivity().getResources().getDisplayMetrics().widthPixels;
        PicassoHelper.getInstance(getActivity()).getPicasso()
                .load(new File(Environment.getExternalStorageDirectory(), "pda-online/pics/" +
                        getArguments().getString("Code") + ".jpg"))
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE).resize(0,imagewidth)
                .placeholder(R.drawable.loader).error(R.drawable.nopic2)
                .into(imageView);
        return view;
    }
}
