/*
 * Abstract class with no members of its own; subclasses inherit nothing beyond Object.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.floating;

public abstract class FloatingShapeType {
}
