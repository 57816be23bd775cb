package br.com.jalvalor.keyutils.controller;

import br.com.jalvalor.keyutils.model.CertificateSettings;
import br.com.jalvalor.keyutils.model.PKCS7Settings;

/**
 * Assemble Control: implements a singleton pattern for interfacing the UI with the backend.
 *
 */
public class AssembleController {

	/**
	 * Instance of singleton
	 */
	private static AssembleController instance;
	
	private IKeyUtilWorker worker = new SDKKeyUtilWorker();
	
	/**
	 * Private constructor for singleton
	 */
	private AssembleController() {
	}

	/**
	 * getInstance method to get singleton pattern Instance
	 * @return instance
	 */
	public static AssembleController getInstance() {
		// Built on first call; every later call returns the same controller and therefore the same
		// worker.
		if (instance == null)
			instance = new AssembleController();
		return instance;
	}


	/**
	 * This method is called to compose the PKCS#7, composing the certificate with the private key
	 * @param certSettings The certificate settings
	 * @param pkcs7Settings The PKCS7 Settings
	 * @return PKCS#7 String
	 * @throws PKCS12BuildingException 
	 */
	public String assemble(CertificateSettings certSettings, PKCS7Settings pkcs7Settings)
			throws PKCS12BuildingException {
		// Any PKCS12BuildingException from the worker reaches the caller unchanged.
		return worker.loadPKCS7(certSettings, pkcs7Settings);
	}
}
