/*
 * Shows the products linked to one image label as a five-column grid. onCreateView sets up the
 * RecyclerView with a GridLayoutManager. onViewCreated runs after it, loads the label's rows by
 * the "_id" argument, and attaches an adapter that also gets the fragment's arguments.
 */
package product.pages.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import product.adapter.AdapterShowProductInImageGroups;
import product.adapter.DB.AdapterLabelImage;

import vision.pocketpconline.R;

public class FragmentShowProductsInImageGroupsThumb extends Fragment {

    public AdapterShowProductInImageGroups adapterShowProductInImageGroups;
    public RecyclerView recyclerView;
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps a re-created view from showing the label's rows twice, because list
        // is a field that outlives the view.
        list.clear();

        AdapterLabelImage im = new AdapterLabelImage();
        list.addAll(im.getAllKalaInLabel(getArguments().getLong("_id")));
        // A new adapter is built each time the view is created, over the same list instance.
        adapterShowProductInImageGroups = new AdapterShowProductInImageGroups(getActivity(), list, getArguments());
        recyclerView.setAdapter(adapterShowProductInImageGroups);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_product_in_image_group_thumb, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    /**
     * The bundle must hold "_id", the label whose products the grid shows.
     */
    public static FragmentShowProductsInImageGroupsThumb newInstance(Bundle bundle) {
        FragmentShowProductsInImageGroupsThumb fragment = new FragmentShowProductsInImageGroupsThumb();
        fragment.setArguments(bundle);
        return fragment;
    }

}
