/*
 * Checks the JSON form of MsconsValueInformation. An empty reason is written as PMR and a given
 * reason as it stands; the device name and OBIS appear under devname and obisstring. measuretype
 * is written only once the field holds a measure type, which is set here by reflection.
 */
package de.telranix.application.msconsim.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.telranix.application.msconsim.external.mscons.enums.MeasureType;

import java.lang.reflect.Field;

import javax.json.JsonObject;

import org.junit.Test;

public class MsconsValueInformationTest
{

	@Test
	public void toJsonWritesEmptyReasonAsPMRAndMeasureTypeOnlyWhenSet() throws Exception
	{
		MsconsValueInformation info=new MsconsValueInformation("Meter 1","1-1:1.8.0","Z","");
		JsonObject json=info.toJson().build();
		assertEquals("PMR",json.getString("reason"));
		assertEquals("Meter 1",json.getString("devname"));
		assertEquals("1-1:1.8.0",json.getString("obisstring"));
		// A new object has no measure type, so the key is left out.
		assertFalse(json.containsKey("measuretype"));

		// The class has no setter for it; a measure type set on the field is written by name.
		Field f=MsconsValueInformation.class.getDeclaredField("m_Measuretype");
		f.setAccessible(true);
		f.set(info,MeasureType.LOADPROFILE_ZI5);
		// The value is the enum constant's name.
		assertEquals("LOADPROFILE_ZI5",info.toJson().build().getString("measuretype"));
		assertEquals("COM",new MsconsValueInformation("Meter 1","1-1:1.8.0","Z","COM").toJson().build().getString("reason"));
	}

}
