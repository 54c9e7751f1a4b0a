/*
 * Groups a BankDao, an NHFDao, a CheckDao and a Type string as public fields, with no logic.
 */
package net.teltator.model;

import com.db.visionw.models.BankDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.NHFDao;

public class Sabt_Daryafti
{
    public BankDao BankD;

    public NHFDao NHF;

    public CheckDao CheckD;

    public String Type;
}
