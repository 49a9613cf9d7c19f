/*
 * Names four task categories: novice, main, branch and other.
 */
package com.ys.statistics;

public enum TaskType {
	NOVICE, MAIN, BRANCH, OTHER
}
