/*
 * A mutable static flag, so a test that clears it must set it back.
 */
package qr.scan.result.actions;

/**
 * Whether ScanResult and CreateResult show ads.
 */
public final class AdConfig {
    public static boolean adsEnabled = true;
}
