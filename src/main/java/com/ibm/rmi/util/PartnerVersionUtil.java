package com.ibm.rmi.util;

/**
 * Holds the partner version of this ORB build, the pair of shorts that tells a partner ORB which
 * ORB it talks to, and compares such pairs with that of the first 1.4 ORB.
 */
public class PartnerVersionUtil
{
    // this build's partner version, a 1.4.1 ORB; the major is shown in hex
    private final static short ORB_MAJOR = 0x14;
    private final static short ORB_MINOR = 1;
    // the partner version of the first 1.4 ORB
    private final static short ORB14_MAJOR = 0x14;
    private final static short ORB14_MINOR = 0;

    public static short getORB_MAJOR()
    {
        return ORB_MAJOR;
    }

    public static short getORB_MINOR()
    {
        return ORB_MINOR;
    }

    /**
     * Tells whether a partner version is that of a 1.4 ORB or a later one.
     *
     * @return true when the pair is at or past the first 1.4 ORB's pair
     */
    public static boolean isORB14OrGreater(short major, short minor)
    {
        return major > ORB14_MAJOR || (major == ORB14_MAJOR && minor >= ORB14_MINOR);
    }
}
