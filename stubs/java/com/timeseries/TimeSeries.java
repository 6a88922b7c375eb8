/*
 * Replacement for the FastDTW library's time series: the x and y of each point of a gesture, in
 * order. Plain fields, so that Gson can write it.
 */
package com.timeseries;

import android.gesture.GesturePoint;

import com.fastdtw.timeseries.TimeSeriesBase;

import java.util.Vector;

public class TimeSeries {
	private final double[][] points;

	public TimeSeries(Vector<GesturePoint> gesture) {
		points = new double[gesture.size()][];
		for (int i = 0; i < points.length; i++) {
			GesturePoint p = gesture.get(i);
			points[i] = new double[] { p.x, p.y };
		}
	}

	/** Scales each dimension to mean 0 and standard deviation 1 (a constant one to 0). */
	public void normalize() {
		if (points.length == 0) {
			return;
		}
		for (int d = 0; d < points[0].length; d++) {
			double sum = 0, squares = 0;
			for (double[] p : points) {
				sum += p[d];
				squares += p[d] * p[d];
			}
			double mean = sum / points.length;
			double sd = Math.sqrt(Math.max(0, squares / points.length - mean * mean));
			for (double[] p : points) {
				p[d] = sd == 0 ? 0 : (p[d] - mean) / sd;
			}
		}
	}

	/** The same points as the series that com.fastdtw compares. */
	public com.fastdtw.timeseries.TimeSeries toFastDtw() {
		TimeSeriesBase.Builder builder = TimeSeriesBase.builder();
		for (int i = 0; i < points.length; i++) {
			builder.add(i, points[i]);
		}
		return builder.build();
	}
}
