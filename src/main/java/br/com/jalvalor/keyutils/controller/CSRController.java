package br.com.jalvalor.keyutils.controller;

import br.com.jalvalor.keyutils.model.PKCS10Settings;
import br.com.jalvalor.keyutils.model.PKCS12Settings;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * CSR Control: implements a singleton pattern for interfacing the UI with the backend.
 *
 */
public class CSRController {

	/**
	 * Instance of singleton
	 */
	private static CSRController instance;
	
	private IKeyUtilWorker worker = new SDKKeyUtilWorker();
	
	/**
	 * Private constructor for singleton
	 */
	private CSRController() {
	}

	/**
	 * getInstance method to get singleton pattern Instance
	 * @return instance
	 */
	public static CSRController getInstance() {
		// Created lazily on first call and reused afterwards.
		if (instance == null)
			instance = new CSRController();
		return instance;
	}
	

	/** Generates the keys and the CSR.
	 * 
	 * @param pkcs10Settings The PKCS#10 (CSR) settings
	 * @param pkcs12Settings The PKCS #12 settings
	 * @return PEM-encoded string for the CSR
	 * @throws IOException 
	 * @throws CSRGenerationException
	 */
	public String[] generateKeys(PKCS10Settings pkcs10Settings, PKCS12Settings pkcs12Settings) 
	throws IOException, CSRGenerationException {
		// The worker's result array is returned as is.
		return worker.generateCSR(pkcs10Settings, pkcs12Settings);
	}
	
	/**
	 * Gets the possible list of asymmetric algorithms (for a combo box)
	 * @return the possible (supported) asymmetric algorithms
	 */
	@SuppressWarnings("unchecked")
	public DefaultComboBoxModel getAsymmetricKeys() {
		
		// The capacity is only a starting size, because Vector grows as entries are added.
		Vector algorithms = new Vector(2);
		
		// Empty first entry meaning "no selection"
		algorithms.add(null);

		// Worker algorithms follow the null entry in the worker's order, so combo index i + 1
		// holds worker element i.
		algorithms.addAll(Arrays.asList(worker.getAlgorithmsKey()));
		
		return new DefaultComboBoxModel ( algorithms );
	}
	
	/**
	 * Gets the possible RSA key sizes (for a combo box)
	 * @param alg The algorithm whose possible sizes are to be returned
	 * @return the possible (supported) RSA sizes
	 */
	@SuppressWarnings("unchecked")
	public DefaultComboBoxModel getAsymmetricKeySizes(AssymAlgs alg) {
		// A null alg throws NullPointerException. Entries keep the enum's order, so RSA shows 2048
		// then 4096.
		Vector keySizes = new Vector(4);
		keySizes.addAll(Arrays.asList(alg.getSupportedSizes()));
		return new DefaultComboBoxModel ( keySizes );
	}
	

	/**
	 * Gets the possible RSA signature algorithms (for a combo box)
	 * @param alg The algorithm whose possible algs are to be returned
	 * @return the possible (supported) RSA signature algs
	 */
	@SuppressWarnings("unchecked")
	public DefaultComboBoxModel getSignatureAlgorithms(AssymAlgs alg) {
		// Order matches the enum's array, so RSA lists SHA256_RSA before SHA512_RSA.
		Vector signAlgs = new Vector(4);
		signAlgs.addAll(Arrays.asList(alg.getSupportedSignAlgs()));
		return new DefaultComboBoxModel ( signAlgs );
	}



}
