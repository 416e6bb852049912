/*
 * Stand-in for the net.sf.octet package that this project imports, which no registry serves: a small
 * working replacement with only the members that the project calls.
 */
package net.sf.octet.error;

/**
 * Thrown when a representation asks for something that cannot be built.
 */
public class IllegalRepresentationException extends RuntimeException
{
	public IllegalRepresentationException(String message)
	{
		super(message);
	}
}
