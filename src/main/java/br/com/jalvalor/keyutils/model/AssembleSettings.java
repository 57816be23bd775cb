/*
 * Mutable holder that pairs the certificate settings with the PKCS7 settings, so that the view can
 * hand both inputs of one assemble action to a listener as a single object.
 */
package br.com.jalvalor.keyutils.model;

public class AssembleSettings {
    private CertificateSettings certificateSettings;
    private PKCS7Settings pkcs7Settings;

    public AssembleSettings() {
    }

    /**
     * Both references are stored as given, and null is accepted here. The assemble listener later
     * dereferences both parts when it saves preferences, so both must be set before a successful
     * run.
     */
    public AssembleSettings(CertificateSettings certificateSettings, PKCS7Settings pkcs7Settings) {
        this.certificateSettings = certificateSettings;
        this.pkcs7Settings = pkcs7Settings;
    }

    public CertificateSettings getCertificateSettings() {
        return certificateSettings;
    }

    public void setCertificateSettings(CertificateSettings certificateSettings) {
        this.certificateSettings = certificateSettings;
    }

    public PKCS7Settings getPkcs7Settings() {
        return pkcs7Settings;
    }

    public void setPkcs7Settings(PKCS7Settings pkcs7Settings) {
        this.pkcs7Settings = pkcs7Settings;
    }
}
