/*
 * Built by ApiClient for the two verify actions from the reply's data.ticket.
 */
package com.obbedex.services.api.envelope;

/**
 * A verification's result: the ticket that lets the next request through.
 */
public class CaptchaEnvelope {

    public final String ticket;

    public CaptchaEnvelope(String ticket) {
        this.ticket = ticket;
    }
}
