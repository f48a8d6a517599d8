/*
 * Shows a dialog with a text field that is prefilled with the old file name as soon as the object
 * is built. When OK is pressed, the typed name goes to the subclass's onNameEntered.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class RenameDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    public Context context;

    public EditText input;

    public AlertDialog dialog;

    /**
     * Construction shows the dialog at once, so clicks can arrive as soon as super returns; there
     * is no separate show step.
     */
    public RenameDialog(Context context, String previousFileName) {
        this.context = context;

        input = new EditText(context);
        input.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setText(previousFileName);

        dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setMessage("Type new name:")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", this)
                .create();

        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        IBinder binder = input.getWindowToken();
        if (inputManager != null && binder != null) {
            inputManager.hideSoftInputFromWindow(binder, 0);
        }

        // CANCEL only hides the keyboard. OK passes the text exactly as typed, so an empty or
        // unchanged name is passed too.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onNameEntered(input.getText().toString());
        }
    }

    public abstract void onNameEntered(String name);

}
