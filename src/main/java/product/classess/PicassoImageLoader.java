/*
 * Gallery media loader for one image URL, using the Picasso instance from PicassoHelper with a
 * placeholder while loading. The main view gets the full image, and the thumbnail is fitted inside
 * 100x100. ImageCallback passes Picasso's success to the gallery; errors are dropped, so the
 * gallery's callback fires only on success.
 */
package product.classess;

import android.content.Context;
import android.widget.ImageView;

import com.telnoria.library.PicassoHelper;
import com.squareup.picasso.Callback;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import vision.pocketpconline.R;

public  class PicassoImageLoader implements MediaLoader {
    private String url;

    public PicassoImageLoader(String url){
        this.url = url;
    }

    @Override public boolean isImage() {
        return true;
    }

    @Override public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        PicassoHelper.getInstance(context).getPicasso()
                .load(url)
                .placeholder(R.drawable.placeholder_image)
                .into(imageView, new ImageCallback(callback));
    }

    @Override public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        PicassoHelper.getInstance(context).getPicasso()
                .load(url)
                .resize(100, 100)
                .placeholder(R.drawable.placeholder_image)
                .centerInside()
                .into(thumbnailView, new ImageCallback(callback));
    }

    private static class ImageCallback implements Callback {
        private final SuccessCallback callback;

        public ImageCallback(SuccessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onError() {
        }
    }
}
