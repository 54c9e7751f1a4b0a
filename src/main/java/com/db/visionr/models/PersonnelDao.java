/*
 * Maps the Personnel table to an ActiveAndroid Model with one object per row. PersonnelId is
 * marked as the table id both in @Table and on the field.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "PersonnelId",name = PersonnelDao.Personnel_Table)
public class PersonnelDao extends Model {
	/**
	 * A boxed Long with no initializer, so a new object has a null id until one is assigned.
	 */
	@Column(isTableId = true, name = "PersonnelId")
	public Long PersonnelId ;
	@Column(name = "Name")
	public String Name;
	@Column(name = "Tel")
	public String Tel;
	/**
	 * VisitorCode and Channel are text without initializers, so they start null.
	 */
	@Column(name = "VisitorCode")
	public String VisitorCode;
	@Column(name = "Channel")
	public String Channel;
	/**
	 * UserTypeId, ServerName and ParentId start at 0, the empty string and 0L, so on a newly built
	 * object they can be used without a null check.
	 */
	@Column(name = "UserTypeId")
	public Integer UserTypeId =0;
	@Column(name = "ServerName")
	public String ServerName ="";
	@Column(name = "ParentId")
	public Long ParentId =0L;



	public static final String PersonnelId_Column="PersonnelId";
	public static final String Name_Column="Name";
	public static final String Tel_Column="Tel";
	public static final String VisitorCode_Column="VisitorCode";
	public static final String Channel_Column="Channel";
	public static final String UserTypeId_Column="UserTypeId";
	public static final String ServerName_Column="ServerName";
	public static final String ParentId_Column="ParentId";
	public static final String Personnel_Table="Personnel";
	
	}
