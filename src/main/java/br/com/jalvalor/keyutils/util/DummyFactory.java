package br.com.jalvalor.keyutils.util;

import br.com.jalvalor.keyutils.controller.AssymAlgs;
import br.com.jalvalor.keyutils.controller.CSRGenerationException;
import br.com.jalvalor.keyutils.controller.IKeyUtilWorker;
import br.com.jalvalor.keyutils.controller.PKCS12BuildingException;
import br.com.jalvalor.keyutils.model.CertificateSettings;
import br.com.jalvalor.keyutils.model.PKCS10Settings;
import br.com.jalvalor.keyutils.model.PKCS12Settings;
import br.com.jalvalor.keyutils.model.PKCS7Settings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Worker that writes placeholder text files to the user's home directory instead of real key
 * material. It offers only RSA.
 */
public class DummyFactory implements IKeyUtilWorker {

    /**
     * Writes "PKCS10: <algorithm>, <size>" to dummy.p10 in the user home and returns its absolute
     * path. A null algorithm throws NullPointerException.
     */
    private String generateDummyPKCS10File(PKCS10Settings pkcs10Settings) throws IOException {
        String algorithmKey = pkcs10Settings.getAlgorithmKey().name();
        String keySize = String.valueOf(pkcs10Settings.getKeySize());
        String strPKCS10 = String.format("PKCS10: %s, %s", algorithmKey, keySize);
        File file = new File(System.getProperty("user.home") + File.separator + "dummy.p10");
        if (!file.exists()) {
            file.createNewFile();
        }
        // FileWriter truncates an existing file, so each call replaces the previous content rather
        // than appending.
        FileWriter fw = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(fw);
        bw.write(strPKCS10);
        bw.close();

        // returns the created file path
        return file.getAbsolutePath();
    }

    /**
     * Same layout as the PKCS10 file, but writes the password and its confirmation as plain text
     * to dummy.p12.
     */
    private String generateDummyPKCS12File(PKCS12Settings pkcs12Settings) throws IOException {
        String password = pkcs12Settings.getPassword();
        String confirmPassword = String.valueOf(pkcs12Settings.getConfirmPassword());
        String strPKCS12 = String.format("PKCS12: %s, %s", password, confirmPassword);
        File file = new File(System.getProperty("user.home") + File.separator + "dummy.p12");
        if (!file.exists()) {
            file.createNewFile();
        }
        FileWriter fw = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(fw);
        bw.write(strPKCS12);
        bw.close();

        // returns the created file path
        return file.getAbsolutePath();
    }

    @Override
    public String[] generateCSR(PKCS10Settings pkcs10Settings, PKCS12Settings pkcs12Settings) throws CSRGenerationException {
        String pkcs10File = null;
        String pkcs12File = null;

        // The files are written in order. If the PKCS12 write fails, the PKCS10 file is already on
        // disk. Any IOException is rethrown as CSRGenerationException.
        try {
            pkcs10File = generateDummyPKCS10File(pkcs10Settings);
            pkcs12File = generateDummyPKCS12File(pkcs12Settings);
        } catch (IOException e) {
            throw new CSRGenerationException("Falha ao gravar a chave e o CSR", e);
        }

        // Order matters: index 0 is the PKCS10 path and index 1 is the PKCS12 path.
        return new String[]{pkcs10File, pkcs12File};
    }

    /**
     * This dummy worker supports only RSA.
     */
    @Override
    public AssymAlgs[] getAlgorithmsKey() {
        AssymAlgs[] algorithms = {AssymAlgs.RSA};
        return algorithms;
    }

    @Override
    public String loadPKCS7(CertificateSettings certificateSettings, PKCS7Settings pkcs7Settings) throws PKCS12BuildingException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
