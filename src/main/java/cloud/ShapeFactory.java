package cloud;

import app.geometry.PathShape;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.VerticalRectangleShape;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordsShape;

import model.StickerItem;

/**
 * Builds the area a cloud's words are placed in.
 */
public abstract class ShapeFactory {

    /**
     * The "Shape AI Art" outline of that name, as StartActivity read it from the word-set JSON;
     * any other name gets the default upright rectangle.
     */
    public static WordsShape create(String name) {
        for (Object item : StartActivity.shapeStickers) {
            StickerItem shape = (StickerItem) item;
            if (shape.getName().equals(name)) {
                return new PathShape(shape.getSvg(), shape.getWidth(), shape.getHeight(), shape.getCenterX(), shape.getCenterY());
            }
        }
        return new VerticalRectangleShape();
    }
}
