/*
 * Fits one or more outlines, parsed from path data strings, into a screen area and answers whether
 * a word's bounding rectangle lies inside them. The constructor parses each string and fixes the
 * source size. initShape must then run with the screen size: it scales and centers the outlines,
 * builds polygon paths or Regions, and sets the reported size and center. isWordWithin tests
 * rectangles against those built paths, reusing one scratch path between calls.
 */
package app.geometry;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordsShape;

import pathdata.PathDataParser;

/**
 * A shape implementation based on a path
 *
 */
public class PathShape extends WordsShape {
	private int width;
	private int height;
	/**
	 * When true, isWordWithin first tries a Path.op difference; a failed op clears it, so that
	 * call and all later calls use point sampling only.
	 */
	protected boolean useOp;

	/**
	 * If either passed size is not positive, the constructor grows both to the furthest right and
	 * bottom edges over all parsed paths, truncated to whole units.
	 */
	private float sourceWidth;
	private float sourceHeight;

	private Path scratchPath;
	/**
	 * Anchor in source units; initShape maps it with the same factor and offsets to give centerX
	 * and centerY.
	 */
	private float baseX;
	private float baseY;
	private boolean keepAspect;

	private Region[] regions;
	private Point[][] pointSets;
	private Point[][] pointPolygons;
	/**
	 * Unscaled parsed outlines; buildRegions transforms copies, so repeated initShape calls always
	 * start from the source shapes.
	 */
	private Path[] sourcePaths;
	private Path[] paths;

	private float originX;
	private float originY;

	public PathShape(String pathData, float sourceWidth, float sourceHeight, int originX, int originY) {
		this(new String[]{pathData}, originX, originY, false, sourceWidth, sourceHeight);
	}

	public PathShape(String[] pathData, int originX, int originY, boolean keepAspect, float sourceWidth, float sourceHeight) {
		sourcePaths = new Path[pathData.length];
		this.sourceWidth = sourceWidth;
		this.sourceHeight = sourceHeight;
		for (int i = 0; i < pathData.length; i++) {
			Path sPath = PathDataParser.parse(pathData[i]);
			if (sourceWidth <= 0 || sourceHeight <= 0) {
				// 计算边际大小
				RectF rect = new RectF();
				sPath.computeBounds(rect, true);
				float width = rect.width() + rect.left;
				if (width > this.sourceWidth) {
					this.sourceWidth = (int) width;
				}
				float height = rect.height() + rect.top;
				if (height > this.sourceHeight) {
					this.sourceHeight = (int) height;
				}
			}
			sourcePaths[i] = sPath;
		}
		this.baseX = originX;
		this.baseY = originY;
		this.keepAspect = keepAspect;
		scratchPath = new Path();
	}

