/*
 * Loads encrypted JSON assets and turns them into model objects: the asset text is decrypted by an
 * AesCrypter built from the two strings returned by the native getData, then parsed with Gson into
 * a DataItem or a TestData. The static block loads the native library when the class is first
 * used, which getData needs before it can run. A failed decryption leaves the JSON null, Gson then
 * yields null, so dataItem or the returned TestData ends up null.
 */
package vt.android.splearn.controller;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.crypto.AesCrypter;

import java.io.IOException;
import java.io.InputStream;

import vt.android.splearn.model.DataItem;
import vt.android.splearn.model.TestData;

public class LocalQuestionController {

    static {
        System.loadLibrary("splearn");
    }

    public static LocalQuestionController    instance;
    /**
     * Filled only by loadDataItem; callers read it afterwards through the shared instance.
     */
    public DataItem                           dataItem;

    public void loadDataItem(@NonNull Context context) {
        String rawDataItem = readAsset(context, "data.json");
        byte[] iv = new byte[16];

        String[] data = getData();
        AesCrypter crypter = AesCrypter.create(data[0], data[1], iv);
        Gson parser = new Gson();
        // decrypted text is null when decryption fails
        String json;
        try {
            json = crypter.decrypt(rawDataItem);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        dataItem = parser.fromJson(json, DataItem.class);
    }

    public TestData loadTestData(@NonNull Context context, @NonNull String testFile) throws IOException {
        // The first character is dropped, so "/tests/a.json" opens asset "tests/a.json"; testFile
        // needs at least one character.
        String rawTestData = readAsset(context, testFile.substring(1));
        byte[] iv = new byte[16];

        String[] data = getData();
        AesCrypter crypter = AesCrypter.create(data[0], data[1], iv);
        // decrypted text is null when decryption fails
        String json;
        try {
            json = crypter.decrypt(rawTestData);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return new Gson().fromJson(json, TestData.class);
    }

    /**
     * Returns the shared controller instance, creating it on first use.
     *
     * @return the controller instance.
     */
    public static LocalQuestionController getInstance() {
        if (instance == null) {
            synchronized (LocalQuestionController.class) {
                instance = new LocalQuestionController();
            }
        }

        return instance;
    }

    // Native source of the two strings used to set up the decryption
    @Keep
    private native String[] getData();

    public final String readAsset(@NonNull Context context, @NonNull String filePath) {
        // Stays null when the asset cannot be opened or read, since the catch only prints the
        // trace.
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);

            // The buffer is sized from available() and filled by a single read before being
            // decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }
}
