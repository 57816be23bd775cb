package br.com.jalvalor.keyutils.controller;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Possible signature algorithms to be selected for the PKCS#10
 * 
 */
public enum SignAlgs {
	SHA256_RSA("SHA256withRSA"),
	SHA512_RSA("SHA512withRSA");

	private String javaAlg;
	/**
	 * Keyed by JCA name; get gives null for a name not listed.
	 */
	private static final Map<String, SignAlgs> lookup = new HashMap<String, SignAlgs>();
	
	static {
		// Runs after the constants exist, so each javaAlg is already set.
		for (SignAlgs sa : EnumSet.allOf(SignAlgs.class))
			lookup.put(sa.getJavaAlg(), sa);
	}
	
	private SignAlgs(String javaAlg)
	{
		this.javaAlg = javaAlg;
	}

	/**
	 * @return the JCA name of the signature algorithm
	 */
	public String getJavaAlg() {
		return javaAlg;
	}
	
	public static SignAlgs get(String javaAlg) {
		return lookup.get(javaAlg);
	}

}
