/*
 * Stand-in for the net.sf.ninja package that this project imports, which no registry serves: a
 * small working replacement with only the members that the project calls.
 */
package net.sf.ninja.test;

/**
 * Strings that tests read.
 */
public class TestStrings
{
	public static String getBenzene()
	{
		return "InChI=1/C6H6/c1-2-4-6-5-3-1/h1-6H";
	}
}
