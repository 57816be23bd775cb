/*
 * Tests key generation and chain assembly end to end through the controllers, with every file in a
 * JUnit temporary folder that is removed after each test. generate makes an RSA key pair with
 * SHA256withRSA, certificate and writeChain build a small CA chain in memory, and open reads a
 * PKCS#12 back. The assembly test first runs generate, then adds the chain to the PKCS#12 that
 * this produced.
 */
package br.com.jalvalor.keyutils.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.keyutils.model.CertificateSettings;
import br.com.jalvalor.keyutils.model.PKCS10Settings;
import br.com.jalvalor.keyutils.model.PKCS12Settings;
import br.com.jalvalor.keyutils.model.PKCS7Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v1CertificateBuilder;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDKKeyUtilWorkerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String[] generate(KeySize size, String password, String confirmPassword) throws Exception {
        PKCS10Settings pkcs10Settings = new PKCS10Settings(AssymAlgs.RSA, size, SignAlgs.SHA256_RSA);
        // The fixed name request.csr makes the key file request.p12 in the same folder, which the
        // first test checks.
        pkcs10Settings.setFilePath(new File(folder.getRoot(), "request.csr").getPath());
        return CSRController.getInstance().generateKeys(pkcs10Settings, new PKCS12Settings(password, confirmPassword));
    }

    private KeyStore open(String file, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password.toCharArray());
        }
        return keyStore;
    }

    private X509Certificate certificate(String issuer, KeyPair issuerKeys, String subject, PublicKey key) throws Exception {
        // A v1 certificate with serial 1, valid for 86400000 ms (one day) from now and signed with
        // SHA256withRSA by issuerKeys; the same name and key pair as issuer and subject make it
        // self-signed.
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v1CertificateBuilder(new X500Name(issuer),
                BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), new X500Name(subject), key)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKeys.getPrivate())));
    }

    private String writeChain(Certificate... chain) throws Exception {
        File file = folder.newFile();
        // Encodes the certificates as a PKCS#7 cert path in the order given, so a test can hand
        // over a chain that is not in order.
        Files.write(file.toPath(), CertificateFactory.getInstance("X.509")
                .generateCertPath(Arrays.asList(chain)).getEncoded("PKCS7"));
        return file.getPath();
    }

    @Test
    public void generatesCsrAndProtectedKey() throws Exception {
        String[] files = generate(KeySize.RSA_2048, "secret", "secret");
        assertEquals(new File(folder.getRoot(), "request.p12").getPath(), files[1]);

        JcaPKCS10CertificationRequest csr;
        try (PEMParser parser = new PEMParser(new FileReader(files[0]))) {
            csr = new JcaPKCS10CertificationRequest((org.bouncycastle.pkcs.PKCS10CertificationRequest) parser.readObject());
        }
        // The CSR must verify with the public key it carries, showing that the matching private
        // key signed it.
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo())));

        KeyStore keyStore = open(files[1], "secret");
        String alias = keyStore.aliases().nextElement();
        RSAPrivateKey key = (RSAPrivateKey) keyStore.getKey(alias, "secret".toCharArray());
        // Equal RSA moduli show that the stored key and the CSR come from one key pair.
        assertEquals(((RSAPublicKey) csr.getPublicKey()).getModulus(), key.getModulus());
    }

    @Test
    public void rejectsInvalidSettings() throws Exception {
        try {
            // A confirmation that differs must fail; the next case expects a 1024-bit RSA key to
            // be rejected as unsupported.
            generate(KeySize.RSA_2048, "secret", "other");
            fail("passwords that differ");
        } catch (CSRGenerationException expected) {
        }
        try {
            generate(KeySize.RSA_1024, "secret", "secret");
            fail("unsupported key size");
        } catch (CSRGenerationException expected) {
        }
    }

    @Test
    public void assemblesKeyWithOrderedChain() throws Exception {
        String[] files = generate(KeySize.RSA_2048, "secret", "secret");
        // Read from the placeholder certificate stored under keyutils, so the leaf built from it
        // matches the generated private key.
        PublicKey publicKey = open(files[1], "secret").getCertificate("keyutils").getPublicKey();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caKeys = generator.generateKeyPair();
        X509Certificate ca = certificate("CN=Test CA", caKeys, "CN=Test CA", caKeys.getPublic());
        X509Certificate leaf = certificate("CN=Test CA", caKeys, "CN=Leaf", publicKey);

        // The file lists the CA before the leaf; the stored chain must come back reversed, with
        // the key's own certificate first.
        String result = AssembleController.getInstance().assemble(
                new CertificateSettings(files[1], "secret"), new PKCS7Settings(writeChain(ca, leaf)));

        assertEquals(files[1], result);
        KeyStore keyStore = open(result, "secret");
        assertArrayEquals(new Certificate[] {leaf, ca}, keyStore.getCertificateChain("keyutils"));

        AssembleController controller = AssembleController.getInstance();
        try {
            // A wrong password fails when the PKCS#12 is loaded, and a chain holding only the CA
            // has no certificate for the key; both must end in PKCS12BuildingException.
            controller.assemble(new CertificateSettings(files[1], "wrong"), new PKCS7Settings(writeChain(ca, leaf)));
            fail("wrong password");
        } catch (PKCS12BuildingException expected) {
        }
        try {
            controller.assemble(new CertificateSettings(files[1], "secret"), new PKCS7Settings(writeChain(ca)));
            fail("chain for another key");
        } catch (PKCS12BuildingException expected) {
        }
    }
}
