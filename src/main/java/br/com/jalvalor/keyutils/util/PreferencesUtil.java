/*
 * Reads and writes user choices in the Java Preferences user tree, under a node named after this
 * class, and falls back to a per-key default when nothing is stored. Values are stored under the
 * enum constant names, so renaming a constant means its previously stored value is no longer read.
 */
package br.com.jalvalor.keyutils.util;

import br.com.jalvalor.util.libs.DownloadLibs;

import java.util.Map;
import java.util.prefs.Preferences;

public class PreferencesUtil {

    public static enum DefaultPreference {

        /**
         * KEY_SIZE is kept as decimal text because the combo listener parses it with
         * Integer.parseInt; both directory defaults share one temporary directory taken from
         * DownloadLibs.
         */
        KEY_ALGORITHM("RSA"), KEY_SIZE("2048"), SIGNATURE_ALGORITHM("SHA256withRSA"), DIRECTORY_PRIVATE_KEY(DownloadLibs.SDK_WEB_TMP_DIR), DIRECTORY_PKCS7(DownloadLibs.SDK_WEB_TMP_DIR);
        private String defaultValue;

        private DefaultPreference(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getDefaultValue() {
            return defaultValue;
        }
    }
    private static PreferencesUtil instance;
    private Preferences prefs = Preferences.userRoot().node(this.getClass().getName());

    public static PreferencesUtil getInstance() {
        if (instance == null) {
            instance = new PreferencesUtil();
        }
        return instance;
    }

    /**
     * Returns the stored string, or the constant's default when the key is absent; for example, an
     * unset KEY_ALGORITHM yields "RSA".
     */
    public String getValue(DefaultPreference key) {
        return prefs.get(key.name(), key.getDefaultValue());
    }

    /**
     * Preferences.put throws NullPointerException for a null value, so callers must pass non-null
     * strings.
     */
    public void saveValue(DefaultPreference key, String value) {
        prefs.put(key.name(), value);
    }

    /**
     * Writes each entry in the map's iteration order; an empty map writes nothing.
     */
    public void saveValues(Map<DefaultPreference, String> preferences) {
        for (Map.Entry<DefaultPreference, String> entry : preferences.entrySet()) {
            prefs.put(entry.getKey().name(), entry.getValue());
        }
    }
}
