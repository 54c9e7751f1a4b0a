package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Only registered in MyApplication.dbModels; the table and its columns are those of
 * com.db.visionr.models.FactorFTFDao, which is the model the code uses.
 */
@Table(name = "FactorFTF")
public class FactorFTFDao extends Model {
}
