/*
 * Hosts the label screens in its own child fragment manager. FragmentListLabels is placed in
 * frame_container only while the child back stack is empty, so recreating the view keeps the
 * existing stack. The list fragments then replace one another in that same container through the
 * manager that holds them.
 */
package product.pages.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vision.pocketpconline.R;

public class FragmentManageLabels extends Fragment {
    public static FragmentManageLabels newInstance() {
        return new FragmentManageLabels();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_label, container, false);
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            FragmentListLabels fragment = FragmentListLabels.newInstance();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.frame_container, fragment, "FragmentListLabels");
            ft.addToBackStack("FragmentListLabels");
            ft.commit();
        }
        return view;
    }
}
