/*
 * Shows a paged list of maps, each as a name and an image, where each image is a local JPEG named
 * from the map's "ImageCode" under pda-online/pics on external storage. getView reuses a view
 * holder, sets the "Name" text, and loads the file through a shared Picasso instance with caching
 * off, scaled to a fixed height.
 */
package product.adapter;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoria.library.PicassoHelper;
import com.paging.listview.PagingBaseAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import vision.pocketpconline.R;

public class AdapterShowImageGroups extends PagingBaseAdapter<HashMap<String, Object>> {

    private final Activity context;

    public AdapterShowImageGroups(Activity context) {
        this.context = context;

    }
    public class ViewHolder {
        ImageView img;
        TextView txtName;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<HashMap<String, Object>> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.adapter_show_image_groups, null);


            holder = new ViewHolder();
            holder.img = (ImageView) rowView.findViewById(R.id.img_product);
            holder.txtName = (TextView) rowView.findViewById(R.id.txt_name_product);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // "Name" is concatenated with an empty string, so a missing key shows the text "null".
        holder.txtName.setText(items.get(position).get("Name")+"");

        // Width in device pixels of image
        float metersWidthDP = 100f;
        float metersWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metersWidthDP, context.getResources().getDisplayMetrics());

        // Height in device pixels of image
        float metersHeightDP = 250f;
        // Converts 250dp to pixels for this screen and truncates to int; at density 2.0, for
        // example, this gives 500.
        int metersHeightPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, metersHeightDP, context.getResources().getDisplayMetrics());

        // A missing "ImageCode" gives the file name "null.jpg", so that load fails and the error
        // drawable is shown.
        String path = getItem(position).get("ImageCode") + ".jpg";
        Log.e("Url", "pda-online/pics/" + path);

        // Memory and network caching are both skipped, so each bind reads the file again and a
        // replaced image file is picked up. A width of 0 in resize keeps the aspect ratio while
        // scaling to metersHeightPixels.
        PicassoHelper.getInstance(context).getPicasso()
                .load(new File(Environment.getExternalStorageDirectory(), "pda-online/pics/" + path))
                .placeholder(R.drawable.loader2)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .resize(0, metersHeightPixels)
                .error(R.drawable.nopic2)
                .into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                }); //this is your ImageView

        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
