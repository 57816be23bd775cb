/*
 * Holds the PKCS#12 password and its confirmation as typed; SDKKeyUtilWorker.generateCSR rejects
 * the pair unless they are equal, and KeyUtilsView fills it from its two password fields.
 */
package br.com.jalvalor.keyutils.model;

public class PKCS12Settings {
    private String password;
    private String confirmPassword;

    public PKCS12Settings() {
    }

    public PKCS12Settings(String password, String confirmPassword) {
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
