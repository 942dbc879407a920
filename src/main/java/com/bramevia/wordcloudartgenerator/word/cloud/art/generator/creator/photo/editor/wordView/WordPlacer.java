/*
 * Finds non-overlapping boxes for words by walking a spiral out from the shape's centre. It takes
 * the first candidate box that lies inside the visited region, misses every earlier placement and
 * passes the shape's own fit test. Accepted boxes accumulate in mWordPlaces, so each call on this
 * instance avoids every word placed before it.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

public class WordPlacer {

	private ArrayList<Rect> mWordPlaces;
	private Random mRandom;
	
	public int hitsIntersect = 0;
	public int hitsWithin = 0;
	public int hitsOutside = 0;
	
	/**
	 * With false, the generator is seeded with 1, so spiral starts and step sizes repeat from run
	 * to run.
	 */
	public WordPlacer (boolean randomSeed) {
		if (randomSeed) 
			mRandom = new Random ();
		else
			mRandom = new Random (1);
		mWordPlaces = new ArrayList<Rect> ();
	}
	
	public WordPlace getNextPlace (Paint paint, Word word, Rect visitedRegion, WordsShape allowedShape, boolean rotated) {
		
		Rect textBounds = new Rect ();
		Paint.FontMetrics fontMetrics = paint.getFontMetrics ();
		paint.getTextBounds(word.getWord (), 0, word.getWord ().length (), textBounds);
		textBounds.bottom = (int) (textBounds.bottom + fontMetrics.descent);
		
		//TODO add optional padding here
		double padding = textBounds.height () / 20d;
		// Padding is a twentieth of the text height. For height 40 it is 2, giving unrotated sides
		// of 4, top -5 and bottom 1.6, so the negative top moves the box's top edge 5 pixels down
		// into the text.
		double Left = rotated ? padding*1 : padding*2;
		double Right = rotated ? padding*1 : padding*2;
		double Top = rotated ? padding*2 : -padding*2.5;
		double Bottom = rotated ? padding*2 : padding * 0.8;
		
		int width = rotated ? textBounds.height () : textBounds.width (); 
		int height = rotated ? textBounds.width () : textBounds.height ();
		
		// walk outwards along a spiral around the shape centre
		for (int i = mRandom.nextInt (60); i < (visitedRegion.width () + visitedRegion.height ()) * 10; i += mRandom.nextInt (30)) {
		
			// At step i the radius is 1+0.05i and the angle 0.05i radians, so i=20 puts the box
			// centre 2 pixels from the shape centre at 1 radian.
			int x0 = (int) ((double)allowedShape.centerX () + (1d+(double)i*0.05)*Math.cos((double) i*0.05) - (double)(width/2));
			int y0 = (int) ((double)allowedShape.centerY () + (1d+(double)i*0.05)*Math.sin((double) i*0.05) - (double)(height/2));
			
			Rect rect = new Rect ((int) ((double)x0 - Left), (int) ((double)y0 - Top), (int) ((double)x0+width+Right), (int) ((double)y0+height+Bottom));
			
			if (isPlaceOkay (word, rect.left, rect.top, rect.right, rect.bottom, visitedRegion, allowedShape)) {
				mWordPlaces.add (rect);
				WordPlace wordPlace = new WordPlace ();
				wordPlace.Rect = rect;
				// A rotated word's origin has x and y swapped and one negated, placing it in a
				// frame turned a quarter turn; an unrotated word's origin is the box's left edge
				// and bottom.
				if (rotated)
					wordPlace.Point = new Point (-y0-height, x0+width);
				else
					wordPlace.Point = new Point (x0, y0+height);
				
				return wordPlace;
			}
		}
		return null;
	}
	
	private boolean isPlaceOkay (Word word, int Left, int Top, int Right, int Bottom, Rect visitedRegion, WordsShape allowedShape) {
		if (!visitedRegion.contains (Left, Top, Right, Bottom))
			return false;
		for (Rect place : mWordPlaces) {
			if (place.intersects (Left, Top, Right, Bottom))
				return false;
		}
		
		// Counts candidates that passed the region and overlap checks, not candidates that
		// intersect.
		hitsIntersect++;
		if (allowedShape.isWordWithin (Left, Top, Right, Bottom)) {
			hitsWithin++;
			return true;
		}
		
		hitsOutside++;
		
		return false;
		
	}
	
	public class WordPlace {

		public Point Point;
		public Rect Rect;
		
	}
}
