/*
 * Mutable holder for the asymmetric key algorithm, key size and signature algorithm chosen for a
 * key request, plus a file path that is set separately.
 */
package br.com.jalvalor.keyutils.model;

import br.com.jalvalor.keyutils.controller.AssymAlgs;
import br.com.jalvalor.keyutils.controller.KeySize;
import br.com.jalvalor.keyutils.controller.SignAlgs;

public class PKCS10Settings {
    private AssymAlgs algorithmKey;
    private KeySize keySize;
    private SignAlgs signatureAlgorithm;
    private String filePath;

    public PKCS10Settings() {
    }

    /**
     * The three-argument constructor leaves filePath null; callers that need a path must call
     * setFilePath afterwards.
     */
    public PKCS10Settings(AssymAlgs alg, KeySize size, SignAlgs signAlg) {
        this.algorithmKey = alg;
        this.keySize = size;
        this.signatureAlgorithm = signAlg;
    }

    public AssymAlgs getAlgorithmKey() {
        return algorithmKey;
    }

    public void setAlgorithmKey(AssymAlgs algorithmKey) {
        this.algorithmKey = algorithmKey;
    }

    /**
     * After a successful generation, the CSR listener saves getKeySize().getSize() as decimal text
     * and getSignatureAlgorithm().getJavaAlg() as preferences. Both values, and the algorithm,
     * must therefore be non-null at that point, or the save step throws.
     */
    public KeySize getKeySize() {
        return keySize;
    }

    public void setKeySize(KeySize keySize) {
        this.keySize = keySize;
    }

    public SignAlgs getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(SignAlgs signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
