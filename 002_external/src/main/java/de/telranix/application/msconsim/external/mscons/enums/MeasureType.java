/*
 * Four measure types, each carrying a fixed integer code returned by getValue: 6, 8, 9 and 29.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum MeasureType
	{
		MAXIMUM(6),COUNTERVALUE_ZI1(8),FEED_ZI2(9),LOADPROFILE_ZI5(29);

		private final int m_Val;

		MeasureType(int v)
		{
			m_Val=v;
		}

		public int getValue()
		{
			return m_Val;

		}
	}
