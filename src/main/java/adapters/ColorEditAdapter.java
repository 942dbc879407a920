/*
 * Runs the colour-list editor of one palette, showing every entry of a raw list of ColorItem as a
 * row except the three trailing slot entries. Row selection lives in the static
 * WordArtGlobals.selectedIndex, and the adapter drives the static views of Color_Pallete_Edit.
 * Binding a row installs a listener on the shared colour picker. That listener writes each picked
 * colour into the selected row, or into one of the three slots. The last row carries the add
 * control, which inserts a random colour before the slots, while each remove button hands off to
 * RemoveColorListener. Every change ends in notifyDataSetChanged, so all rows rebind and re-read
 * the shared state.
 */
package adapters;

import res.DrawableResources;
import res.LayoutIds;
import res.ViewIds;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview.ColorPickerView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.Color_Pallete_Edit;

import model.ColorItem;

import java.util.ArrayList;
import java.util.Random;

/**
 * The adapter needs a list of at least three entries so the row count is not negative; the list is
 * held by reference, so adds, sets and removals here and in RemoveColorListener change the
 * caller's list.
 */
public class ColorEditAdapter extends RecyclerView.Adapter<ColorEditAdapter.ColorEditViewHolder> {
    DisplayMetrics metrics;
    Context context;
    /**
     * Rows come first and the three slot entries last; index size-1 is slot one, size-2 slot two
     * and size-3 slot three.
     */
    ArrayList colors;
    Random random = new Random();
    ColorPickerView.OnColorChangedListener colorListener;

    /**
     * Attached only to the add button of the last row; it appends a random colour as a new row and
     * selects it.
     */
    class AddColorListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // nextInt gives 0 to 899999, so the result lies between -4299995 and 200000; for
            // example a draw of 1000 gives -5000 + 200000 = 195000, and the int is used directly
            // as the colour.
            int color = new Random().nextInt(900000) * (-5) + 200000;
            // Taken before the insert, so it equals the index the new row receives: with 5 entries
            // the count is 2, and the insert below also goes to index 2.
            WordArtGlobals.selectedIndex = getItemCount();


            System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz:  1 "+colors.size());

            // Inserting at size-3 keeps the three slot entries at the end; with 5 entries the new
            // colour lands at index 2 and the list grows to 6.
            colors.add( colors.size()-3 , new ColorItem(color));
            // Moves the shared picker to the new colour so it matches the freshly selected row.
            Color_Pallete_Edit.colorPickerView.setColor( color ,true );

            System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz:  2 "+colors.size());

            // Repaints slot one from the last entry, which the insert above does not move.
            Color_Pallete_Edit.colorSlotOne.setBackgroundColor( ((ColorItem)colors.get(colors.size()-1)).getColor() );

