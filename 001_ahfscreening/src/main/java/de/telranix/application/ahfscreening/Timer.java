/*
 * Measures wall-clock milliseconds elapsed since construction and reports them as "name:Nms",
 * either as a string or as an INFO log entry.
 */
package de.telranix.application.ahfscreening;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

class Timer
{
    /**
     * Captured when the object is created, so every result counts from construction.
     */
    private final long m_StartTime = new Date().getTime();
    private final String m_Name;

    public Timer(String n)
    {
        m_Name = n;
    }

    public String getResult()
    {
        return m_Name + ":" + ((new Date().getTime()) - m_StartTime) + "ms";
    }

    public void logResult()
    {
        Logger.getLogger(Timer.class.getName()).log(Level.INFO, getResult());
    }

    /**
     * Logs under the given class's logger name instead of Timer's.
     */
    public void logResult(Class clazz)
    {
        Logger.getLogger(clazz.getName()).log(Level.INFO, getResult());
    }
}
