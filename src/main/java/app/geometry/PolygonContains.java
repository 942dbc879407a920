package app.geometry;

import android.graphics.Point;

/**
 * Checks whether a given point lies inside a polygon.
 */
public abstract class PolygonContains {

	/**
	 * An implementation of the ray-casting point in polygon test.
	 */
	public static boolean contains(Point[] p, int x, int y) {
		boolean inside = false;
		for (int i = 0, j = p.length - 1; i < p.length; j = i++) {
			Integer a = (p[i].y > y) ? 1 : null;
			Integer b = (p[j].y > y) ? 1 : null;
			// Each edge that crosses the horizontal line y flips the result when the crossing lies
			// right of x.
			if (a != b) {
				// This edge straddles y, so both ends have different y and the divisor is never
				// zero.
				if (x < (float) (p[j].x - p[i].x) * (y - p[i].y) / (p[j].y - p[i].y) + p[i].x) {
					if (inside) {
						inside = false;
					} else {
						inside = true;
					}
				}
			}
		}
		return inside;
	}
}
