package net.sf.galrerex.util;

import java.io.Reader;

/**
 * A Reader over a String whose ready() turns false once everything is read, so that a caller can
 * loop on ready(); java.io.StringReader's stays true.
 */
public class StringReader extends Reader
{
	private String text;
	private int position = 0;

	public StringReader(String text)
	{
		this.text = text;
	}

	public int read(char[] buffer, int offset, int length)
	{
		// At the end of the text this returns -1, as Reader requires. A null text throws
		// NullPointerException here.
		if (position >= text.length())
			return -1;

		// This reads no more than what remains; for example, 10 characters left and a length of
		// 4096 read 10.
		int count = Math.min(length, text.length() - position);

		text.getChars(position, position + count, buffer, offset);
		position += count;

		return count;
	}

	public boolean ready()
	{
		return position < text.length();
	}

	public void close()
	{
	}
}
