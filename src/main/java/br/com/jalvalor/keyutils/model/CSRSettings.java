/*
 * Mutable holder that pairs the PKCS10 settings with the PKCS12 settings, which together describe
 * one key-generation request read from the view.
 */
package br.com.jalvalor.keyutils.model;

public class CSRSettings {

    private PKCS10Settings pkcs10Settings;
    private PKCS12Settings pkcs12Settings;

    public CSRSettings() {
    }

    /**
     * The CSR listener passes both parts to the controller, then reads the algorithm, key size and
     * signature algorithm back from the PKCS10 part to save them as preferences.
     */
    public CSRSettings(PKCS10Settings pkcs10Settings, PKCS12Settings pkcs12Settings) {
        this.pkcs10Settings = pkcs10Settings;
        this.pkcs12Settings = pkcs12Settings;
    }

    public PKCS10Settings getPkcs10Settings() {
        return pkcs10Settings;
    }

    public void setPkcs10Settings(PKCS10Settings pkcs10Settings) {
        this.pkcs10Settings = pkcs10Settings;
    }

    public PKCS12Settings getPkcs12Settings() {
        return pkcs12Settings;
    }

    public void setPkcs12Settings(PKCS12Settings pkcs12Settings) {
        this.pkcs12Settings = pkcs12Settings;
    }
}
