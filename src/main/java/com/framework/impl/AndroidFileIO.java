/*
 * Maps FileIO onto a Context: assets come read-only from the package, readFile and writeFile use
 * the app's private files directory, and preferences are the default shared preferences.
 */
package com.framework.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets from the package, files from the app's private storage.
 */
public class AndroidFileIO implements FileIO {
    private final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        // Throws IOException when the asset is missing.
        return context.getAssets().open(fileName);
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        // openFileInput throws FileNotFoundException, an IOException, when the file was never
        // written.
        return context.openFileInput(fileName);
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE replaces any existing file and keeps it readable only by this app.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
