/*
 * Fits a word-cloud outline, given as polygon vertex lists or svg path strings, onto a canvas and
 * tests whether a word's rectangle lies inside it. Constructors only record the raw geometry and
 * its extent. initShape must run before any getter or hit test: it computes the scale and offsets,
 * fills the scaled center and size, and builds the scaled paths plus integer polygons or regions.
 * isWordWithin then probes each sub-shape through isPointWithin, which picks the polygon test or
 * the region test by source, and can confirm containment with a path difference.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordsShape;
import pathdata.PathDataParser;

public class PathWordsShapeBase extends WordsShape 
{
	/**
	 * Raw vertex lists, one per sub-shape; null when built from svg strings.
	 */
	private Point[][] mPoints;
	/**
	 * Vertices after scaling, truncated to int; set only for point-built shapes, which makes
	 * isPointWithin use the polygon test.
	 */
	private Point[][] mScaledPoints;
	private Path[] mShape;
	/**
	 * Parsed svg paths in unscaled coordinates, kept unchanged so initShape can rescale them
	 * again.
	 */
	private Path[] mSvgs;
	/**
	 * Per-sub-shape regions for svg hit tests, clipped to each scaled path's integer bounds.
	 */
	private Region[] mRegions;
	
	/**
	 * Rectangle path reused by every difference test.
	 */
	private Path mWordPath;
	/**
	 * Only cleared in this class, when Path.op fails; while true, a word passing the corner probes
	 * is decided by the difference test alone.
	 */
	protected boolean usePathOps;
	
	private float mCenterX;
	private float mCenterY;
	/**
	 * Extent is the largest x and y rather than max minus min, so space between the origin and the
	 * shape counts.
	 */
	private float mWidth;
	private float mHeight;
	
	/**
	 * Center and canvas size after initShape; zero before it.
	 */
	private float mCenterXScaled;
	private float mCenterYScaled;
	private int mWidthScaled;
	private int mHeightScaled;
	
	private int mIcon;
	/**
	 * True shrinks the reported canvas to the scaled shape plus margins; false keeps the padded
	 * canvas and centers the shape in it.
	 */
	private boolean mScaleCanvas;
	
	public PathWordsShapeBase(Point[][] points, int centerX, int centerY, int iconName)
	{
		this(points, centerX, centerY, iconName, false, true);
	}
	
	public PathWordsShapeBase(Point[][] points, int centerX, int centerY, int iconName, boolean removeSpaces, boolean scaleCanvas)
	{
		mPoints = points;
		mCenterX = centerX;
		mCenterY = centerY;
		mIcon = iconName;
		mScaleCanvas = scaleCanvas;
		mWidth = 0;
		mHeight = 0;
		// With no points the extent stays 0 by 0.
		for (Point[] pointz : mPoints)
		{
			for (int i = 0; i < pointz.length; i++)
			{
				Point p = pointz[i];
				if (p.x > mWidth)
					mWidth = p.x;
				
				if (p.y > mHeight)
					mHeight = p.y;
			}
		}
		
		mWordPath = new Path();
	}
	
	public PathWordsShapeBase(Point[] points, int centerX, int centerY, int iconName)
	{
		this(new Point[][]{points}, centerX, centerY, iconName, false, true);
	}
	
	public PathWordsShapeBase(Point[] points, int centerX, int centerY, int iconName, boolean removeSpaces, boolean scaleCanvas)
	{
		this(new Point[][]{points}, centerX, centerY, iconName, removeSpaces, scaleCanvas);
	}
	
	public PathWordsShapeBase(String svg, float width, float height, int centerX, int centerY)
	{
		this(new String[]{svg}, centerX, centerY, false, width, height);
	}
	
	public PathWordsShapeBase(String svg, float width, float height, int centerX, int centerY, int iconName)
	{
		this(new String[]{svg}, centerX, centerY, iconName, false, width, height);
	}
	
	public PathWordsShapeBase(String svg, int centerX, int centerY, int iconName)
	{
		this(svg, centerX, centerY, iconName, false);
	}
	
	public PathWordsShapeBase(String svg, int centerX, int centerY, int iconName, boolean scaleCanvas)
	{
		// Width and height of 0 make the array constructor size the shape from the path bounds.
		this(new String[]{svg}, centerX, centerY, iconName, scaleCanvas, 0, 0);
	}
	
	public PathWordsShapeBase(String[] svgs, int centerX, int centerY, int iconName, boolean scaleCanvas, float width, float height)
	{
		mSvgs = new Path[svgs.length];
		
		mWidth = width;
		mHeight = height;
		
		for(int i = 0; i < svgs.length; i++)
		{
			String svg = svgs[i];
			Path svgPath = PathDataParser.parse(svg);
			
			// If only one dimension is missing, the given value acts as a floor: width 100, height
			// 0 and a path reaching x 150 give mWidth 150.
			if (width <= 0 || height <= 0)
			{
				// without a given width/height the size is taken from the bounds of the svg,
				// so empty space on the svg shape itself is still included
				RectF rect = new RectF();
				svgPath.computeBounds (rect, true );
				// Width plus left is the right edge, truncated on assignment, so 99.7 becomes 99.
				float svgWidth = rect.width() + rect.left;
				if (svgWidth > mWidth)
					mWidth = (int) svgWidth;
				
				float svgHeight = rect.height() + rect.top;
				if (svgHeight > mHeight)
					mHeight = (int) svgHeight;
			}

			mSvgs[i] = svgPath;
		}
		
		mCenterX = centerX;
		mCenterY = centerY;
		
		mIcon = iconName;
		
		mScaleCanvas = scaleCanvas;
		mWordPath = new Path();
	}
	
	public PathWordsShapeBase(String[] svgs, int centerX, int centerY, boolean scaleCanvas, float width, float height)
	{
		mSvgs = new Path[svgs.length];
		
		mWidth = width;
		mHeight = height;
		
		for(int i = 0; i < svgs.length; i++)
		{
			String svg = svgs[i];
			Path svgPath = PathDataParser.parse(svg);
			
			if (width <= 0 || height <= 0)
			{
				// without a given width/height the size is taken from the bounds of the svg,
				// so empty space on the svg shape itself is still included
				RectF rect = new RectF();
				svgPath.computeBounds (rect, true );
				float svgWidth = rect.width() + rect.left;
				if (svgWidth > mWidth)
					mWidth = (int) svgWidth;
				
				float svgHeight = rect.height() + rect.top;
				if (svgHeight > mHeight)
					mHeight = (int) svgHeight;
			}

			mSvgs[i] = svgPath;
		}
		
		mCenterX = centerX;
		mCenterY = centerY;
		
		mScaleCanvas = scaleCanvas;
		mWordPath = new Path();
	}
	
	public Path[] getPath()
	{
		// Null until initShape has run.
		return mShape;
	}

	@Override
	public int getIconName()
	{
		return mIcon;
	}
	
	@Override
	public float centerX() 
	{
		return mCenterXScaled;
	}

	@Override
	public float centerY() 
	{
		return mCenterYScaled;
	}

	@Override
	public int getWidth() 
	{
		return mWidthScaled;
	}

	@Override
	public int getHeight() 
	{
		return mHeightScaled;
	}
	
	@Override
	public void initShape(int canvasWidth, int canvasHeight) 
	{
		// Keeps 97 percent of the canvas and splits the rest evenly: 1000x800 gives 970x776 with
		// offsets 15 and 12.
		int paddingPercent = 97;
		
		int boundedWidth = (int)((double)canvasWidth * (double)((double)paddingPercent / 100.0));
		int boundedHeight = (int)((double)canvasHeight * (double)((double)paddingPercent / 100.0));
		
		int offsetX = (canvasWidth - boundedWidth) / 2;
		int offsetY = (canvasHeight - boundedHeight) / 2;
		
		float shapeWidth = mWidth;
		float shapeHeight = mHeight;
		float scaleFactor;
		// A 200x100 shape uses min(970, 776) / 200 = 3.88, giving 776x388. Otherwise the smaller
		// of the two side ratios is used, so the shape fits both ways.
		if (shapeWidth > shapeHeight)
		{
			scaleFactor = Math.min ((float)boundedWidth, (float)boundedHeight)/Math.max (shapeWidth, shapeHeight);
		}
		else
		{
			scaleFactor = Math.min ((float)boundedWidth / shapeWidth, (float)boundedHeight / shapeHeight);
		}
	
		float newShapeWidth = shapeWidth * scaleFactor;
		float newShapeHeight = shapeHeight * scaleFactor;
		
		float adjustedOffsetX  = offsetX;
		float adjustedOffsetY  = offsetY;
		
		if (mScaleCanvas)
		{
			// In the 776x388 example the reported canvas becomes 806x412, with the shape at the
			// margin offset.
			mWidthScaled = (int) (2.0f * adjustedOffsetX + newShapeWidth);
			mHeightScaled = (int) (2.0f * adjustedOffsetY + newShapeHeight);
		}
		else
		{
			
			// The reported size stays the full canvas (1000x800 here) and the shape is centered in
			// the bounded area: x offset 15 + (970 - 776)/2 = 112, y offset 12 + (776 - 388)/2 =
			// 206.
			mWidthScaled = (int) (2.0f * adjustedOffsetX + (float) boundedWidth);
			mHeightScaled = (int) (2.0f * adjustedOffsetY + (float) boundedHeight);
			
			adjustedOffsetX = offsetX + (float)((float)boundedWidth - newShapeWidth)/2;
			adjustedOffsetY = offsetY + (float)((float)boundedHeight - newShapeHeight)/2;
		}
		
		// The given center gets the same scale and offset as the geometry, so x 100 maps to 100 *
		// 3.88 + 15 = 403 in the scaled-canvas case.
		mCenterXScaled = mCenterX * scaleFactor + adjustedOffsetX;
		mCenterYScaled = mCenterY * scaleFactor + adjustedOffsetY;
		
		// Points take precedence; each constructor fills only one of the two sources.
		if (mPoints != null)
			initShapeFromPoints (scaleFactor, scaleFactor, adjustedOffsetX, adjustedOffsetY);
		
		else if (mSvgs != null)
			initShapeFromSvg (scaleFactor, scaleFactor, adjustedOffsetX, adjustedOffsetY);
	}

	private void initShapeFromPoints (float scaleX, float scaleY, float offsetX, float offsetY)
	{
		// Both arrays are rebuilt on every call, so a repeated initShape replaces the previous
		// scale.
		mShape = new Path[mPoints.length];
		mScaledPoints = new Point[mPoints.length][];
		
		for (int i = 0; i < mPoints.length; i++)
		{
			Point[] ps = mPoints[i];
			mScaledPoints[i] = new Point[ps.length];
			
			Path p = new Path();
			
			for (int j = 0; j < ps.length; j++)
			{
				Point np = ps[j];
				float x = np.x * scaleX + offsetX;
				float y = np.y * scaleY + offsetY;
				
				// Truncated to int for the polygon test, while the path keeps float coordinates.
				mScaledPoints[i][j] = new Point ((int)x, (int)y);
				
				if (j == 0)
					p.moveTo (x, y);
				else
					p.lineTo (x, y);
			}
			
			mShape[i] = p;
		}
	}
	
	private void initShapeFromSvg(float scaleX, float scaleY, float offsetX, float offsetY) 
	{
		mShape = new Path[mSvgs.length];
		mRegions = new Region[mSvgs.length];
		Matrix scaleMatrix = new Matrix();
		Matrix offsetMatrix = new Matrix();
		for (int i = 0; i < mSvgs.length; i++)
		{
			// Copy, so the stored svg path stays unscaled.
			Path p = new Path(mSvgs[i]);
			
			// now offset and scale the path
			RectF bounds = new RectF();
			p.computeBounds (bounds, true);
	        
	        // Scaling about the origin before translating keeps the offset unscaled; the reverse
	        // order would multiply it by the scale factor.
	        scaleMatrix.setScale (scaleX, scaleY, 0, 0);
	        p.transform(scaleMatrix);

	        offsetMatrix.setTranslate (offsetX, offsetY);
	        p.transform(offsetMatrix);
	        
			mShape[i] = p;
			
			Region r = new Region();
			// Bounds are recomputed after the transform, because Region.setPath keeps only the
			// part of the path inside the clip region.
			p.computeBounds(bounds, true);
			Region clip = new Region( (int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);

			r.setPath(p, clip);
			mRegions[i] = r;
		}
	}
	
	/**
	 * Path.op needs API 19.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public boolean isWordWithin (int left, int top, int right, int bottom)
	{
		// A word is accepted if any single sub-shape contains it; sub-shapes are tried in order
		// and the first success returns.
		boolean result = true;
		
		for (int i = 0; i < mShape.length; i++)
		{
			result = true;
			
			// test if each corner and the midpoint of the word is within the shape
			result = result && isPointWithin (i, left, top);
			result = result && isPointWithin (i, left, top);
			result = result && isPointWithin (i, right, top);
			result = result && isPointWithin (i, left, bottom);
			result = result && isPointWithin (i, right, bottom);
			
			result = result && isPointWithin (i, left + (right - left)/2, top + (bottom - top)/2);
			
			// Any failed probe moves on to the next sub-shape before the costlier tests.
			if (!result)
				continue;
			
			if (usePathOps)
			{
				// the second attempt is more constrained:
				// 
				// also test if the interior of the word is not outside the shape
				mWordPath.reset();
				mWordPath.moveTo (left , top);
				mWordPath.lineTo (right , top);
				mWordPath.lineTo (right , bottom);
				mWordPath.lineTo (left , bottom);
				mWordPath.lineTo (left , top);
				
				// Subtracts the shape from the word rectangle; an empty remainder means no part of
				// the word lies outside the shape.
				result = mWordPath.op (mShape[i], Path.Op.DIFFERENCE);
				if (!result)
				{
					// From here on, this and later calls use edge sampling unless the flag is set
					// again.
					usePathOps = false; // could not resolve API 
				}
				if (result && mWordPath.isEmpty())
					return true;
			}

			// A word that passed the difference test but left a remainder is rejected for this
			// sub-shape without sampling.
			if (usePathOps)
				continue;
			
			// sample the edges along the longer side of the word every 20 pixels
			if ((right - left) > (bottom - top))
			{
				// test the points on the top and bottom lines
				result = true;
				// Sampling can miss the far edge: left 0 and right 50 test x at 0, 20 and 40 only;
				// after the first miss, && skips the remaining probes.
				for (int x = left; x <= right; x+= 20)
				{
					result = result && isPointWithin (i, x, top);
					result = result && isPointWithin (i, x, bottom);
				}
			}
			else
			{
				// test the points on the left and right lines
				result = true;
				for (int y = top; y <= bottom; y+= 20)
				{
					result = result && isPointWithin (i, left, y);
					result = result && isPointWithin (i, right, y);
				}
			}

			if (result)
				return true;
		}
		
		// Also reached when mShape is empty; mShape is null before initShape.
		return false;
	}
	
	private boolean isPointWithin (int shapeNumber, int x, int y)
	{
		// The points route sets mScaledPoints and the svg route sets mRegions; shapeNumber must be
		// below the sub-shape count.
		if (mScaledPoints != null)
		{
			// Even-odd crossing test over the scaled vertices.
			return GeometryHelpers.isPointWithinPolygon(mScaledPoints[shapeNumber], x, y);
		}
		else
		{
			return mRegions[shapeNumber].contains(x, y);
		}
	}
}
