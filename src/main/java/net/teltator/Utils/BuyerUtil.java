/*
 * Computes a buyer balance from its string fields through RegxClass.parseLong. The first method
 * returns Atbar minus Mandeh, and also subtracts ChkPrice when the CreditState setting is "0". The
 * second method returns ChequeCredit minus ChkPrice. Example: Atbar 1000, Mandeh 300 and ChkPrice
 * 200 give 500 under "0" and 700 under "1".
 */
package net.teltator.Utils;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.model.entity.Buyer;

import vision.classes.RegxClass;

public class BuyerUtil {




    public static  long getBuyerBalance(Buyer NewChooseCustomer) {
        SysDBAdaptor mSysDBAdaptor = new SysDBAdaptor();
        String flag = mSysDBAdaptor.fetchValue("CreditState");
        // any other CreditState value yields a zero balance

        long AtbarMandeh = 0;
        if (flag.equals("0")) {
            AtbarMandeh = RegxClass.parseLong(NewChooseCustomer.getAtbar()) - RegxClass.parseLong(NewChooseCustomer.getMandeh()) - RegxClass.parseLong(NewChooseCustomer.getChkPrice());
        } else if (flag.equals("1")) {
            AtbarMandeh = RegxClass.parseLong(NewChooseCustomer.getAtbar()) - RegxClass.parseLong(NewChooseCustomer.getMandeh());
        }
        return AtbarMandeh;

    }

    public static long getBuyerBalanceCheck(Buyer buyer){
        return   RegxClass.parseLong(buyer.getChequeCredit()) - RegxClass.parseLong(buyer.getChkPrice());
    }


}
