/*
 * Creates one new ProductImageFragment per page, with the page count read from
 * ProductImageTab.getProductList() on each call; getItem ignores the position.
 */
package product.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import product.pages.ProductImageFragment;
import product.pages.ProductImageTab;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return new ProductImageFragment();
    }

    @Override
    public int getCount() {
        return ProductImageTab.getProductList().size();
    }
}