            notifyDataSetChanged();
        }
    }

    public ColorEditAdapter(Context context, ArrayList colors, ColorPickerView.OnColorChangedListener colorListener) {
        this.context = context;
        this.colors = colors;
        this.metrics = context.getResources().getDisplayMetrics();
        this.colorListener = colorListener;
    }

    @Override
    public int getItemCount() {
        // The three trailing slot entries get no row; for example 6 entries give 3 rows.
        return colors.size() - 3;
    }

    @Override
    public void onBindViewHolder(ColorEditAdapter.ColorEditViewHolder colorEditViewHolder, final int position) {
        // Swatch size follows screen width: on a 1080-pixel-wide screen it is 129 by 172 pixels.
        colorEditViewHolder.colorSwatch.getLayoutParams().width = (int) (0.12 * metrics.widthPixels);
        colorEditViewHolder.colorSwatch.getLayoutParams().height = (int) (0.16 * metrics.widthPixels);

        // For the selected row, the three slot backgrounds and the first colour container are
        // cleared so that only this row looks highlighted.
        if (WordArtGlobals.selectedIndex == position) {
            Color_Pallete_Edit.slotOneBackground.setBackgroundColor(Color.TRANSPARENT);
            Color_Pallete_Edit.slotTwoBackground.setBackgroundColor(Color.TRANSPARENT);
            Color_Pallete_Edit.slotThreeBackground.setBackgroundColor(Color.TRANSPARENT);
            Color_Pallete_Edit.firstColorContainer.setBackgroundColor(Color.parseColor("#00000000"));

            colorEditViewHolder.container.setBackgroundResource(DrawableResources.selectedHighlight);


        } else {
            colorEditViewHolder.container.setBackgroundColor(Color.parseColor("#00000000"));

        }

        if(position < getItemCount()) {
            // Row labels come from Color_Pallete_Edit.textColorNames at the same index, so that
            // list needs an entry for every row.
            colorEditViewHolder.label.setText( (CharSequence) Color_Pallete_Edit.textColorNames.get(position));
            Color_Pallete_Edit.colorSlotOne.setBackgroundColor( ((ColorItem)colors.get(colors.size()-1)).getColor() );
            colorEditViewHolder.colorSwatch.setBackgroundColor(((ColorItem) colors.get(position)).getColor());

            colorEditViewHolder.colorSwatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a swatch makes its row the target of later picker changes, loads its
                    // colour into the picker, and rebinds so the highlight moves.
                    WordArtGlobals.selectedIndex = position;
                    if (Color_Pallete_Edit.colorPickerView != null) {
                        Color_Pallete_Edit.colorPickerView.setColor( ((ColorItem)colors.get(WordArtGlobals.selectedIndex)).getColor() ,true );
                    }

                    notifyDataSetChanged();
                }
            });
        }

        // The listener keeps the position from this bind; the rebind after any removal hands every
        // row a fresh position.
        colorEditViewHolder.removeButton.setOnClickListener(new RemoveColorListener(this, position));

        System.out.println("qqqqqqqqqqqqqqqqqqqq:  "+position+" "+Color_Pallete_Edit.textColorNames.get(position));

        // Only the last row shows the add controls; with 6 entries that is row 2.
        if (position != (getItemCount() - 1)) {
            colorEditViewHolder.addButton.setVisibility(View.GONE);
            colorEditViewHolder.addRow.setVisibility(View.GONE);
        } else {
            // At 7 entries, which is four rows plus three slots, the add controls are hidden.
            if (colors.size() != 7) {
                colorEditViewHolder.addRow.setVisibility(View.VISIBLE);
                colorEditViewHolder.addButton.setVisibility(View.VISIBLE);
                colorEditViewHolder.addButton.setOnClickListener(new AddColorListener());
            } else {
                colorEditViewHolder.addButton.setVisibility(View.GONE);
                colorEditViewHolder.addRow.setVisibility(View.GONE);
            }
        }

        if (Color_Pallete_Edit.colorPickerView != null) {
            System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy: coloreditadapter 20 "+WordArtGlobals.selectedIndex);
            // Each bind replaces the picker's listener. Every version reads selectedIndex when the
            // colour changes and writes into the same list, so it makes no difference which row
            // installed the live one.
            Color_Pallete_Edit.colorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
                @Override
                public void onColorChanged(int newColor) {
                    Color_Pallete_Edit.scrollView.setVerticalScrollBarEnabled(false);
                    // 99, 98 and 97 select the three extra slots kept at the end of the list
                    if (WordArtGlobals.selectedIndex == 99) {

                        Color_Pallete_Edit.colorSlotOne.setBackgroundColor( Color_Pallete_Edit.colorPickerView.getColor() );
                        // Here 99 maps to index size-1, 98 to size-2 and 97 to size-3; with 6
                        // entries that is 5, 4 and 3. Each slot branch returns early so that the
                        // row write below never receives 97 to 99 as an index.
                        colors.set(colors.size()-1, new ColorItem(Color_Pallete_Edit.colorPickerView.getColor()));

                        notifyDataSetChanged();
                        Color_Pallete_Edit.scrollView.setVerticalScrollBarEnabled(true);
                        return;
                    } else if(WordArtGlobals.selectedIndex == 98) {
                        Color_Pallete_Edit.colorSlotTwo.setBackgroundColor( Color_Pallete_Edit.colorPickerView.getColor() );
                        colors.set(colors.size()-2, new ColorItem(Color_Pallete_Edit.colorPickerView.getColor()));
                        notifyDataSetChanged();
                        Color_Pallete_Edit.scrollView.setVerticalScrollBarEnabled(true);
                        return;
                    } else if (WordArtGlobals.selectedIndex == 97) {
                        Color_Pallete_Edit.colorSlotThree.setBackgroundColor( Color_Pallete_Edit.colorPickerView.getColor() );
                        colors.set(colors.size()-3, new ColorItem(Color_Pallete_Edit.colorPickerView.getColor()));
                        notifyDataSetChanged();
                        Color_Pallete_Edit.scrollView.setVerticalScrollBarEnabled(true);
                        return;
                    }
                    // Any other selectedIndex is taken as a row index, and its entry is replaced
                    // with a new ColorItem rather than changed in place.
                    colors.set(WordArtGlobals.selectedIndex, new ColorItem(Color_Pallete_Edit.colorPickerView.getColor()));

                    notifyDataSetChanged();
                }
            });
        }


    }

    @Override
    public ColorEditViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new ColorEditViewHolder(LayoutInflater.from(context).inflate(LayoutIds.colorEditItem, viewGroup, false));
    }

    /**
     * Caches the six child views of a row so that binding does not look them up again.
     */
    public static class ColorEditViewHolder extends RecyclerView.ViewHolder {
        ImageView        colorSwatch;
        ImageView        removeButton;
        ImageView        addButton;
        RelativeLayout   container;
        LinearLayout     addRow;
        TextView label;

        public ColorEditViewHolder(View view) {
            super(view);
            colorSwatch = (ImageView) view.findViewById(ViewIds.colorSwatch);
            addButton = (ImageView) view.findViewById(ViewIds.addColorButton);
            removeButton = (ImageView) view.findViewById(ViewIds.removeColorButton);
            container = (RelativeLayout) view.findViewById(ViewIds.colorItemContainer);
            addRow = (LinearLayout) view.findViewById(ViewIds.addColorRow);
            label = (TextView) view.findViewById(ViewIds.colorLabel);
        }
    }
}
