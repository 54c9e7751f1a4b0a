/*
 * Shows one product photo per ProductListEntity page, loaded from pda-online/pics/<code>.jpg on
 * external storage, with a button that opens ProductQuickAddDialog for that product.
 * instantiateItem inflates the page, sizes and loads the image, adds the view to the container and
 * returns that view as the page key; destroyItem removes it, and isViewFromObject relies on the
 * key being the view. The dialog takes its order fields from static state in ProductImageTab and
 * is started for a result with request code 2003, so the host activity receives it.
 */
package product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.telnoria.library.AppendLog;
import com.telnoria.library.PicassoHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.util.List;

import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.ProductListEntity;

import product.classess.BitmapTransform;
import product.pages.ProductImageTab;
import product.pages.ProductQuickAddDialog;

import vision.pocketpconline.R;

public class ViewPagerAdapterNormal extends PagerAdapter {

    Activity mContext;
    List<ProductListEntity> list;
    LayoutInflater mLayoutInflater;

    public ViewPagerAdapterNormal(Activity context, List<ProductListEntity> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = null;
        try {
            itemView = mLayoutInflater.inflate(R.layout.product_image_fragment_activity, container, false);

            ImageView imgProduct = (ImageView) itemView.findViewById(R.id.image);
            TextView btn_addOrder = (TextView) itemView.findViewById(R.id.showModal);


            // The button text changes only when not read-only; otherwise the layout's own text
            // stays.
            if (!VisionUtil.isReadOnly) {
                btn_addOrder.setText(R.string.show_modal_save_order);
            }

            String Url = Environment.getExternalStorageDirectory() + "/pda-online/pics/" + list.get(position).getCode() + ".jpg";

            // Reads only the image size; for a missing or unreadable file BitmapFactory sets
            // outWidth and outHeight to -1.
            BitmapFactory.Options options = new BitmapFactory.Options();

            // just decode width and height
            options.inJustDecodeBounds = true;

            // return null. Just to get decode properties
            BitmapFactory.decodeFile(Url, options);

            int bitmapWidth = options.outWidth;
            int bitmapHeight = options.outHeight;

            // The target box is 95% of the screen, so a 1080-pixel-wide screen gives 1026.
            int width = mContext.getResources().getDisplayMetrics().widthPixels * 95 / 100;
            int height = mContext.getResources().getDisplayMetrics().heightPixels * 95 / 100;

            // Wider images are capped at their own width so they are not upscaled, and resize with
            // 0 keeps the aspect ratio: a 2000 by 1000 image on that screen loads at 1026 by 513.
            if (bitmapWidth > bitmapHeight) {

                width = Math.min(width, bitmapWidth);

                PicassoHelper.getInstance(mContext).getPicasso().load(new File(Url))
                        .placeholder(R.drawable.loader2)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .resize(width, 0)
                        .transform(new BitmapTransform(width, width))
                        .error(R.drawable.nopic2)
                        .into(imgProduct);


            } else {
                // Taller, square and unreadable images take this branch; the bitmapHeight check
                // keeps the -1 of a missing file from becoming the height, so the screen height is
                // used and the error image is shown.
                height = bitmapHeight > 0 ? Math.min(height, bitmapHeight) : height;

                PicassoHelper.getInstance(mContext).getPicasso().load(new File(Url))
                        .placeholder(R.drawable.loader2)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .resize(0, height)
                        .transform(new BitmapTransform(width, width))
                        .error(R.drawable.nopic2)
                        .into(imgProduct);

            }

            Log.e("Urllllll", "pda-online/pics/" + list.get(position).getCode() + ".jpg");

            // The final position is captured, so each page's button opens the dialog for that
            // page's product.
            btn_addOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getProductDialog(list.get(position).getCode());
                }
            });

            // If inflation throws, null is returned and nothing is added to the container.
            container.addView(itemView);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Passes the order number, buyer code, ghk and read-only flag along with the product code as
     * intent extras.
     */
    private void getProductDialog(String code) {
        Intent productDialogIntent = new Intent(mContext, ProductQuickAddDialog.class);
        productDialogIntent.putExtra("OrderNum", ProductImageTab.orderNum);
        productDialogIntent.putExtra("buyerCode", ProductImageTab.buyerCode);
        productDialogIntent.putExtra("ghk", ProductImageTab.ghk);
        productDialogIntent.putExtra("productCode", code);
        productDialogIntent.putExtra("isReadOnly", VisionUtil.isReadOnly);
        mContext.startActivityForResult(productDialogIntent, 2003);
    }
}
