package com.LorveZa.model.response.APINotForSIP;

/**
 * Named by OFAAPI only; no members are used.
 */
public class SipStpResponse {
}
