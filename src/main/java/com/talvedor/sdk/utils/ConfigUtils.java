/*
 * Resolves three attribution values (user source, channel id and a package id) from data packed
 * into the app's own APK. getSourceId, getchannelid and getInstallId each pick one JSON text. They
 * use the APK's zip comment first, or else a META-INF properties entry. Both sources hold Base64
 * AES/CBC ciphertext, are decrypted with a zero-padded key that also serves as IV, and are kept
 * only if the result parses as JSON. The decrypted texts are cached in the static fields comment
 * and property and reread only while empty; with neither present, the values fall back to
 * AppParamConfig constants.
 */
package com.talvedor.sdk.utils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtils {


    /**
     * Returns "gid" plus the game id unless a field is found, so a comment decrypting to
     * {"usersource":"abc"} gives "abc". If a JSON text exists but lacks "usersource", getString
     * throws, the exception is caught and the "gid" default is returned, because
     * AppParamConfig.SOURCE_ID is consulted only when both texts are empty.
     */
    public static String getSourceId() {
        String sid = "gid" + AppConfig.getGid();
        String msg = "";
        // An empty cached value is reread on every call, so an APK without a comment is read again
        // each time.
        if (TextUtils.isEmpty(comment)) {
            comment = getComment();
        }
        if (TextUtils.isEmpty(property)) {
            property = getProperty();
        }
        // The zip comment wins over the properties entry; only one of the two is parsed per call.
        if (!MyUtil.isEmpty(comment)) {
            msg = comment;
        } else if (!MyUtil.isEmpty(property)) {
            msg = property;
        } else {
            if (!MyUtil.isEmpty(AppParamConfig.SOURCE_ID)) {
                sid = AppParamConfig.SOURCE_ID;
            }
        }

        if (!MyUtil.isEmpty(msg)) {
            try {
                JSONObject jo = new JSONObject(msg);
                sid = jo.getString("usersource");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sid;
    }

    /**
     * Same lookup as getSourceId, keyed on "channelid"; the default is "" or
     * AppParamConfig.CHANNEL_ID when no JSON text exists, and a JSON text without the key yields
     * "".
     */
    public static String getchannelid() {
        String channelId = "";
        String msg = "";
        if (TextUtils.isEmpty(comment)) {
            comment = getComment();
        }
        if (TextUtils.isEmpty(property)) {
            property = getProperty();
        }
        if (!MyUtil.isEmpty(comment)) {
            msg = comment;
        } else if (!MyUtil.isEmpty(property)) {
            msg = property;
        } else {
            if (!MyUtil.isEmpty(AppParamConfig.CHANNEL_ID)) {
                channelId = AppParamConfig.CHANNEL_ID;
            }
        }
        if (!MyUtil.isEmpty(msg)) {
            try {
                JSONObject jo = new JSONObject(msg);
                channelId = jo.getString("channelid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channelId;
    }

    /**
     * Same lookup keyed on "xy_package_id", but the starting value is AppParamConfig.INSTALL_ID,
     * so a JSON text lacking the key still returns that constant.
     */
    public static String getInstallId() {
        String installid = AppParamConfig.INSTALL_ID;
        String msg = "";
        if (MyUtil.isEmpty(comment)) {
            comment = getComment();
        }
        if (MyUtil.isEmpty(property)) {
            property = getProperty();
        }
        if (!MyUtil.isEmpty(comment)) {
            msg = comment;
        } else if (!MyUtil.isEmpty(property)) {
            msg = property;
        } else {
            if (!MyUtil.isEmpty(AppParamConfig.INSTALL_ID)) {
                installid = AppParamConfig.INSTALL_ID;
            }
        }
        if (!MyUtil.isEmpty(msg)) {
            try {
                JSONObject jo = new JSONObject(msg);
                installid = jo.getString("xy_package_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return installid;
    }


    /**
     * Decrypted JSON texts from the zip comment and from the properties entry; null or "" means
     * not found yet.
     */
    private static String comment = null;
    private static String property = null;

    /**
     * Opens the installed APK (sourceDir) as a zip and reads the first entry whose name starts
     * with "META-INF/xinyou.properties". Lines are joined without separators, so a Base64 body
     * wrapped over several lines becomes one string. Returns "" on I/O failure, on an empty entry,
     * or when decryption or JSON parsing fails.
     */
    private static String getProperty() {
        ApplicationInfo appi;
        appi = XXYSdk.getInstanceContext().getApplicationInfo();
        String src = appi.sourceDir;
        String ret = "";
        ZipEntry entry;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(src);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/xinyou.properties")) {
                    if (entry.getSize() > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(zipfile.getInputStream(entry)));
                        String str;
                        while ((str = br.readLine()) != null) {
                            ret = ret + str;
                        }
                        br.close();
                    }
                    // The first matching entry ends the scan even when its size is zero or unknown
                    // (-1), so later matches are never read.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ret.length() > 0) {
            try {
                String key = getKey("AES_KEY_HERE");
                ret = decrypt(ret, key, key);
                // the decrypted text must be valid JSON, otherwise it is discarded (a failed
                // decryption gives null)
                new JSONObject(ret != null ? ret : "");
            } catch (JSONException e) {
                ret = "";
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Same decrypt-and-validate step as getProperty, applied to the zip comment of the APK at
     * getPackageResourcePath.
     */
    private static String getComment() {
        String ret = "";
        String pkg = XXYSdk.getInstanceContext().getPackageResourcePath();
        if (pkg != null && pkg.length() > 0) {
            String comment = getZipComment(pkg);
            if (comment.length() > 0) {
                ret = comment;
            }
        }
        if (ret.length() > 0) {
            try {
                String key = getKey("AES_KEY_HERE");
                ret = decrypt(ret, key, key);
                new JSONObject(ret != null ? ret : "");
            } catch (JSONException e) {
                ret = "";
                e.printStackTrace();
            }
        }
        return ret;
    }

    // Reads the zip comment: its length is stored in the last two bytes of the file.
    private static String getZipComment(String pkg) {
        File file = new File(pkg);
        RandomAccessFile rf = null;
        String ret = "";
        try {
            rf = new RandomAccessFile(file, "r");
            long fileLength = rf.length();
            byte[] tag = new byte[2];
            // For a file ending in bytes 0x20 0x00 the length is 32, so the 32 bytes just before
            // those two are read and decoded as UTF-8.
            rf.seek(fileLength - tag.length);
            rf.readFully(tag);
            byte[] realComment = new byte[stream2Short(tag, 0)];
            rf.seek(fileLength - realComment.length - tag.length);
            rf.readFully(realComment);
            ret = new String(realComment, "utf-8");
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (rf != null) {
                    rf.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Reads two bytes as a little-endian signed short: {0x10, 0x00} gives 16 and {0x00, 0x01}
     * gives 256.
     */
    private static short stream2Short(byte[] stream, int offset) {
        ByteBuffer temp = ByteBuffer.allocate(2);
        temp.order(ByteOrder.LITTLE_ENDIAN);
        temp.put(stream[offset]);
        temp.put(stream[offset + 1]);
        return temp.getShort(0);
    }

    // Left-pads the given string with '0' to 16 characters.
    private static String getKey(String str) {
        int start;
        // For a 12-character input, start is 4, giving "0000" followed by the input; an input longer
        // than 16 characters makes start negative and replace throws.
        start = 16 - str.length();
        // Sixteen ASCII characters make 16 bytes, the size AES-128 takes for its key and CBC for
        // its IV.
        String old = "0000000000000000";
        StringBuilder sb = new StringBuilder(old);
        sb.replace(start, 16, str);

        return sb.toString();
    }

    /**
     * Transformation string handed to Cipher.getInstance; CBC needs the 16-byte IV built in
     * decrypt.
     */
    private static final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";

    /**
     * Key object shared across calls; each string decrypt call replaces it before use.
     */
    private static SecretKeySpec skforAES = null;


    /**
     * Decodes the Base64 text and decrypts it with the key string's ASCII bytes and the IV
     * string's default-charset bytes; getComment and getProperty pass the same padded string for
     * both. Returns null when the cipher fails or yields no bytes, and decodes plaintext with the
     * platform default charset.
     */
    private static String decrypt(String ciphertext_base64, String sKey, String ivParameter) {
        String ret = null;
        byte[] raw = ivParameter.getBytes();
        try {
            byte[] enCodeFormat = sKey.getBytes("ASCII");
            skforAES = new SecretKeySpec(enCodeFormat, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IvParameterSpec ivSpec = new IvParameterSpec(raw);
        byte[] encrypted = Base64Decoder.decodeToBytes(ciphertext_base64);
        byte[] decrypted = decrypt(CIPHERMODEPADDING, skforAES,
                ivSpec, encrypted);

        if (decrypted != null && decrypted.length > 0)
            ret = new String(decrypted);
        return ret;
    }


    /**
     * Any exception, such as an unknown transformation, a wrong key size or bad padding, is
     * printed and becomes a null result, never reaching the caller.
     */
    private static byte[] decrypt(String cipherModePadding, SecretKey key,
                                  IvParameterSpec ivSpec, byte[] encryptedData) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(cipherModePadding);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            result = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
