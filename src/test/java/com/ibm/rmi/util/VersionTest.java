/*
 * Tests the ORB version class and the partner-version check by sending both standard output and
 * standard error into one buffer and comparing what was printed with the expected lines. Tests
 * change the java.version property and the ORBRas trace switch. The @After method puts back the
 * streams, the property and the switch saved when the class loaded, so each test starts from the
 * same state.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.*;

import com.ibm.CORBA.ras.ORBRas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class VersionTest
{
    /**
     * Saved once, before any test swaps the streams, so restore can always put back the real ones.
     */
    private final static PrintStream out = System.out;
    private final static PrintStream err = System.err;
    private final static String javaVersion = System.getProperty("java.version");
    private final static boolean trcLogging = ORBRas.isTrcLogging;
    /**
     * JUnit makes a new instance for each test, so each test's buffer holds only that test's
     * output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capture()
    {
        // Autoflush makes each println reach the buffer before the assertions read it.
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
    }

    @After
    public void restore()
    {
        System.setOut(out);
        System.setErr(err);
        System.setProperty("java.version", javaVersion);
        ORBRas.isTrcLogging = trcLogging;
    }

    @Test
    public void mainPrintsTheVersionLine()
    {
        Version.main(new String[0]);
        assertEquals("IBM Java ORB build cxppc321411-20030930 version 14:1" + System.lineSeparator(),
                     printed.toString());
    }

    @Test
    public void callerReadsTheVersions()
    {
        assertEquals("IBM Java ORB build cxppc321411-20030930", Version.asString());
        assertEquals("cxppc321411-20030930", Version.getBuildLevel());
        assertEquals(0x14, Version.getVersionMajor());
        assertEquals(1, Version.getVersionMinor());
        assertEquals("14:1", Version.PARTNER_VERSION);
    }

    @Test
    public void checkVersionsPassesOnTheRunningJdkAndRefusesA13Jdk()
    {
        // This call must run before java.version is changed, because it checks the running JDK.
        Version.checkVersions();
        // Tracing is switched on so that the refused check also writes its exception entry to the
        // captured stream.
        ORBRas.isTrcLogging = true;
        System.setProperty("java.version", "1.3.1");
        try {
            Version.checkVersions();
            fail("INITIALIZE expected");
        }
        catch (INITIALIZE e) {
            assertEquals(0x4942F505, e.minor);
            assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
        }
        String log = printed.toString();
        assertTrue(log, log.startsWith("Cannot use a 1.4.x ORB with a 1.3.x JDK"));
        // The Logger prints the type with Long.toHexString, so 1008 is the type in hex.
        assertTrue(log, log.contains("1008 com.ibm.rmi.util.Version.checkVersions:149 java.lang.Exception"));
    }

    @Test
    public void checkVersionsPassesAVersionWithFewerThanTwoDots()
    {
        // "21" has no dots, and the check must still pass.
        System.setProperty("java.version", "21");
        Version.checkVersions();
    }

    @Test
    public void logVersionsTracesOnlyWhenOn()
    {
        ORBRas.isTrcLogging = false;
        Version.logVersions();
        assertEquals("", printed.toString());
        ORBRas.isTrcLogging = true;
        Version.logVersions();
        // A blank log would split into one empty string, so the count of two also shows that both
        // entries were written.
        String[] lines = printed.toString().split(System.lineSeparator());
        assertEquals(2, lines.length);
        assertEquals("2010 com.ibm.rmi.util.Version.logVersions:110 " + Version.FULL, lines[0]);
        assertEquals("2010 com.ibm.rmi.util.Version.logVersions:114 " + System.getProperty("java.fullversion"),
                     lines[1]);
    }

    @Test
    public void isORB14OrGreaterAtItsBoundary()
    {
        // The boundary pair (0x14, 0) passes, a minor of -1 under the same major fails, a lower
        // major fails whatever its minor, and a higher major passes with minor 0.
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 0x14, (short) 0));
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 0x14, (short) -1));
        assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 0x13, (short) 5));
        assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 0x15, (short) 0));
    }
}
