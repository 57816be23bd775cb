/*
 * Stand-in for the author's library br.com.jalvalor.util.libs, which is not part of this
 * project and is not served by any registry: only the member that PreferencesUtil reads.
 */
package br.com.jalvalor.util.libs;

public class DownloadLibs {

    /**
     * Temporary folder of the SDK: the system temporary folder
     */
    public static final String SDK_WEB_TMP_DIR = System.getProperty("java.io.tmpdir");
}
