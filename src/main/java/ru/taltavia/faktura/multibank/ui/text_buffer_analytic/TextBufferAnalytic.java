/*
 * Reads the first item of the clipboard's primary clip through the fragment's context and hands
 * it, as text, to the view model resolved from Koin. Any missing piece, from a detached fragment
 * to an empty clip, ends the call quietly.
 */
package ru.taltavia.faktura.multibank.ui.text_buffer_analytic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Hands the text in the clipboard to the view model when the main page comes back on screen.
 */
public class TextBufferAnalytic {

    private final Fragment fragment;
    private final ITextBufferAnalyticViewModel viewModel =
            KoinJavaComponent.get(ITextBufferAnalyticViewModel.class);

    public TextBufferAnalytic(Fragment fragment) {
        this.fragment = fragment;
    }

    public void executeFromMain() {
        // Null when the fragment is not attached.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        // coerceToText also turns non-text items into text. Only the first item is read.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (text != null) {
            viewModel.analyzeText(text.toString());
        }
    }
}
