/*
 * Pairs each date-time layout with a three-digit format code. getValue returns the code, and
 * getDTMFormat maps a code back to its constant.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum DTMFormat
	{
		CCYYMM("610"),CCYYMMDD("102"),CCYYMMDDHHMM("203"),CCYYMMDDHHMMZZZ("303"),CCYYMMDDHHMMSSZZZ("304");

		private final String val;

		DTMFormat(String v)
		{
			val=v;
		}

		public String getValue()
		{
			return val;
		}

		public static DTMFormat getDTMFormat(String formatcode)
		{
			switch (formatcode)
			{
			case "610":
				return CCYYMM;
			case "102":
				return CCYYMMDD;
			case "203":
				return CCYYMMDDHHMM;
			case "303":
				return CCYYMMDDHHMMZZZ;
			case "304":
				return CCYYMMDDHHMMSSZZZ;
			default:
				// A code outside the five listed fails with IllegalStateException, and a null code
				// makes the string switch throw NullPointerException.
				throw new IllegalStateException("unknown case: "+formatcode);
			}
		}
	}
