/*
 * Mutable holder for a private key file path and a certificate password, which is handed to the
 * assemble controller as one unit.
 */
package br.com.jalvalor.keyutils.model;

public class CertificateSettings {
    private String privateKeyFile;
    private String certificatePassword;

    public CertificateSettings() {
    }

    public CertificateSettings(String privateKeyFile, String certificatePassword) {
        this.privateKeyFile = privateKeyFile;
        this.certificatePassword = certificatePassword;
    }

    /**
     * After a successful assemble, the listener saves this full path under the private key
     * directory preference, so whatever string is set here is the value that gets remembered.
     */
    public String getPrivateKeyFile() {
        return privateKeyFile;
    }

    public void setPrivateKeyFile(String privateKeyFile) {
        this.privateKeyFile = privateKeyFile;
    }

    public String getCertificatePassword() {
        return certificatePassword;
    }

    public void setCertificatePassword(String certificatePassword) {
        this.certificatePassword = certificatePassword;
    }
}
