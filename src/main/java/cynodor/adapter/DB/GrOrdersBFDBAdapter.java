package cynodor.adapter.DB;

import android.content.Context;

import net.teltator.model.entity.OrderProduct;

import vision.classes.Master;

/**
 * Edits the lines of the return being written, held in Master's return list.
 */
public class GrOrdersBFDBAdapter {

    public GrOrdersBFDBAdapter(Context context) {
    }

    /** Replaces the line at the given position. */
    public void updatepromotion(int index, OrderProduct product) {
        if (Master.getInstance().getGrOrderForCynoDorList().size() - 1 >= index) {
            Master.getInstance().removeGrOrderForCynoDorList(index);
            Master.getInstance().getGrOrderForCynoDorList().add(index, product);
        }
    }
}
