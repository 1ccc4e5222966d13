/*
 * Reports the platform this build targets by returning a fixed loader name.
 */
package architectury_inject_EPODIndustries_common_5c08283bed094a7da94c1e12f64dff88_3e1c4273b15ef815c2cfa3c0a0fe960381e47b542e99e6dff03205d3ad60d132epodcommon1211114devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
