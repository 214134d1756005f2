package com.ibm.CORBA.ras;

/**
 * The ORB's trace switch and trace logger.
 */
public class ORBRas
{
    // on when the system property com.ibm.CORBA.Debug is "true" as this class loads
    public static boolean isTrcLogging = Boolean.getBoolean("com.ibm.CORBA.Debug");
    public final static Logger orbTrcLogger = new Logger();

    /**
     * Writes one line to System.err for each entry, but only while trace logging is on.
     */
    public static class Logger
    {
        public void trace(long type, String className, String methodName, String text)
        {
            if ( isTrcLogging )
                System.err.println(Long.toHexString(type) + " " + className + "." + methodName + " " + text);
        }

        public void exception(long type, String className, String methodName, Exception e)
        {
            trace(type, className, methodName, e.toString());
        }
    }
}
