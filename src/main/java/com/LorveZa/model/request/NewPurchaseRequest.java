package com.LorveZa.model.request;

/**
 * Named by OFAAPI only; no members are used.
 */
public class NewPurchaseRequest {
}
