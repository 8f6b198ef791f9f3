/*
 * Holds the identifying data for one measured value: device name, OBIS code and type, a reason,
 * and sign, tariff, value number and measure type. toJson copies these fields into a JSON builder
 * under fixed keys and logs through MainClass.
 */
package de.telranix.application.msconsim.external;

import de.telranix.application.msconsim.external.mscons.enums.MeasureType;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

public class MsconsValueInformation
{

	private String m_DeviceName;
	private String m_Obis;
	private String m_ObisType;

	private String m_ObisString;
	private boolean m_Positive;
	private int m_Tarriff;
	private int m_ValueNo;
	private MeasureType m_Measuretype;
	private final String m_Reason;

	public JsonObjectBuilder toJson()
	{
		var obj=Json.createObjectBuilder();
		// The reason must be non-null because isEmpty is called on it, and an empty reason is
		// written as PMR, so a reason of "" produces "reason":"PMR".
		obj.add("reason",m_Reason.isEmpty() ? "PMR" : m_Reason);
		// JsonObjectBuilder.add rejects null strings, so the device name, OBIS code and OBIS type
		// must be non-null when toJson runs.
		obj.add("devname",m_DeviceName);
		obj.add("obis",m_Obis);
		obj.add("obistype",m_ObisType);
		obj.add("obisstring",m_ObisString);
		obj.add("positive",m_Positive);
		obj.add("tarriff",m_Tarriff);
		obj.add("valueno",m_ValueNo);
		// With no measure type set, the measuretype key is left out entirely rather than written
		// as null.
		if (m_Measuretype!=null)
		{
			obj.add("measuretype",m_Measuretype.name());
		}
		MainClass.log("MsconsValueInformation Json created");
		return obj;
	}

	public int getValueNo()
	{
		return m_ValueNo;
	}

	public MeasureType getMeasuretype()
	{
		return m_Measuretype;
	}

	public boolean isPositive()
	{
		return m_Positive;
	}

	public int getTarriff()
	{
		return m_Tarriff;
	}

	public MsconsValueInformation(String deviceName,String obis,String obistype,String reason)
	{
		m_Reason=reason;
		m_DeviceName=deviceName;
		m_ObisString=obis;
		m_Obis=obis;
		m_ObisType=obistype;
	}

	public String getDeviceName()
	{
		return m_DeviceName;
	}

	public String getOBIS()
	{
		return m_ObisString;
	}

}
