package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Only registered in MyApplication.dbModels; no code reads or writes this table.
 */
@Table(name = "FactorOrder")
public class FactorOrderDao extends Model {
}
