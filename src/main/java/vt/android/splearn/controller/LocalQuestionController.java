package vt.android.splearn.controller;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import e.f.e.j_2;

import app.crypto.b;

import java.io.IOException;
import java.io.InputStream;

import vt.android.splearn.model.DataItem;
import vt.android.splearn.model.TestData;

/**
 * Loads the question catalogue and single tests from encrypted assets and parses the decrypted
 * JSON.
 */
public class LocalQuestionController {

    public static LocalQuestionController    instance;
    public DataItem                           dataItem;

    public void loadDataItem(@NonNull Context context) {
        String rawDataItem = readAsset(context, "data.json");
        // Every load passes a newly created 16-byte array as the IV, together with the two strings
        // from getData.
        byte[] iv = new byte[16];

        String[] data = getData();
        b crypter = b.b(data[0], data[1], iv);
        j_2 parser = new j_2();
        // decrypted text is null when decryption fails
        String json;
        try {
            json = crypter.a(rawDataItem);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        dataItem = parser.b(json, DataItem.class);
    }

    public TestData loadTestData(@NonNull Context context, @NonNull String testFile) {
        // The first character is dropped to form the asset path, so "/a/test.json" opens
        // "a/test.json".
        String rawTestData = readAsset(context, testFile.substring(1));
        byte[] iv = new byte[16];

        String[] data = getData();
        b crypter = b.b(data[0], data[1], iv);
        // decrypted text is null when decryption fails
        String json;
        try {
            json = crypter.a(rawTestData);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return new j_2().b(json, TestData.class);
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

    /**
     * Returns null when the asset cannot be opened or read. Otherwise the whole file is read into
     * one buffer and decoded as UTF-8.
     */
    public final String readAsset(@NonNull Context context, @NonNull String filePath) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);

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
