package br.com.jalvalor.keyutils.controller;

import br.com.jalvalor.keyutils.model.CertificateSettings;
import br.com.jalvalor.keyutils.model.PKCS10Settings;
import br.com.jalvalor.keyutils.model.PKCS12Settings;
import br.com.jalvalor.keyutils.model.PKCS7Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v1CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Worker that generates the keys and the CSR and assembles the certificate chain,
 * with the JDK security providers and the Bouncy Castle PKIX library.
 *
 */
public class SDKKeyUtilWorker implements IKeyUtilWorker {

	/**
	 * Alias of the private key in the generated PKCS#12
	 */
	private static final String KEY_ALIAS = "keyutils";

	/**
	 * DN of the placeholder certificate that goes with the private key until the chain is assembled
	 */
	private static final X500Name PLACEHOLDER_DN = new X500Name("CN=Key Utils");

	/**
	 * 365 days in milliseconds, 31,536,000,000; the long literal keeps the product from
	 * overflowing int.
	 */
	private static final long ONE_YEAR = 365L * 24 * 60 * 60 * 1000;

	/**
	 * Replaces the certificate of the private key with the chain read from the file, and rewrites
	 * the same file, whose path is returned.
	 */
	public String loadPKCS7(CertificateSettings certSettings, PKCS7Settings pkcs7Settings)
			throws PKCS12BuildingException {
		String keyFile = certSettings.getPrivateKeyFile();
		// The same password opens the store and the key entry, and protects both when written
		// again.
		char[] password = certSettings.getCertificatePassword().toCharArray();
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keyFile)) {
				keyStore.load(in, password);
			}
			String alias = null;
			// With several key entries, the last one listed is used.
			for (String name : Collections.list(keyStore.aliases())) {
				if (keyStore.isKeyEntry(name))
					alias = name;
			}
			if (alias == null)
				throw new PKCS12BuildingException("O arquivo não contém uma chave privada");
			Key key = keyStore.getKey(alias, password);

			Collection<? extends Certificate> certificates;
			try (InputStream in = new FileInputStream(pkcs7Settings.getFileCertificateChain())) {
				certificates = CertificateFactory.getInstance("X.509").generateCertificates(in);
			}
			// The chain is built around the certificate already stored with the key, so one
			// certificate in the file must carry that public key.
			List<Certificate> chain = orderChain(keyStore.getCertificate(alias).getPublicKey(), certificates);

			// Same alias and password: the entry, placeholder included, is replaced by the key
			// with the ordered chain.
			keyStore.setKeyEntry(alias, key, password, chain.toArray(new Certificate[chain.size()]));
			store(keyStore, keyFile, password);
		} catch (GeneralSecurityException | IOException e) {
			throw new PKCS12BuildingException("Falha ao montar o certificado: verifique os arquivos e a senha", e);
		}
		return keyFile;
	}

	/**
	 * Orders the chain: the certificate of the key first, then the issuer of each one
	 * @param publicKey The public key of the private key
	 * @param certificates The certificates of the chain, in any order
	 * @return the ordered chain
	 * @throws PKCS12BuildingException if no certificate is for the key
	 */
	private List<Certificate> orderChain(PublicKey publicKey, Collection<? extends Certificate> certificates)
			throws PKCS12BuildingException {
		// If several certificates carry the key, the last one is taken.
		X509Certificate next = null;
		for (Certificate certificate : certificates) {
			if (certificate.getPublicKey().equals(publicKey))
				next = (X509Certificate) certificate;
		}
		if (next == null)
			throw new PKCS12BuildingException("A cadeia não contém o certificado da chave privada");

		List<Certificate> chain = new ArrayList<Certificate>();
		// The contains check ends the walk at a self-signed root, whose issuer is itself, and at
		// any loop of issuers; an issuer not in the file ends it too.
		while (next != null && !chain.contains(next)) {
			chain.add(next);
			X509Certificate child = next;
			next = null;
			for (Certificate certificate : certificates) {
				// Issuers are matched by name only; with several certificates of one subject, the
				// last wins.
				if (((X509Certificate) certificate).getSubjectX500Principal().equals(child.getIssuerX500Principal()))
					next = (X509Certificate) certificate;
			}
		}
		return chain;
	}

	public String[] generateCSR(PKCS10Settings pkcs10Settings, PKCS12Settings pkcs12Settings)
			throws CSRGenerationException {
		AssymAlgs alg = pkcs10Settings.getAlgorithmKey();
		// All checks run before any file is written.
		if (!alg.isKeySizeSupported(pkcs10Settings.getKeySize()))
			throw new CSRGenerationException("Tamanho de chave não suportado: " + pkcs10Settings.getKeySize(), null);
		if (!alg.isSignAlgsSupported(pkcs10Settings.getSignatureAlgorithm()))
			throw new CSRGenerationException("Algoritmo de assinatura não suportado: " + pkcs10Settings.getSignatureAlgorithm(), null);
		if (!pkcs12Settings.getPassword().equals(pkcs12Settings.getConfirmPassword()))
			throw new CSRGenerationException("A senha e a confirmação não conferem", null);

		String csrFile = pkcs10Settings.getFilePath();
		// Swaps the last extension for .p12: /tmp/request.csr gives /tmp/request.p12,
		// /tmp/v1.0/request gives /tmp/v1.0/request.p12.
		String keyFile = csrFile.replaceFirst("\\.[^./\\\\]*$", "") + ".p12";
		try {
			// The enum constant name is used as the JCA algorithm name, as RSA.
			KeyPairGenerator generator = KeyPairGenerator.getInstance(alg.name());
			generator.initialize(pkcs10Settings.getKeySize().getSize());
			KeyPair keyPair = generator.generateKeyPair();
			ContentSigner signer = new JcaContentSignerBuilder(pkcs10Settings.getSignatureAlgorithm().getJavaAlg())
					.build(keyPair.getPrivate());

			// the CSR carries no subject: the CA fills it in
			try (JcaPEMWriter writer = new JcaPEMWriter(new FileWriter(csrFile))) {
				writer.writeObject(new JcaPKCS10CertificationRequestBuilder(new X500Name(new RDN[0]), keyPair.getPublic())
						.build(signer));
			}

			// the PKCS#12 needs a certificate with the key: a self-signed placeholder, replaced when assembling
			Date now = new Date();
			// Signed by the same signer as the CSR; the serial is the current time in
			// milliseconds, and it is valid for one year.
			X509Certificate placeholder = new JcaX509CertificateConverter().getCertificate(
					new JcaX509v1CertificateBuilder(PLACEHOLDER_DN, BigInteger.valueOf(now.getTime()), now,
							new Date(now.getTime() + ONE_YEAR), PLACEHOLDER_DN, keyPair.getPublic()).build(signer));
			char[] password = pkcs12Settings.getPassword().toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			// Loading null initializes an empty store; setKeyEntry fails on a store never loaded.
			keyStore.load(null, null);
			keyStore.setKeyEntry(KEY_ALIAS, keyPair.getPrivate(), password, new Certificate[] {placeholder});
			store(keyStore, keyFile, password);
		} catch (GeneralSecurityException | IOException | OperatorCreationException e) {
			throw new CSRGenerationException("Falha ao gravar a chave e o CSR", e);
		}
		return new String[] {csrFile, keyFile};
	}

	/**
	 * Writes a PKCS#12 to a file
	 * @param keyStore The PKCS#12 key store
	 * @param file The file path
	 * @param password The password that protects it
	 */
	private void store(KeyStore keyStore, String file, char[] password) throws GeneralSecurityException, IOException {
		// An existing file is overwritten.
		try (OutputStream out = new FileOutputStream(file)) {
			keyStore.store(out, password);
		}
	}

	/**
	 * All the asymmetric algorithms are supported.
	 */
	public AssymAlgs[] getAlgorithmsKey() {
		return AssymAlgs.values();
	}
}
