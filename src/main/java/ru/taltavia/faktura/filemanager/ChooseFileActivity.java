/*
 * Places a DirectoryFragment as the whole content and acts as its delegate, supplying the title,
 * the allowed extensions and the place to return the chosen file.
 */
package ru.taltavia.faktura.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

/**
 * Hosts DirectoryFragment: the chosen file comes back to the caller as the result's data (a file
 * Uri). The caller may name the extensions it takes in ALLOWED_EXT.
 */
public class ChooseFileActivity extends AppCompatActivity implements DirectoryFragment.ChooseFileActivityDelegate {

    public static final String ALLOWED_EXT = "allowed_ext";

    private DirectoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so it is added only the first
        // time and found again afterwards.
        if (savedInstanceState == null) {
            fragment = new DirectoryFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        } else {
            fragment = (DirectoryFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void selectFile(File file) {
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    public void updateToolBarName(String currentTitle) {
        setTitle(currentTitle);
    }

    @Override
    public List<String> getAllowedExt() {
        // This is null when the caller put no list under ALLOWED_EXT.
        return getIntent().getStringArrayListExtra(ALLOWED_EXT);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; only when it returns false does the activity
        // close.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
