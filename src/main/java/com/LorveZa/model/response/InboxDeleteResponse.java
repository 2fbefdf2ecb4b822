package com.LorveZa.model.response;

/**
 * Named by OFAAPI only; no members are used.
 */
public class InboxDeleteResponse {
}
