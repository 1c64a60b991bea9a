/*
 * Declares the storage access a backend supplies: streams to read bundled assets or stored files,
 * a stream to write files, and shared preferences.
 */
package com.framework;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    public InputStream readAsset(String fileName) throws IOException;

    public InputStream readFile(String fileName) throws IOException;

    public OutputStream writeFile(String fileName) throws IOException;

    public SharedPreferences getPreferences();
}
