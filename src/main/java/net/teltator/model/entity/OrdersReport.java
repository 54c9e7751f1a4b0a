/*
 * Plain holder of four public string fields, all null until assigned.
 */
package net.teltator.model.entity;

public class OrdersReport {

	public String Code;
	public String Name;
	public String Number;
	public String Price;

}
