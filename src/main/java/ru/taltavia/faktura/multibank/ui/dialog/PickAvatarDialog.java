/*
 * Offers two choices: pick an image from the gallery, or delete the avatar file. A picked image
 * arrives in onActivityResult, which crops its centre square, scales it to 256 by 256 and writes
 * it as JPEG to the file named by getAvatarSmallFile. Either way, the activity's ProfileViewModel
 * is then told that the avatar changed.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileViewModel;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Picks the user's photo from the gallery, or removes it; the photo is kept as a small square
 * file that the profile shows.
 */
public class PickAvatarDialog extends DialogFragment {

    private static final int PICK_IMAGE = 501;
    private static final int SMALL_SIZE = 256;

    public static File getAvatarSmallFile(Context context) {
        // A null context falls back to the app's context; the file lives in internal storage under
        // a fixed name, so each save overwrites the previous one.
        Context ctx = context != null ? context : FakturaApp.getContext();
        return new File(ctx.getFilesDir(), "avatar_small.jpg");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {getString(R.string.avatar_from_gallery), getString(R.string.avatar_delete)};
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setItems(items, null)
                .create();
        // The list's own listener would close the dialog at once, and the gallery's answer would
        // find no one to take it: the dialog stays open until the photo comes back.
        dialog.setOnShowListener(shown -> dialog.getListView().setOnItemClickListener((list, view, which, id) -> {
            if (which == 0) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                // Started from this fragment, so the result comes back to its own onActivityResult
                // under PICK_IMAGE.
                startActivityForResult(Intent.createChooser(intent, items[0]), PICK_IMAGE);
            } else {
                //noinspection ResultOfMethodCallIgnored
                getAvatarSmallFile(getContext()).delete();
                avatarChanged();
                dismiss();
            }
        }));
        return dialog;
    }

    /** The profile shows the avatar anew. */
    private void avatarChanged() {
        // Scoped to the activity, so any fragment of that activity that shows the profile gets the
        // same view model.
        new ViewModelProvider(requireActivity()).get(ProfileViewModel.class).avatarChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // Centre crop: a 1200 by 800 image gives a side of 800 with offsets 200 and 0.
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                            (bitmap.getHeight() - side) / 2, side, side);
                    Bitmap small = Bitmap.createScaledBitmap(square, SMALL_SIZE, SMALL_SIZE, true);
                    try (FileOutputStream out = new FileOutputStream(getAvatarSmallFile(getContext()))) {
                        // Quality 90 of 100; the stream is closed before the profile is told, so
                        // the file is complete when it is read.
                        small.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    avatarChanged();
                }
            } catch (IOException | SecurityException e) {
                // A failed read or write, or a denied URI, is recorded, and the dialog closes
                // without telling the profile.
                FakturaApp.crashlytics.recordException(e);
            }
            // Closes after any picked result, including an undecodable image; the state-loss
            // variant does not throw when the host's state is already saved.
            dismissAllowingStateLoss();
            return;
        }
        // A cancelled pick reaches this line and leaves the dialog open for another choice.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
