/*
 * Keeps the statistics endpoint in one shared, mutable static field.
 */
package com.ys.statistics;

public class Constant {
	/**
	 * The endpoint that HttpRequest posts to. Empty until YSStatistics.Initialize sets it.
	 */
	public static String URL = "";
}
