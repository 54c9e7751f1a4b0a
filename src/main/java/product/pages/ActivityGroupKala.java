package product.pages;

import android.os.Bundle;

import product.pages.Fragments.FragmentShowImageGroups;

import vision.application.MyActivity;
import vision.pocketpconline.R;

/**
 * The grouping tab of ProductImageBaseActivity: the picture-label grid (FragmentShowImageGroups)
 * in frame_container, where its thumbnails and pages replace it. The tab's extras are its
 * arguments.
 */
public class ActivityGroupKala extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_kala);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, FragmentShowImageGroups.newInstance(getIntent().getExtras()), "FragmentShowImageGroups")
                    .commit();
        }
    }
}
