/*
 * Checks that getDTMFormat maps each format's code back to that same constant and throws
 * IllegalStateException for a code that no format has.
 */
package de.telranix.application.msconsim.external.mscons.enums;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DTMFormatTest
{

	@Test
	public void getDTMFormatReadsBackEveryCode()
	{
		for (DTMFormat f : DTMFormat.values())
		{
			assertSame(f,DTMFormat.getDTMFormat(f.getValue()));
		}
	}

	@Test(expected=IllegalStateException.class)
	public void getDTMFormatRejectsAnUnknownCode()
	{
		DTMFormat.getDTMFormat("999");
	}

}
