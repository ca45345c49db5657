package com.tapjoy;

/** Stand-in for the Tapjoy SDK's TJGetCurrencyBalanceListener: answer to Tapjoy.getCurrencyBalance (not the real SDK). */
public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String message);
}
