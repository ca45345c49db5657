package com.tapjoy;

/** Stand-in for the Tapjoy SDK's TJEarnedCurrencyListener: told of currency earned (not the real SDK). */
public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
