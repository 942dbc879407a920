/*
 * Handles a row's remove button in ColorEditAdapter by asking for confirmation in an AlertDialog.
 * It then removes the entry at the row's bind-time position from the adapter's colour list and
 * rebinds. It reaches the package-private colors and context fields of that adapter directly.
 */
package adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

class RemoveColorListener implements View.OnClickListener {
    final ColorEditAdapter adapter;
    final int             position;

    /**
     * Does nothing, because an AlertDialog button dismisses the dialog by itself.
     */
    class CancelRemoveListener implements DialogInterface.OnClickListener {
        CancelRemoveListener() {
        }

        public void onClick(DialogInterface dialogInterface, int which) {
        }
    }

    class ConfirmRemoveListener implements DialogInterface.OnClickListener {
        ConfirmRemoveListener() {
        }

        public void onClick(DialogInterface dialogInterface, int which) {
            // The int argument selects ArrayList.remove by index; for example, with 5 entries,
            // removing position 0 leaves 4 entries and one row.
            adapter.colors.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is the one captured when the row was bound.
     */
    RemoveColorListener(ColorEditAdapter colorEditAdapter, int position) {
        adapter = colorEditAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Removal is offered only while a text colour besides this one remains before the three
        // trailing slots. Otherwise a toast is shown instead.
        if (adapter.colors.size() > 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setMessage("Are You Sure Want To Remove Color?");
            builder.setPositiveButton("Yes", new ConfirmRemoveListener());
            builder.setNegativeButton("No", new CancelRemoveListener());
            builder.show();
            return;
        }
        Toast.makeText(adapter.context, "Use Atleast One Color", Toast.LENGTH_SHORT).show();
    }
}
