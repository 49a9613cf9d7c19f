/*
 * Names the two kinds of game currency: recharged or given.
 */
package com.ys.statistics;

public enum CurrencyType {
	RECHARGE, GIVE
}
