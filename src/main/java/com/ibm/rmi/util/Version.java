package com.ibm.rmi.util;

import com.ibm.CORBA.ras.ORBRas;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class Version
{
    public final static String PROJECT_NAME = "IBM Java ORB";
    public final static String BUILD = "cxppc321411-20030930";
    public final static String FULL = PROJECT_NAME + " build " + BUILD;
    // the partner ORB version as "<major in hex>:<minor>"
    public final static String PARTNER_VERSION = Integer.toHexString(getVersionMajor()) + ":" + getVersionMinor();
    /**
     * PARTNER_VERSION is declared above, so it is already set when MAIN is built during class
     * initialization.
     */
    public final static String MAIN = PROJECT_NAME + " build " + BUILD + " version " + PARTNER_VERSION;
    private final static String thisClassName = "com.ibm.rmi.util.Version";

    public static String asString()
    {
        return FULL;
    }

    public static String getBuildLevel()
    {
        return BUILD;
    }

    /**
     * Returns the value of the major component of the ORB protocol version implemented within
     * this build.  See <code>getVersionMinor()</code>
     *
     * @return value of major component of the ORB protocol version implemented in this ORB
     */
    public static short getVersionMajor()
    {
        return PartnerVersionUtil.getORB_MAJOR();
    }

    /**
     * Returns the value of the minor component of the ORB protocol version implemented in this ORB.
     *
     * @return value of minor component of the ORB protocol version implemented in this ORB
     */
    public static short getVersionMinor()
    {
        return PartnerVersionUtil.getORB_MINOR();
    }

    /**
     * Returns the base Java version without the patch number.  For instance JDK 1.3.1.6 will be returned
     * as just "1.3".
     *
     * @return base Java version, such as "1.4"
     */
    private static String getBaseversion()
    {
        // "1.4.2" gives "1.4"; a version with fewer than two dots, e.g. "21" or "1.4", comes back
        // whole. A null property throws.
        String version = (String) AccessController.doPrivileged(new
                PrivilegedAction() {
                    public Object run() {
                        return System.getProperty("java.version");
                    }
                }
        );
        // chop off the patch number to leave just the major.minor part
        int patchDot = version.indexOf('.', version.indexOf('.') + 1);
        return patchDot < 0 ? version : version.substring(0, patchDot);
    }

    private static String fullversion = null;
    private static String getFullversion()
    {
        return (String) AccessController.doPrivileged(new
                PrivilegedAction() {
                    public Object run() {
                        return System.getProperty("java.fullversion");
                    }
                }
        );
    }

    /** Logs the versions of the running ORB and the JDK.
     */
    public static void logVersions()
    {
        if ( ORBRas.isTrcLogging ) {
            // The full version is read only once, and only when trace logging is on.
            if (fullversion == null)
                fullversion = getFullversion();

            ORBRas.orbTrcLogger.trace(0x2010, thisClassName, "logVersions:110", FULL);
            ORBRas.orbTrcLogger.trace(0x2010, thisClassName, "logVersions:114", fullversion);
        }
    }

    /** <p>Checks the version partnership between the runtime's and the ORB's.
     * If a 1.3.x ORB runs on a 1.4 or later JDK, or a 1.4.x ORB runs on a
     * JDK older than 1.4, INITIALIZE is thrown.</p>
     */
    public static void checkVersions()
    {
        String thisMethodName = "checkVersions:149";
        String throwMsg = "";
        // Failures here or in the parse below happen outside the try block, so they reach the
        // caller as they are rather than as INITIALIZE.
        String baseversion = getBaseversion();
        short vMajor = getVersionMajor();
        short vMinor = getVersionMinor();
        double baseDouble = Double.valueOf(baseversion).doubleValue();

        // Any mismatch is logged and then rethrown as INITIALIZE with COMPLETED_NO. The message
        // also goes to System.err first.
        try {
            if ( !PartnerVersionUtil.isORB14OrGreater(vMajor, vMinor) &&
                 (baseDouble >= 1.4) ) {
                throwMsg = "Cannot use a 1.3.x ORB with a 1.4.x JDK";
                System.err.println( throwMsg );
                throw new java.lang.Exception( throwMsg );
            }

            // This is the opposite test of the one above, so at most one of the two fires.
            if ( PartnerVersionUtil.isORB14OrGreater(vMajor, vMinor) &&
                 (baseDouble < 1.4) ) {
                throwMsg = "Cannot use a 1.4.x ORB with a 1.3.x JDK";
                System.err.println( throwMsg );
                throw new java.lang.Exception( throwMsg );
            }
        }
        catch (Exception e)
        {
            ORBRas.orbTrcLogger.exception(0x1008, thisClassName, thisMethodName, e);
            throw new INITIALIZE(e.toString(), 0x4942F505, CompletionStatus.COMPLETED_NO);
        }
    }


    /**
     * Prints the build and partner version line.
     */
    public static void main (String[] args)
    {
       System.out.println(MAIN);
    }
}
