/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.error;

/**
 * Thrown when a builder is handed a proxy that it did not create, or one that has expired.
 */
public class NoSuchProxyException extends RuntimeException
{
	public NoSuchProxyException(String message)
	{
		super(message);
	}

	public NoSuchProxyException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
