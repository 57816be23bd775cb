/*
 * Lists the asymmetric algorithms offered for PKCS#12, each with the key sizes and signature
 * algorithms it accepts and a provider name. The two checks below test a chosen size or signature
 * algorithm against those arrays.
 */
package br.com.jalvalor.keyutils.controller;

import java.security.InvalidParameterException;

/**
 * Possible asymmetric keys to be selected in PKCS#12
 */
public enum AssymAlgs {
	RSA(
		new KeySize [] {KeySize.RSA_2048, KeySize.RSA_4096},
		new SignAlgs [] {SignAlgs.SHA256_RSA, SignAlgs.SHA512_RSA},
		"J128");
	
	private KeySize[] supportedSizes;
	private SignAlgs[] supportedSignAlgs;
	private String providerName;
	
	private AssymAlgs(KeySize [] sizes, SignAlgs[] signAlgs, String provName) {
		// Rejects a null or empty size or signature list, but the provider name may be null.
		// Constants are built during class initialization, so a throw here fails loading the enum.
		if (sizes == null || sizes.length == 0 || signAlgs == null || signAlgs.length == 0 )
			throw new InvalidParameterException("Todos os parâmetros devem ser fornecidos");
		this.supportedSizes = sizes; this.supportedSignAlgs = signAlgs; this.providerName = provName;
	}

	public KeySize[] getSupportedSizes() {
		return supportedSizes;
	}

	public SignAlgs[] getSupportedSignAlgs() {
		return supportedSignAlgs;
	}

	public String getProviderName() {
		return providerName;
	}
		
	public boolean isKeySizeSupported(KeySize kSize) {
		boolean result = false;
		// Linear scan compared by identity. For example, RSA with RSA_1024 returns false, because
		// only 2048 and 4096 are listed. A null argument also gives false.
		for (int i=0; i < this.supportedSizes.length; i++) {
			if (this.supportedSizes[i] == kSize) {
				result=true; break;
			}
		}
		return result;
	}
	
	public boolean isSignAlgsSupported(SignAlgs sAlg) {
		boolean result = false;
		for (int i=0; i < this.supportedSignAlgs.length; i++) {
			if (this.supportedSignAlgs[i] == sAlg) {
				result=true; break;
			}
		}
		return result;
	}
}
