/*
 * Names what a recharge buys: game currency or a game prop.
 */
package com.ys.statistics;

public enum RechargeType {
	GAME_CURRENCY, GAME_PROP
}
