/*
 * Mutable holder for the path of a certificate chain file; after a successful assemble, the
 * listener saves this path as the PKCS7 directory preference.
 */
package br.com.jalvalor.keyutils.model;

public class PKCS7Settings {
    private String fileCertificateChain;

    public PKCS7Settings() {
    }

    public PKCS7Settings(String fileCertificateChain) {
        this.fileCertificateChain = fileCertificateChain;
    }

    public String getFileCertificateChain() {
        return fileCertificateChain;
    }

    public void setFileCertificateChain(String fileCertificateChain) {
        this.fileCertificateChain = fileCertificateChain;
    }
}
