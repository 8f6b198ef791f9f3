/*
 * Serializable holder for one numeric value with its minimum, maximum and average, plus start and
 * stop times as longs. All five fields default to zero, and toJson writes them under fixed keys.
 */
package de.telranix.application.msconsim.external;

import java.io.Serializable;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

public final class Value implements Serializable
{
	private static final long serialVersionUID=160282L;
	private double m_Min=0.0d;
	private double m_Max=0.0d;
	private double m_Avg=0.0d;
	private long m_Start=0;
	private long m_Stop=0;

	public Value()
	{
	}

	/**
	 * Sets all three statistics from one reading, so a single sample of 4.5 gives min, max and avg
	 * of 4.5 each.
	 */
	public void setMinMaxAvg(double value)
	{
		m_Avg=value;
		m_Max=value;
		m_Min=value;
	}

	public void setStartDate(long start)
	{
		m_Start=start;
	}

	public void setEndDate(long stop)
	{
		m_Stop=stop;
	}

	public JsonObjectBuilder toJson()
	{
		var obj=Json.createObjectBuilder();
		obj.add("min",m_Min);
		obj.add("max",m_Max);
		obj.add("avg",m_Avg);
		obj.add("start",m_Start);
		obj.add("stop",m_Stop);
		return obj;
	}

	public static String test()
	{
		return "MyValue class here";
	}

	public double getMin()
	{
		return m_Min;
	}

	public double getMax()
	{
		return m_Max;
	}

	public double getAvg()
	{
		return m_Avg;
	}

	public long getStartDate()
	{
		return m_Start;
	}

	public long getStopDate()
	{
		return m_Stop;
	}

}
