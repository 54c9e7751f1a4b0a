/*
 * Shows a dialog with one text field and a save button that stores the typed name through
 * AdapterLabelImage, asks the target fragment to refresh, and then closes.
 */
package product.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import product.adapter.DB.AdapterLabelImage;
import product.pages.Fragments.FragmentListLabels;

import vision.pocketpconline.R;

public class AddLabelDialog extends DialogFragment {

    public EditText etxName;
    public Button btnSave;

    /**
     * Returns a bare instance; the caller must set a FragmentListLabels as target fragment,
     * because the save handler casts getTargetFragment() to that type and calls refresh on it.
     */
    public static AddLabelDialog newInstance() { return new AddLabelDialog(); }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_label_dialog, null, false);

        etxName = (EditText) view.findViewById(R.id.etx_name);
        btnSave = (Button) view.findViewById(R.id.btn_save);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdapterLabelImage db = new AdapterLabelImage();
                // An empty or whitespace-only name, or one that isExist already reports, makes the
                // click do nothing and the dialog stays open.
                if (etxName.getText().length()>0 && etxName.getText().toString().trim().length()>0 && !db.isExist(etxName.getText().toString())){
                    db.SaveLabel(etxName.getText().toString());
                    FragmentListLabels fl = (FragmentListLabels) getTargetFragment();
                    fl.refresh();
                    dismiss();
                }
            }

        });

        return view;
    }
}
