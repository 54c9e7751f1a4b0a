package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Installed application versions, one row per application name.
 */
@Table(name = "APKVersion")
public class APKVersionDao extends Model {

    @Column(name = "Name")
    public String Name;
    @Column(name = "Value")
    public String Value;
}
