package net.sf.galrerex.test;

import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Runs a test suite containing all test cases in the module.
 */
public class CompleteTest
{
	/**
	 * Never instantiated. Only the static main is used.
	 */
	private CompleteTest()
	{
	}

	public static void main(String[] argument)
	{
		TestSuite suite = new TestSuite();

		// Each test class is looked up by name and cached in its static field before it is added.
		suite.addTestSuite(mdlTestClass == null
			? (mdlTestClass = loadClass("net.sf.galrerex.test.MDLTest"))
			: mdlTestClass);

		suite.addTestSuite(daylightTestClass == null
			? (daylightTestClass = loadClass("net.sf.galrerex.test.DaylightTest"))
			: daylightTestClass);

		suite.addTestSuite(iupacTestClass == null
			? (iupacTestClass = loadClass("net.sf.galrerex.test.IUPACTest"))
			: iupacTestClass);

		TestRunner.run(suite);
	}

	static Class mdlTestClass, daylightTestClass, iupacTestClass;

	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException exc)
		{
			// A missing test class becomes an Error, which stops main before TestRunner runs any
			// test.
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
}
