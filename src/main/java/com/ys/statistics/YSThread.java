/*
 * Posts one statistics record on its own thread; Set_Data must come before start so run has a
 * record.
 */
package com.ys.statistics;

public class YSThread extends Thread {

	private StatisticsData YSData;

	public void Set_Data(StatisticsData Data) {

		YSData = Data;
	}

	@Override
	public void run() {

		HttpRequest request = new HttpRequest();
		
		request.Init_executeTimes();

		YSDebug.LogJSON(YSData);
		request.sendPost(YSData);

	}

}
