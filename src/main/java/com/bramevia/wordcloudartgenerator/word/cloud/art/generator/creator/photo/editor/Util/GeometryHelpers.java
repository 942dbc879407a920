package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Util;

import android.graphics.Point;

public class GeometryHelpers
{
	/**
	 * Tests wheter a point (x, y) is within a polygon specified by a set of verteces
	 * 
	 * @param  poly  verteces of the polygon 
	 * @param  pX    x coordinate of the point
	 * @param  pY    y coordinate of the point
	 * @return true if the point is within the polygon, false otherwise
	 */
	public static boolean isPointWithinPolygon(Point[] poly, int pX, int pY)
	{
		boolean c = false;
		// Ray casting: j trails i, so each pass tests edge (poly[j], poly[i]), starting with the
		// closing edge from the last vertex to the first. An empty array returns false.
		for (int j = poly.length - 1, i = 0; i < poly.length; j = i++)
		{
			boolean x1 = poly[i].y > pY;
			boolean x2 = poly[j].y > pY;
			// Only edges straddling the horizontal line y = pY count, which also keeps the divisor
			// below from being zero.
			if (x1 != x2)
			{
				if (pX < (float) (poly[j].x - poly[i].x) * (pY - poly[i].y) / (poly[j].y - poly[i].y) + poly[i].x)
				{
					// Each edge crossed to the right of the point flips inside/outside, so an odd
					// count means inside.
					if (c)
						c = false;
					else
						c = true;
				}
			}
		}
		return c;
	}
	
	/**
	 * Tests whether two line segments intersect
	 * 
	 * @param p0_x x-coordinate of first endpoint for first line segment
     * @param p0_y y-coordinate of first endpoint for first line segment
     * @param p1_x x-coordinate of second endpoint for first line segment
     * @param p1_y y-coordinate of second endpoint for first line segment
     * 
     * @param p2_x x-coordinate of first endpoint for second line segment
     * @param p2_y y-coordinate of first endpoint for second line segment
     * @param p3_x x-coordinate of second endpoint for second line segment
     * @param p3_y y-coordinate of second endpoint for second line segment
	 */
	public static boolean segmentsIntersect(int p0_x, int p0_y, int p1_x, int p1_y, int p2_x, int p2_y, int p3_x, int p3_y)
    {
        float d0_x = p2_x - p0_x;
        float d0_y = p2_y - p0_y;
        float s1_x = p1_x - p0_x;
        float s1_y = p1_y - p0_y;
        float s2_x = p3_x - p2_x;
        float s2_y = p3_y - p2_y;
        
        // crossFirst is zero when p2 is collinear with the first segment.
        float crossFirst = d0_x * s1_y - d0_y * s1_x;
        float crossSecond = d0_x * s2_y - d0_y * s2_x;
        float d = s1_x * s2_y - s1_y * s2_x;
        
        if (crossFirst == 0.0f) 
        {
        	// 1st point of 2nd segment is on the line of the first segment:
        	// test whether it lies between the end points of the first segment
        	return (d0_x < 0.0f) != ((p2_x - p1_x) < 0.0f) ||
        		(d0_y < 0.0f) != ((p2_y - p1_y) < 0.0f);
        }
        
        if (d == 0.0f)
        {
        	// parallel
        	return false;
        }
        
        // t is the parameter along the first segment and s along the second, so both in [0, 1]
        // means the crossing lies on both. E.g. (0,0)-(2,2) against (0,2)-(2,0): d = -8, t = s =
        // 0.5.
        float inverse = 1.0f / d;
        float t = crossSecond * inverse;
        float s = crossFirst * inverse;

        return t >= 0.0f && t <= 1.0f && s >= 0.0f && s <= 1.0f;
    }
}
