package adapters;

/**
 * The shades of one colour, shown like the solid colours; shadeColors holds the list last shown.
 */
public class ShadeAdapter extends SolidColorAdapter {

    public interface OnShadeSelectListener {
        void onShadeSelected(int position);
    }

    public static String[] shadeColors;

    public ShadeAdapter(String[] colors, OnShadeSelectListener listener) {
        super(colors, listener::onShadeSelected);
        shadeColors = colors;
    }
}
