/*
 * Groups OrdersReport entries in a list that starts empty, beside three double fields that default
 * to 0.
 */
package net.teltator.model.entity;

import java.util.ArrayList;
import java.util.List;

public class OrdersReportList {
	
	public List<OrdersReport> Orders = new ArrayList<OrdersReport>();
	public double PriceMaster;
	public double PriceSlave;
	public double PriceSum;

}
