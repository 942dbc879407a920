/*
 * Hands out words in list order as styled items and drops words that keep failing to place.
 * setWords must run first; callers then alternate getNextWord with setWasPlaced. remainingCounts
 * holds each still-eligible word with its run of consecutive failures, and usedCounts tallies how
 * often each word was issued.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import cloud.SizeSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WordProvider {

	protected IColorProvider colorProvider;
	protected IFontProvider fontProvider;
	protected SizeSequence sizeProvider;
	protected IRotationProvider rotationProvider;
	
	protected boolean wrapped = false;
	
	protected int position = 0;
	
	/**
	 * Keyed by word text, so duplicate entries in the list share one failure count.
	 */
	protected HashMap<String, Integer> remainingCounts = new HashMap<String, Integer> ();
	protected HashMap<String, Integer> usedCounts = new HashMap<String, Integer> (); 
	
	protected ArrayList<String> words = new ArrayList<String> ();
	
	private static int MAX_TIMES_NOT_PLACED = 3;

	public WordProvider (IColorProvider colorProvider, IFontProvider fontProvider, SizeSequence sizeProvider, IRotationProvider rotationProvider) {
		this.colorProvider = colorProvider;
		this.fontProvider = fontProvider;
		this.sizeProvider = sizeProvider;
		this.rotationProvider = rotationProvider;
	}

	public void setWords (ArrayList<String> wordList) {
		words.clear ();
		colorProvider.init ();
		remainingCounts.clear ();
		usedCounts.clear ();
		
		position = 0;
		wrapped = false;

		words.addAll (wordList);
		sizeProvider.reset (words.size ());
		Iterator<String> iter = words.iterator ();
		while (iter.hasNext ()) {
			String word = iter.next ();
			remainingCounts.put (word, 0);
		}

	}

	/**
	 * With wrap false, returns null once the cursor has passed the end of the list; with wrap true
	 * it keeps cycling through the list.
	 */
	public WordItem getNextWord (boolean wrap) {
		if (remainingCounts.size () == 0)
			return null;
		
		if (!wrap && wrapped)
			return null;
			
		String word = words.get (position);
		// Skips removed words; it ends because the earlier size check means at least one listed
		// word is still eligible.
		while (!remainingCounts.containsKey (word)) {
			incPos ();
			word = words.get (position);
		}

		if (word == null)
			return null;
		
		incPos ();
		
		if (usedCounts.containsKey (word))
			usedCounts.put (word, usedCounts.get (word)+1);
		else
			usedCounts.put (word, 1);
		
		FontDetails font = fontProvider.getFont ();
		return new WordItem (word, font, sizeProvider.nextSize (), colorProvider.getColor (word, font), rotationProvider.getAngle (word));
	}

	private void incPos () {
		position ++;
		if (position >= words.size ()) {
			position = 0;
			wrapped = true;
		}
	}

	/**
	 * A success resets the failure run to zero, and the third consecutive failure removes the
	 * word: fail, fail, fail drops it, while fail, place, fail leaves it at 1.
	 */
	public void setWasPlaced(WordItem word, boolean placed) {
		int iCount = remainingCounts.get (word.getText ());
		if (!placed)  {
			iCount ++;
		} else {
			iCount = 0;
		}
		
		remainingCounts.put(word.getText (), iCount);
		if (iCount == MAX_TIMES_NOT_PLACED)
			remainingCounts.remove (word.getText ());
	}

	public void printDebug () {
		Iterator<String> iter = usedCounts.keySet ().iterator ();
		while (iter.hasNext ()) {
			String word = iter.next ();
			usedCounts.get (word).intValue ();
		}
	}
}
