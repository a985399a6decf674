/*
 * Checks the AppsFlyer and Firebase Lua functions by what their SDKs log under each tag and by
 * what the record callback receives.
 */
package velmeren.plugin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class AnalyticsTest extends PluginCase {

    @Test
    public void appsFlyerInitStartsTrackingOnce() {
        // Two inits, yet one startTracking and one dataloaded event: a repeated init does nothing.
        lua("library.appsFlyerInit('dev-key', record) library.appsFlyerInit('dev-key', record)");
        assertEquals("AppsFlyer dataloaded", events());
        assertEquals("startTracking plugin.library with dev key dev-key", logged("AppsFlyer"));
    }

    @Test
    public void appsFlyerTrackEventSendsTypedValues() {
        lua("library.appsFlyerInit('dev-key', record) library.appsFlyerTrackEvent('buy', 'qty:3,price:2.5,item:sword')");
        // Each value is typed from its text, 3 as Integer, 2.5 as Double, sword as String, and the
        // log lists them as item, price, qty rather than in input order.
        assertEquals("trackEvent buy item=sword (String) price=2.5 (Double) qty=3 (Integer)",
                logged("AppsFlyer").split("\n")[1]);
    }

    @Test
    public void appsFlyerTrackEventSendsNothingBeforeInitAndSkipsABadPair() {
        lua("library.appsFlyerTrackEvent('buy', 'qty:3')");
        // The call before init sends nothing; 'price' with no colon is dropped while qty:3 still
        // goes, and an empty string sends the event with no values.
        lua("library.appsFlyerInit('dev-key', record) library.appsFlyerTrackEvent('buy', 'qty:3,price')"
                + " library.appsFlyerTrackEvent('open', '')");
        assertEquals("startTracking plugin.library with dev key dev-key\ntrackEvent buy qty=3 (Integer)\ntrackEvent open",
                logged("AppsFlyer"));
    }

    @Test
    public void appsFlyerTrackRevenueWithoutReceiptSendsPurchase() {
        // record is the third argument, so it gets only the revenue result; with no key, signature
        // or purchase the revenue goes straight out as af_purchase.
        lua("library.appsFlyerInit('dev-key', function() end, record) library.appsFlyerTrackRevenue('EUR', 1.99, 'gems_100')");
        assertEquals("success", events());
        assertEquals("trackEvent af_purchase af_content_id=gems_100 (String) af_currency=EUR (String) af_revenue=1.99 (Double)",
                logged("AppsFlyer").split("\n")[1]);
    }

    @Test
    public void appsFlyerTrackRevenueValidatesThePurchaseSignature() throws Exception {
        // A fresh 2048-bit RSA pair signs the purchase text with SHA1withRSA; Lua gets the public
        // key in its X.509 encoding and the signature, both in Base64.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(purchase.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        lua("library.appsFlyerInit('dev-key', function() end, record)\n"
                + "key, purchase = '" + publicKey + "', '" + purchase + "'\n"
                + "library.appsFlyerTrackRevenue('EUR', 1.99, 'gems_100', key, '" + signature + "', purchase)\n"
                + "library.appsFlyerTrackRevenue('EUR', 1.99, 'gems_100', key, 'AAAA', purchase)");
        // The true signature gives success, the made-up 'AAAA' gives failed.
        assertEquals("success, failed", events());
    }

    @Test
    public void firebaseTrackEventNeedsInitAndPairs() {
        assertEquals("false", lua("return tostring(library.firebaseTrackEvent('level_up', 'level', '4'))"));

        lua("library.firebaseInit()");
        assertEquals("true", lua("return tostring(library.firebaseTrackEvent('level_up', 'level', '4', 'hero', 'knight'))"));
        assertEquals("logEvent level_up {hero=knight, level=4}", logged("FirebaseAnalytics"));

        // A key with no value after it makes the call return false.
        assertEquals("false", lua("return tostring(library.firebaseTrackEvent('level_up', 'level'))"));
    }
}
