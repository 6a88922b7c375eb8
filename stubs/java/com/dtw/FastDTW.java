/*
 * Replacement for the FastDTW library's entry point; the warp distance is computed by
 * com.github.davidmoten:fastdtw.
 */
package com.dtw;

import com.timeseries.TimeSeries;
import com.util.DistanceFunction;

public class FastDTW {

	public static TimeWarpInfo getWarpInfoBetween(TimeSeries tsI, TimeSeries tsJ, int searchRadius, DistanceFunction distFn) {
		return new TimeWarpInfo(com.fastdtw.dtw.FastDTW.compare(tsI.toFastDtw(), tsJ.toFastDtw(), searchRadius, distFn).getDistance());
	}
}
