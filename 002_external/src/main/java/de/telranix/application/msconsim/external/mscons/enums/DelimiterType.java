/*
 * Lists six delimiter kinds, from segment down to decimal separator.
 */
package de.telranix.application.msconsim.external.mscons.enums;

public enum DelimiterType
	{
		SEGMENT, FIELD, FIELD_REPEAT, COMPONENT, SUB_COMPONENT, DECIMAL_SEPARATOR
	}
