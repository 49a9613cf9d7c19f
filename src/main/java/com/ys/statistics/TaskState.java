/*
 * Names the two task steps: taking a task or submitting it.
 */
package com.ys.statistics;

public enum TaskState {
	TAKE, SUBMIT
}
