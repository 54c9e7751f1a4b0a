/*
 * Holds a password and role pair that is set once and only read afterwards.
 */
package com.solnotec.data;

public class Users
{
	private String pass;
	private String role;

	public Users(String pass, String role)
	{
		this.pass = pass;
		this.role = role;
	}

	public String getPass()
	{
		return pass;
	}

	public String getRole()
	{
		return role;
	}
}
