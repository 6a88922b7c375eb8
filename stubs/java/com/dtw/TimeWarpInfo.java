/*
 * Replacement for the FastDTW library's warp result: the warp distance that
 * com.github.davidmoten:fastdtw computed.
 */
package com.dtw;

public class TimeWarpInfo {
	private final double distance;

	TimeWarpInfo(double distance) {
		this.distance = distance;
	}

	public double getDistance() {
		return distance;
	}
}
