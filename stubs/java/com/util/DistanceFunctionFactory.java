/*
 * Replacement for the FastDTW library's distance function factory; it hands on to
 * com.github.davidmoten:fastdtw's distances (EuclideanDistance, ManhattanDistance, BinaryDistance).
 */
package com.util;

import com.fastdtw.util.Distances;

public class DistanceFunctionFactory {

	public static DistanceFunction getDistFnByName(String name) {
		final com.fastdtw.util.DistanceFunction fn = Distances.getDistFnByName(name);
		return new DistanceFunction() {
			@Override
			public double calcDistance(double[] a, double[] b) {
				return fn.calcDistance(a, b);
			}
		};
	}
}
