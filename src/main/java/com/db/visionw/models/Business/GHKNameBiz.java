/*
 * Static ActiveAndroid lookups over tblPriceKindDao rows. getAllGHK returns every row; getGHK
 * returns the single row whose CodeP equals the given number, or null when none matches.
 */
package com.db.visionw.models.Business;

import com.activeandroid.query.Select;
import com.db.visionr.models.tblPriceKindDao;

import java.util.List;

public class GHKNameBiz {

    public static List<tblPriceKindDao> getAllGHK() {
        return new Select().
                from(tblPriceKindDao.class).
                execute();
    }

    public static tblPriceKindDao getGHK(int GHKNum) {
        return new Select().
                from(tblPriceKindDao.class).
                where("CodeP=" + GHKNum).
                executeSingle();
    }
}
