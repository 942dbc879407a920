/*
 * Carries one text sticker's settings between callers and TextStickerView as package-private
 * fields, each with a setter and no checks. setTextInfo reads the text, font, spacing, colour,
 * size, shadow colour, position, box size and rotation, and leaves border colour, style, alignment
 * and placeholder unread.
 */
package widgets;

/**
 * Position, size and style of one text sticker, as TextStickerView lays it out and draws it.
 */
public class TextInfo {
    float x, y, rotation;
    int width, height, textColor, textSize, borderColor, shadowColor, style, alignment;
    /**
     * spacing is parsed with Float.parseFloat in setTextInfo, so it must hold a number such as
     * "0.05" (in ems), and a null throws there.
     */
    String text, font, spacing, placeholder;

    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setText(String text) { this.text = text; }
    public void setFont(String font) { this.font = font; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public void setTextSize(int textSize) { this.textSize = textSize; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public void setStyle(int style) { this.style = style; }
    public void setSpacing(String spacing) { this.spacing = spacing; }
    public void setAlignment(int alignment) { this.alignment = alignment; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }
}
