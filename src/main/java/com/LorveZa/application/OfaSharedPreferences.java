/*
 * Reads and writes SharedPreferences through the application context. The no-argument forms use a
 * private file named after the package, and overloads take an explicit file name and mode. Objects
 * are stored as text by Java-serializing them through a Base64 encoder and are read back by
 * reversing that chain, so a stored object must be Serializable. encrypt and decrypt pass UTF-8
 * text through the ciphers held by the application instance and carry the result as URL-safe
 * Base64.
 */
package com.LorveZa.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *
 * Objective: For getting SharedPreferences.
 *
 *
 */

public class  OfaSharedPreferences {

    /**
     * Every other accessor in this class goes through this method, so the file is always looked up
     * on the application context.
     */
    public static SharedPreferences instance(final String name, final int mode) {
        return OFAApplication.getContext().getSharedPreferences(name, mode);
    }

    /**
     *
     * @return The instance
     */
    public static SharedPreferences instance() {
        // The default file takes the package name and is private to the app.
        return instance(OFAApplication.getContext().getPackageName(),
                Context.MODE_PRIVATE);
    }

    /**
     *
     * @return The editor
     */
    public static SharedPreferences.Editor editor() {
        return instance().edit();
    }

    public static SharedPreferences.Editor editor(final String name,
                                                  final int mode) {
        return instance(name, mode).edit();
    }

    public static void putObject(final String key, final Object object) throws Exception {
        putObject(key, object, editor());
    }

    public static void putObject(final String key, final Object object,
                                 final String name, final int mode) throws Exception {
        putObject(key, object, editor(name, mode));
    }

    private static void putObject(final String key, final Object object,final SharedPreferences.Editor editor) throws Exception {
        // A null object writes nothing and leaves any earlier value under the key in place; commit
        // writes to disk before returning.
        if (object != null) {
            editor.putString(key, serialize(object)).commit();
        }
    }

    public static Object getObject(final String key) throws Exception {
        return getObject(key, instance());
    }

    public static Object getObject(final String key, final String name,final int mode) throws Exception {
        return getObject(key, instance(name, mode));
    }

    private static Object getObject(final String key,
                                    final SharedPreferences preferences) throws Exception {
        // A missing key gives null from getString, and deserialize passes that through as null.
        return deserialize(preferences.getString(key, null));
    }

    public static void clear() {
        // clear and clearObject act only on the default package-named file, never on a file chosen
        // by name.
        editor().clear().commit();
    }

    public static void clearObject(final String key) {
        editor().remove(key).commit();
    }

    /**
     *
     * @param object
     *            the object to serialize
     * @return The serialized string
     */
    public static String serialize(final Object object) throws IOException {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream objectByteArrayOutputStream = new ByteArrayOutputStream();
        // Object bytes pass through the Base64 stream into the byte buffer, so the buffer holds
        // only Base64 text.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                new Base64OutputStream(objectByteArrayOutputStream,
                        Base64.DEFAULT));
        objectOutputStream.writeObject(object);
        objectOutputStream.flush();
        // Closing makes the Base64 encoder write its final partial group; reading the buffer
        // before close could drop trailing characters.
        objectOutputStream.close();
        // toString decodes with the default charset; Base64 output is ASCII, so the text matches
        // the encoded bytes.
        return objectByteArrayOutputStream.toString();
    }

    /**
     *
     *
     * @param serializedObject
     *            the serialized string
     * @return The deserialized object
     */
    public static Object deserialize(final String serializedObject)throws Exception {
        if (serializedObject == null) {
            return null;
        }
        // The Base64 flag has to match the one serialize used; a string not written by serialize
        // makes the stream setup or readObject throw.
        ObjectInputStream objectInputStream = new ObjectInputStream(
                new Base64InputStream(new ByteArrayInputStream(serializedObject
                        .getBytes()), Base64.DEFAULT));
        // readObject needs the stored class on the classpath with a compatible serialized form.
        return objectInputStream.readObject();
    }

    /**
     * A null input throws NullPointerException at getBytes, unlike serialize, which returns null
     * for null.
     */
    public static String encrypt(final String str) throws Exception {
        final byte[] utf8 = str.getBytes("UTF8");

        // Encrypt
        final byte[] enc = OFAApplication.getInstance().getEcipher().doFinal(utf8);

        // Encode bytes to base64 to get a string
        return Base64.encodeToString(enc,
                Base64.URL_SAFE);
    }

    /**
     * Decodes with the same URL_SAFE flag that encrypt uses; the bytes are then decrypted and read
     * back as UTF-8.
     */
    public static String decrypt(final String str) throws Exception {
        // Decode base64 to get bytes
        final byte[] dec = Base64.decode(str, Base64.URL_SAFE);

        // Decrypt
        final byte[] utf8 = OFAApplication.getInstance().getDcipher().doFinal(dec);

        // Decode using utf-8
        return new String(utf8, "UTF8");
    }

}
