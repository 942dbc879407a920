/*
 * View IDs of the ad layout, the banner container, the close area, the colour picker and colour
 * list, three colour slots with their backgrounds, the first-colour container, three rows and a
 * scroll view, gathered as named constants.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class ViewIds {
    public static final int adLayout = R.id.adLayout;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int closeArea = R.id.closeArea;
    public static final int colorPickerView = R.id.colorPickerView;
    public static final int colorRecycler = R.id.colorRecycler;
    public static final int colorSlotOne = R.id.colorSlotOne;
    public static final int colorSlotThree = R.id.colorSlotThree;
    public static final int colorSlotTwo = R.id.colorSlotTwo;
    public static final int firstColorContainer = R.id.firstColorContainer;
    public static final int firstRow = R.id.firstRow;
    public static final int scrollView = R.id.scrollView;
    public static final int secondRow = R.id.secondRow;
    public static final int slotOneBackground = R.id.slotOneBackground;
    public static final int slotThreeBackground = R.id.slotThreeBackground;
    public static final int slotTwoBackground = R.id.slotTwoBackground;
    public static final int thirdRow = R.id.thirdRow;
}
