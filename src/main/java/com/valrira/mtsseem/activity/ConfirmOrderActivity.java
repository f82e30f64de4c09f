/*
 * Shows the order id from the intent. For example, id "12" gives "订单号 12", and a missing extra
 * prints as "null".
 */
package com.valrira.mtsseem.activity;

/**
 * Order confirmation for the order "id".
 */
public class ConfirmOrderActivity extends PlainActivity {
    @Override
    public String getScreenTitle() {
        return "确认订单";
    }

    @Override
    public String getContent() {
        return "订单号 " + getIntent().getStringExtra("id");
    }
}
