/*
 * Tests for PinUtils: the certificate pin string for a fixed self-signed test certificate, and the
 * CSS rgba text built from a packed ARGB int.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinUtilsTest {
    /**
     * A PEM-encoded certificate, parsed below with the standard X.509 CertificateFactory; only its
     * public key feeds the expected pin.
     */
    private static final String CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBbTCCAROgAwIBAgIUBQdAF0pZK4WXoPYp77DR+t4/i94wCgYIKoZIzj0EAwIw\n"
            + "DDEKMAgGA1UEAwwBYTAeFw0yNjEyMTUwMjQ4MDRaFw0zNjEyMTIwMjQ4MDRaMAwx\n"
            + "CjAIBgNVBAMMAWEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARUGHkewLOGHmma\n"
            + "HLa36Mf36Pen6UKF6BYnSZV+/chyRdtzATZpSqRt2ZSYVmedjLPRV4+PYnTecR1z\n"
            + "42Frcz5qo1MwUTAdBgNVHQ4EFgQUvoV4p+DZva9LOeJT78dQFdZnSxswHwYDVR0j\n"
            + "BBgwFoAUvoV4p+DZva9LOeJT78dQFdZnSxswDwYDVR0TAQH/BAUwAwEB/zAKBggq\n"
            + "hkjOPQQDAgNIADBFAiEAkr8Gr4d2fFfKLCeAcbPPTRqVpNDOBSx6im6Lfo1smIAC\n"
            + "IEcZK2yzEVRGCYX6mf49ZsRgB/QqELum2IBkCpn4InvS\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void pinIsTheBase64Sha256OfThePublicKey() throws Exception {
        // The expected result is the sha256/ prefix followed by the Base64 SHA-256 digest of the
        // DER-encoded public key.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERT.getBytes(StandardCharsets.US_ASCII)));
        // openssl x509 -pubkey | openssl pkey -pubin -outform der | openssl dgst -sha256 -binary | base64
        assertEquals("sha256/FSX1QzRBTcroqCYeMGwoa4NV7tSCEbFVM2KMtFhgs1Y=", PinUtils.sha256Pin(cert));
    }

    @Test
    public void colorBecomesCssRgba() {
        // 0x80DB2B6E splits into alpha 0x80, red 0xDB, green 0x2B and blue 0x6E. That gives red
        // 219, green 43 and blue 110, and alpha 128/255 = 0.50196, shown rounded to three places
        // as 0.502.
        assertEquals("rgba(219,43,110,0.502)", PinUtils.rgbaString(0x80DB2B6E));
    }
}
