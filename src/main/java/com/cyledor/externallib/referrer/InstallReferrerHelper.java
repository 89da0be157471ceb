/*
 * Extracts the referrer from a URL's query, falling back to the whole URL if it contains the
 * source parameter, else null.
 */
package com.cyledor.externallib.referrer;

import com.cyledor.externallib.base.Log;

import java.net.URI;

class InstallReferrerHelper {
    public static final String REFERRER = "referrer";
    private final static String UTM_SOURCE = "utm_source";

    public static String ExtractReferrer(String url) {
        String referrer = null;
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();
            // Takes everything after the first "referrer=", so "a=1&referrer=x&b=2" yields
            // "x&b=2"; a null query, bad URL or missing key throws and is swallowed.
            referrer = query.split(REFERRER + "=")[1];
        } catch (Exception e) {

        }

        // fall back to the whole URL if it carries utm_source
        if (referrer == null) {
            try {
                Log.Debug("Referrer Not Found");
                if (url.contains(UTM_SOURCE)) {
                    Log.Debug(UTM_SOURCE + " found: " + referrer);
                    referrer = url;
                }
            } catch (Exception e) {

            }
        }

        return referrer;
    }
}
