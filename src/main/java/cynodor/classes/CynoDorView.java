package cynodor.classes;

import com.db.visionr.models.FactorFTFDao;

import java.util.List;

import net.teltator.model.entity.OrderProduct;

/**
 * Lines and totals of a return, as CynoDorViewAdapter adds them up.
 */
public class CynoDorView {
    public List<OrderProduct> data;
    public List<FactorFTFDao> FactorFTF;
    public long SumCount, SumMgp, SumPrice, SumMaliat, SumPriceFTF, SumDiscount, SumTotal, PreviewSumPrice, PreviewSumTotal;
    public double SumMaster, SumSlave;
}
