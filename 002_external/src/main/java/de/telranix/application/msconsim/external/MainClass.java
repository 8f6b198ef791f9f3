package de.telranix.application.msconsim.external;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MainClass
{

	/**
	 * Logs the message at INFO level under this class's logger.
	 */
	public static void log(String message)
	{
		// Loggers are looked up by name on every call; java.util.logging returns the same logger
		// for the same name.
		Logger.getLogger(MainClass.class.getName()).log(Level.INFO,message);
	}

}
