/*
 * Wraps a list of CardDetailInfo entries under the single property bankcard; it stays null until
 * set.
 */
package com.sylenix.upaythelife.dtos;

import java.util.List;

public class BankCards {
    private List<CardDetailInfo> bankcard;

    public List<CardDetailInfo> getBankcard() {
        return bankcard;
    }

    public void setBankcard(List<CardDetailInfo> bankcard) {
        this.bankcard = bankcard;
    }
}
