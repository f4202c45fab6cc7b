/*
 * Builds an alert dialog that shows the release notes layout under a title, with one confirm
 * button.
 */
package de.lorbemex.hotspot.enablehotspot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import de.lorbemex.hotspot.enablehotspot.R;

public class DialogReleaseFragment extends DialogFragment {
    private View view;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_release,null);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(getString(R.string.releasenotes_titel))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // Does nothing; AlertDialog dismisses itself after a button press, so
                            // the button only closes the dialog.
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }
                ).create();
    }
}
