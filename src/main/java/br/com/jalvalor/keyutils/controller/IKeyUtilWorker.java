package br.com.jalvalor.keyutils.controller;

import br.com.jalvalor.keyutils.model.CertificateSettings;
import br.com.jalvalor.keyutils.model.PKCS10Settings;
import br.com.jalvalor.keyutils.model.PKCS12Settings;
import br.com.jalvalor.keyutils.model.PKCS7Settings;

/**
 * Defines the interface that the Worker that communicates with the security engine must
 * present to the facades
 * 
 *
 */

public interface IKeyUtilWorker {

	/** 
	 * This method is called to compose the PKCS#7, composing the certificate with the private key
	 * @param certSettings The certificate settings
	 * @param pkcs7Settings The PKCS7 Settings
	 * @return PKCS#7 String
	 * @throws PKCS12BuildingException 
	 */
	public abstract String loadPKCS7(CertificateSettings certSettings,
			PKCS7Settings pkcs7Settings) throws PKCS12BuildingException;

	/** Generates the keys and the CSR.
	 * 
	 * @param pkcs10Settings The PKCS#10 (CSR) settings
	 * @param pkcs12Settings The PKCS #12 settings
	 * @return PEM-encoded string for the CSR
	 * @throws CSRGenerationException
	 */
	public abstract String[] generateCSR(PKCS10Settings pkcs10Settings,
			PKCS12Settings pkcs12Settings) throws CSRGenerationException;

	
	/**
	 * Gets the possible list of asymmetric algorithms (for a combo box)
	 * @return the possible (supported) asymmetric algorithms
	 */
	public AssymAlgs[] getAlgorithmsKey();
}
