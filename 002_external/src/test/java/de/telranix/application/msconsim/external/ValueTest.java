/*
 * Checks that one reading sets min, max and average alike and that toJson writes exactly those
 * three plus start and stop. It also checks that a value read back from Java serialisation gives
 * equal JSON.
 */
package de.telranix.application.msconsim.external;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.json.JsonObject;

import org.junit.Test;

public class ValueTest
{

	@Test
	public void oneReadingSetsMinMaxAvgInJsonAndSurvivesSerialisation() throws Exception
	{
		Value v=new Value();
		v.setMinMaxAvg(5.0);
		v.setStartDate(1000L);
		v.setEndDate(2000L);
		JsonObject json=v.toJson().build();
		// Five keys: min, max, avg, start, and stop, which holds the end date.
		assertEquals(5,json.size());
		assertEquals(5.0,json.getJsonNumber("min").doubleValue(),0);
		assertEquals(5.0,json.getJsonNumber("max").doubleValue(),0);
		assertEquals(5.0,json.getJsonNumber("avg").doubleValue(),0);
		assertEquals(1000L,json.getJsonNumber("start").longValue());
		assertEquals(2000L,json.getJsonNumber("stop").longValue());

		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		try (ObjectOutputStream out=new ObjectOutputStream(bytes))
		{
			out.writeObject(v);
		}
		Value read=(Value)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Comparing whole JSON objects checks every written field at once.
		assertEquals(json,read.toJson().build());
	}

}
