/*
 * Maps key sizes in bits to constants. The static block fills a map keyed by size so get(int)
 * resolves a number, returning null for unlisted sizes such as 3072.
 */
package br.com.jalvalor.keyutils.controller;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Possible asymmetric key sizes to be selected in PKCS#12
 * 
 */
public enum KeySize {
	RSA_1024(1024),
	RSA_2048(2048),
	RSA_4096(4096);

	private int size;
	private static final Map<Integer, KeySize> lookup = new HashMap<Integer, KeySize>();
	
	static {
		for (KeySize ks : EnumSet.allOf(KeySize.class))
			lookup.put(ks.getSize(), ks);
	}
	
	private KeySize(int size)
	{
		this.size = size;
		
	}
	public int getSize() {
		return size;
	}
	
	public static KeySize get(int size) {
		return lookup.get(size);
	}
	
	/**
	 * Returns the bare number, e.g. "2048", which combo boxes show.
	 */
	public String toString() {
		return "" + size;
	}

}
