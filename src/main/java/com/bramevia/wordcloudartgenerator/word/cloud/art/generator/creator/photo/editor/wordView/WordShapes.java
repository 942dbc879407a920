/*
 * Keeps one static catalogue of shape instances and resolves a shape by name, so every caller gets
 * the same objects.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Shapes.Shapes;

public class WordShapes {

	private static WordsShape[] mShapes = new WordsShape[]{
		new VerticalRectangleShape(),new HorizontalRectangleShape(), new CircleShape(), new SquareShape(),
		 new Shapes.HeartWordsShape(), new Shapes.Mother_1(), new Shapes.Family(),
		new Shapes.apple_logo(), new Shapes.LadyFace(), new Shapes.BayBoyand_Girl(), 
		new Shapes.Lion(), new Shapes.ButterFly(), new Shapes.Peach(), new Shapes.Three_circles(),
		new Shapes.Car(), new Shapes.Guiter(), new Shapes.HorseRide(), new Shapes.CloudHeart(),
		new Shapes.MultiHearts(), new Shapes.Van(), new Shapes.Icecream(), new Shapes.Glass(),
		new Shapes.shape_heart_double(),new Shapes.shape_heart_keyhole(),new Shapes.shape_love_lock(),
		new Shapes.shape_star(),new Shapes.woman_hair(),new Shapes.tree(),new Shapes.twitter(),
		new Shapes.dove(), new Shapes.Cat(), new Shapes.DadSon(), new Shapes.Fish(),
		new Shapes.Flower(),new Shapes.Hen(),new Shapes.Rabbit(),new Shapes.SeaShell(),
		new Shapes.Eagle(),new Shapes.bell(),new Shapes.airplane(),new Shapes.Police_mom(),
		new Shapes.Mother_baby (),new Shapes.Play_baby(),new Shapes.Horse_run(),new Shapes.Home(),
		new Shapes.Family_row(),new Shapes.Family_Sis(),new Shapes.Man(),new Shapes.Chirstmas()
	};
	
	public static WordsShape[] getShapes () {
		return mShapes;
	}
	
	/**
	 * Matches a substring of the fully qualified class name and returns the first hit in array
	 * order, so "Heart" gives HeartWordsShape, listed before CloudHeart and MultiHearts. The
	 * package path is part of the name, so a fragment of it matches the first entry. Unmatched
	 * names fall back to VerticalRectangleShape.
	 */
	public static WordsShape getShape (String shapeName) {
		for (WordsShape shape : mShapes) {
			if (shape.getClass ().getName ().contains (shapeName)) 
				return shape;
		}
		
		return mShapes[0];
	}
}
