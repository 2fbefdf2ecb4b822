/*
 * Application object that keeps the signed-in client's session values in memory and restores a few
 * of them from OfaSharedPreferences at start-up. It also supplies an AES encrypt/decrypt cipher
 * pair, built lazily, and a shared LocalBroadcastManager. The static instance is set in onCreate,
 * so getInstance and getContext return null before the application has been created. The cipher
 * key and IV live in their own private preferences file, generated on first use, so both ciphers
 * agree across restarts. Most other members are plain getters and setters whose values last only
 * as long as the process.
 */
package com.LorveZa.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.LorveZa.model.response.TermsAndConditionResponse;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The application: holds the session values of the signed-in client and the cipher pair that
 * OfaSharedPreferences encrypts with.
 */
public class OFAApplication extends Application {

    /**
     * Private preferences file holding the AES key and IV; OfaSharedPreferences.clear() does not
     * touch it.
     */
    private static final String KEY_PREFS = "OFAKey";
    /**
     * AES in CBC mode with PKCS#5 padding; it needs the 16-byte IV made in initCiphers.
     */
    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    /**
     * Static, so code without a Context can reach the application.
     */
    private static OFAApplication instance;

    private String strToken;
    private int partyId;
    private int contactId;
    private int userId;
    private String strEmailId;
    private String strUserName;
    private String nameWithSalutation;
    private String PIN;
    private TermsAndConditionResponse termsAndConditionResponse;
    /**
     * Created eagerly and handed out by reference, so every caller fills and reads the same map.
     */
    private HashMap<Integer, String> memberNameHashMap = new HashMap<>();
    private int unreadNotificaitonCount;
    private boolean contactHasIin;
    private boolean contactHasUcc;
    private String[] clientAllowedTxnAccess;
    private String[] clientAllowedPlatformEngin;
    private String clientDefaultEngin;
    private String lastSyncDateTime;
    private String lastRecalDateTime;
    private List multipleContacts;
    /**
     * Set when a screen was left for another app; BaseActivity then shows the lock screen on
     * resume, and the lock screens clear it.
     */
    private boolean isAppBackground;
    /**
     * Created on the first getBroadcastManager call and reused afterwards.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Built together with dcipher by initCiphers from one key and IV. Both getters synchronize on
     * this object, so two threads cannot build the pair at once.
     */
    private Cipher ecipher;
    private Cipher dcipher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before restoreSession, so any code it reaches that calls getInstance or
        // getContext gets this object rather than null.
        instance = this;
        restoreSession();
    }

    /**
     * Takes back the client chosen at registration (saved by SelectArnActivity), so a restarted
     * app talks to the server as the same client.
     */
    private void restoreSession() {
        // Any exception while reading, such as a ClassCastException from a value stored with
        // another type, is only logged. Fields read before the failure keep their values; the rest
        // keep their defaults.
        try {
            Object savedPartyId = OfaSharedPreferences.getObject("partyId");
            Object savedContactId = OfaSharedPreferences.getObject("contactId");
            // Unboxed only when present, so a missing id stays 0 instead of throwing on a null
            // Integer.
            if (savedPartyId != null) {
                partyId = (Integer) savedPartyId;
            }
            if (savedContactId != null) {
                contactId = (Integer) savedContactId;
            }
            // Unlike the ids, these two are assigned without a null check.
            strEmailId = (String) OfaSharedPreferences.getObject("emailId");
            strUserName = (String) OfaSharedPreferences.getObject("username");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OFAApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public LocalBroadcastManager getBroadcastManager() {
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(this);
        }
        return broadcastManager;
    }

    /**
     * Marital status codes and labels, after a "Select" entry at position 0.
     */
    public Map<String, String> getMaritalStatus() {
        // LinkedHashMap keeps insertion order, so iteration yields Select, Single, Married,
        // Divorced, Widowed. A new map is built on every call, so a caller may change its copy
        // freely.
        Map<String, String> maritalStatus = new LinkedHashMap<>();
        maritalStatus.put("0", "Select");
        maritalStatus.put("13001", "Single");
        maritalStatus.put("13002", "Married");
        maritalStatus.put("13003", "Divorced");
        maritalStatus.put("13004", "Widowed");
        return maritalStatus;
    }

    /**
     * Lazy: the first call to either getter builds both ciphers.
     */
    public synchronized Cipher getEcipher() {
        if (ecipher == null) {
            initCiphers();
        }
        return ecipher;
    }

    public synchronized Cipher getDcipher() {
        if (dcipher == null) {
            initCiphers();
        }
        return dcipher;
    }

    /**
     * Both ciphers use one AES key and IV, made on first use and kept in private preferences.
     */
    private void initCiphers() {
        SharedPreferences prefs = getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString("key", null);
        String iv = prefs.getString("iv", null);
        // If either value is missing, both are generated afresh, so a stored key is never paired
        // with a newly made IV.
        if (key == null || iv == null) {
            SecureRandom random = new SecureRandom();
            // 16 random bytes make an AES-128 key, and CBC needs a 16-byte IV, which is one AES
            // block.
            byte[] keyBytes = new byte[16];
            byte[] ivBytes = new byte[16];
            random.nextBytes(keyBytes);
            random.nextBytes(ivBytes);
            // Base64 without line wrapping, so the stored strings decode back to exactly 16 bytes.
            key = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
            iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
            // commit() writes synchronously, so the pair is saved before any data is encrypted
            // with it.
            prefs.edit().putString("key", key).putString("iv", iv).commit();
        }
        SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP));
        // There are two instances because a Cipher is initialised for one mode at a time.
        try {
            ecipher = Cipher.getInstance(CIPHER);
            ecipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            dcipher = Cipher.getInstance(CIPHER);
            dcipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are rethrown unchecked, so getEcipher and getDcipher
            // declare none.
            throw new IllegalStateException(e);
        }
    }

    public boolean isAppBackground() {
        return isAppBackground;
    }

    public void setIsAppBackground(boolean isAppBackground) {
        this.isAppBackground = isAppBackground;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getStrEmailId() {
        return strEmailId;
    }

    public void setStrEmailId(String strEmailId) {
        this.strEmailId = strEmailId;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getNameWithSalutation() {
        return nameWithSalutation;
    }

    public void setNameWithSalutation(String nameWithSalutation) {
        this.nameWithSalutation = nameWithSalutation;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public TermsAndConditionResponse getTermsAndConditionResponse() {
        return termsAndConditionResponse;
    }

    public void setTermsAndConditionResponse(TermsAndConditionResponse termsAndConditionResponse) {
        this.termsAndConditionResponse = termsAndConditionResponse;
    }

    public HashMap<Integer, String> getMemberNameHashMap() {
        return memberNameHashMap;
    }

    public int getUnreadNotificaitonCount() {
        return unreadNotificaitonCount;
    }

    public void setUnreadNotificaitonCount(int unreadNotificaitonCount) {
        this.unreadNotificaitonCount = unreadNotificaitonCount;
    }

    public boolean isContactHasIin() {
        return contactHasIin;
    }

    public void setContactHasIin(boolean contactHasIin) {
        this.contactHasIin = contactHasIin;
    }

    public boolean isContactHasUcc() {
        return contactHasUcc;
    }

    public void setContactHasUcc(boolean contactHasUcc) {
        this.contactHasUcc = contactHasUcc;
    }

    public String[] getClientAllowedTxnAccess() {
        return clientAllowedTxnAccess;
    }

    public void setClientAllowedTxnAccess(String[] clientAllowedTxnAccess) {
        this.clientAllowedTxnAccess = clientAllowedTxnAccess;
    }

    public String[] getClientAllowedPlatformEngin() {
        return clientAllowedPlatformEngin;
    }

    public void setClientAllowedPlatformEngin(String[] clientAllowedPlatformEngin) {
        this.clientAllowedPlatformEngin = clientAllowedPlatformEngin;
    }

    public String getClientDefaultEngin() {
        return clientDefaultEngin;
    }

    public void setClientDefaultEngin(String clientDefaultEngin) {
        this.clientDefaultEngin = clientDefaultEngin;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public String getLastRecalDateTime() {
        return lastRecalDateTime;
    }

    public void setLastRecalDateTime(String lastRecalDateTime) {
        this.lastRecalDateTime = lastRecalDateTime;
    }

    public List getMultipleContacts() {
        return multipleContacts;
    }

    public void setMultipleContacts(List multipleContacts) {
        this.multipleContacts = multipleContacts;
    }
}
