/*
 * Holds a code and a name; toString returns nameN, which is null until setNameN is called, and no
 * getter reads it.
 */
package net.teltator.model.entity;

public class Np{

	private int codeN;
	private String nameN;

	public static final String mapp_code = "CodeN";
	public static final String mapp_name = "NameN";

	public int getCodeN() {
		return codeN;
	}

	public void setCodeN(int code) {
		codeN = code;
	}

	public void setNameN(String name) {
		nameN = name;
	}

	@Override
	public String toString() {
		return nameN;
	}
}
