/*
 * Replacement for the FastDTW library's distance function type; the work is done by
 * com.github.davidmoten:fastdtw.
 */
package com.util;

public interface DistanceFunction extends com.fastdtw.util.DistanceFunction {
}
