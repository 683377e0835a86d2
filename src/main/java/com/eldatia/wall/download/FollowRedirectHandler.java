/*
 * Widens the client's redirect rule: a 301 or 302 response is followed even when the default
 * handler declines to redirect it. Resolving the Location target is still left entirely to the
 * default handler.
 */
package com.eldatia.wall.download;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

class FollowRedirectHandler extends DefaultRedirectHandler {

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context)
            throws ProtocolException {
        return super.getLocationURI(response, context);
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response,
                                       HttpContext context) {
        boolean isRedirect = super.isRedirectRequested(response, context);
        if (!isRedirect) {
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode == 301 || responseCode == 302) {
                return true;
            }
        }
        return isRedirect;
    }

}
