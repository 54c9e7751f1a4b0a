package com.db.visionr.models.Business;

import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.MasirDao;

public class BuyerBiz {

    /**
     * True when the buyer's route (Masir) is one of the tour routes (IsTour = '1').
     */
    public static Boolean isBuyerInsideOfTour(String buyerCode) {
        return new Select().from(BuyerDao.class).join(MasirDao.class).on("Buyer.Masir = Masir.CodeM")
                .where("Buyer.BuyerCode=?", buyerCode).where("Masir.IsTour = '1'").count() > 0;
    }
}