	/**
	 * Scales and shifts each point set into screen space, keeping integer-truncated points for the
	 * polygon test and an open polyline through the float points as the path.
	 */
	private void buildPointPaths(float scaleX, float scaleY, float translateX, float translateY) {
		paths = new Path[pointSets.length];
		pointPolygons = new Point[pointSets.length][];

		Path path;
		for (int i = 0; i < pointSets.length; i++) {
			Point[] points = pointSets[i];
			pointPolygons[i] = new Point[points.length];
			path = new Path();
			for (int j = 0; j < points.length; j++) {
				Point point = points[j];
				float x = point.x * scaleX + translateX;
				float y = point.y * scaleY + translateY;
				pointPolygons[i][j] = new Point((int) x, (int) y);
				if (j == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paths[i] = path;
		}
	}

	/**
	 * Scales each copied path about the origin before shifting it, so the offset itself is not
	 * scaled, then builds a Region clipped to the transformed path's truncated bounds for pixel
	 * tests.
	 */
	private void buildRegions(float scaleX, float scaleY, float translateX, float translateY) {
		// 默认大小 width 0.97 screenWidth height 0.97 screenHeight
		Path path;
		paths = new Path[sourcePaths.length];
		regions = new Region[sourcePaths.length];
		Matrix scaleMatrix = new Matrix();
		Matrix translateMatrix = new Matrix();
		for (int i = 0; i < sourcePaths.length; i++) {
			path = new Path(sourcePaths[i]);
			RectF rect = new RectF();
			path.computeBounds(rect, true);
			scaleMatrix.setScale(scaleX, scaleY, 0, 0);
			path.transform(scaleMatrix);
			translateMatrix.setTranslate(translateX, translateY);
			path.transform(translateMatrix);
			paths[i] = path;
			path.computeBounds(rect, true);
			Region region = new Region();
			region.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
			regions[i] = region;
		}
	}

	/**
	 * When polygons exist they take precedence over regions; initShape must run first so one of them
	 * is set.
	 */
	private boolean containsPoint(int shapeIdx, int x, int y) {
		if (pointPolygons != null) {
			return PolygonContains.contains(pointPolygons[shapeIdx], x, y);
		}
		return regions[shapeIdx].contains(x, y);
	}

	@Override
	public float centerX() {
		return originX;
	}

	@Override
	public float centerY() {
		return originY;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void initShape(int screenWidth, int screenHeight) {
		// The outline area is 97% of the screen, centered by translateX and translateY; a
		// 1000x2000 screen gives 970x1940 with translateX 15 and translateY 30.
		int sWidth = (int) (screenWidth * 0.97);
		int sHeight = (int) (screenHeight * 0.97);
		int translateX = (screenWidth - sWidth) / 2;
		int translateY = (screenHeight - sHeight) / 2;
		// The int over float division gives a float factor; the same factor is used on both axes,
		// so the shape keeps its proportions. A square or tall source takes the smaller of the two
		// side ratios, so it fits both ways.
		float factor = (sourceWidth > sourceHeight) ? Math.min(sWidth, sHeight) / Math.max(sourceWidth, sourceHeight) : Math.min(sWidth / sourceWidth, sHeight / sourceHeight);
		float destWidth = sourceWidth * factor;
		float destHeight = sourceHeight * factor;
		float offsetX = translateX;
		float offsetY = translateY;
		// With keepAspect the reported size is the scaled outline plus both margins; otherwise it
		// is the whole area and the outline is centered in it. For a 200x100 source on that
		// screen, factor is 970/200 = 4.85, giving 970x485 and offsetY 30 + (1940 - 485)/2 =
		// 757.5.
		if (keepAspect) {
			width = (int) (destWidth + 2 * offsetX);
			height = (int) (destHeight + 2 * offsetY);
		} else {
			width = (int) (sWidth + 2 * offsetX);
			height = (int) (sHeight + 2 * offsetY);
			offsetX += (sWidth - destWidth) / 2;
			offsetY += (sHeight - destHeight) / 2;
		}
		originX = baseX * factor + offsetX;
		originY = baseY * factor + offsetY;
		// Point sets take precedence over parsed paths; both receive the same factor on each axis
		// and the same offsets.
		if (pointSets != null) {
			buildPointPaths(factor, factor, offsetX, offsetY);
		} else if (sourcePaths != null) {
			buildRegions(factor, factor, offsetX, offsetY);
		}
	}

	@Override
	public boolean isWordWithin(int xMin, int yMin, int xMax, int yMax) {
		// Paths are tried in turn and the first one that holds the rectangle gives true; a
		// rectangle split across two paths gives false.
		for (int i = 0; i < paths.length; i++) {
			// 在特殊情况下，可能四个点都在图形上，但是这个矩形还是有一部分在外面，这时候需要使用区域对比
			boolean contains = containsPoint(i, xMin, yMin)
					&& containsPoint(i, xMin, yMin)
					&& containsPoint(i, xMax, yMin)
					&& containsPoint(i, xMin, yMax)
					&& containsPoint(i, xMax, yMax)
					&& containsPoint(i, (xMax - xMin) / 2 + xMin, (yMax - yMin) / 2 + yMin); /* 4个角和中心点四个点都在区域内 */

			if (contains) {
				if (useOp) {
					scratchPath.reset();
					scratchPath.moveTo(xMin, yMin);
					scratchPath.lineTo(xMax, yMin);
					scratchPath.lineTo(xMax, yMax);
					scratchPath.lineTo(xMin, yMax);
					scratchPath.lineTo(xMin, yMin);

					// DIFFERENCE leaves in scratchPath the part of the rectangle outside the
					// outline; op returns false when it cannot be performed. If it succeeds but
					// leaves area outside, this path is rejected without sampling.
					contains = scratchPath.op(paths[i], Path.Op.DIFFERENCE);
					if (!contains) {
						// 如果不支持的话，就置为不支持
						useOp = false;
					}
					if (contains && scratchPath.isEmpty()) {
						// 当正方形的四个点在图形内，且两个图形相减为空的情况下，说明，正方体在图形内部
						return true;
					}
				}
				// Reached only while useOp is off, including right after an op failure in this
				// call. Both long edges are sampled every 20 pixels, so a span 0 to 50 checks 0,
				// 20 and 40; the far corner was already checked above.
				if (!useOp) {
					// 测试线是否在方形内
					boolean containsLine = true;
					if (xMax - xMin > yMax - yMin) {
						// 宽度大于高度的情况下，在 y =  yMin 上平移直线，判断两端点是否在区域内
						for (int x = xMin; x <= xMax; x += 20) {
							if (!containsPoint(i, x, yMin) || !containsPoint(i, x, yMax)) {
								containsLine = false;
								break;
							}
							containsLine = true;
						}
					} else {
						// 高度大于宽度的情况下，在 x = xMin 上平移
						for (int y = yMin; y <= yMax; y += 20) {
							if (!containsPoint(i, xMin, y) || !containsPoint(i, xMax, y)) {
								containsLine = false;
								break;
							}
							containsLine = true;
						}
					}
					if (containsLine) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public int getIconName() {
		return 0;
	}

	/**
	 * This is the internal array, which is null until initShape runs.
	 */
	public Path[] getPaths() {
		return paths;
	}
}
