/*
 * Shows a dialog that lists a promotion's order lines through AdapterPromotionNew and reports the
 * adapter's getSum(-1), truncated to a long, to the listener on Accept. The lines, details, max,
 * kol and the listener go straight into fields in getInstance, so a system-recreated instance has
 * none of them; onCreate detects this by the null listener and closes.
 */
package order.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.visionw.models.OrdersDetailDao;

import java.util.ArrayList;
import java.util.List;

import order.adapter.AdapterPromotionNew;
import order.classes.PromotionDetail;

import vision.pocketpconline.R;

/**
 * Splits a promotion's count among its products (AdapterPromotionNew); confirming reports the
 * total picked.
 */
public class PromotionDialogFragment extends DialogFragment {

    public interface PromotionDialogListener {
        void onConfirmClicked(long count);
    }

    private List<OrdersDetailDao> items;
    private ArrayList<PromotionDetail> details;
    private double max;
    private int kol;
    private PromotionDialogListener listener;

    /**
     * Fields are set directly, not through setArguments, so they do not survive recreation;
     * onCreate depends on listener being null in that case.
     */
    public static PromotionDialogFragment getInstance(List<OrdersDetailDao> items, ArrayList<PromotionDetail> details, double max,
                                                      PromotionDialogListener listener, int kol) {
        PromotionDialogFragment f = new PromotionDialogFragment();
        f.items = items;
        f.details = details;
        f.max = max;
        f.listener = listener;
        f.kol = kol;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (a rotation, a new process) without the lines and the listener: it
        // closes, and the row's button opens it again.
        if (listener == null) {
            // With showsDialog off, onCreateDialog is not called, so no adapter is built from the
            // null fields before dismiss() takes effect.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AdapterPromotionNew adapter = new AdapterPromotionNew(getActivity(), items, details, max, kol);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // The title is the double as text: a max of 12 shows as "12.0".
        return new AlertDialog.Builder(getActivity()).setTitle(max + "").setView(list)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast drops any fraction, e.g. a sum of 3.7 reports 3.
                        listener.onConfirmClicked((long) adapter.getSum(-1));
                    }
                }).setNegativeButton(R.string.cancel, null).create();
    }
}
