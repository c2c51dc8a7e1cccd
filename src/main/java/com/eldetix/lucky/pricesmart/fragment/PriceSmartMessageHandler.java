/*
 * Appends a page of search results to one of PriceSmartFragment's three lists on the handler's
 * thread: msg.what 0, 1 or 2 picks the list, matching the searchType that PriceSmartSearchTask
 * sends, and msg.obj holds the ArrayList of Item. After adding, the adapter is told of the change
 * and the list's refresh state is stopped.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldetix.lucky.pricesmart.model.Item;

import java.util.ArrayList;

class PriceSmartMessageHandler extends Handler {
    final PriceSmartFragment fragment;

    PriceSmartMessageHandler(PriceSmartFragment priceSmartFragment) {
        this.fragment = priceSmartFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value adds nothing but still reaches the pull-load check below.
        switch (msg.what) {
            case 0:
                fragment.firstResults.addAll((ArrayList<Item>) msg.obj);
                fragment.firstAdapter.notifyDataSetChanged();
                fragment.firstResultList.invalidate();// 刷新ListView显示
                fragment.stopListRefresh(fragment.firstResultList);
                break;
            case 1:
                fragment.secondResults.addAll((ArrayList<Item>) msg.obj);
                fragment.secondAdapter.notifyDataSetChanged();
                fragment.stopListRefresh(fragment.secondResultList);
                break;
            case 2:
                fragment.thirdResults.addAll((ArrayList<Item>) msg.obj);
                fragment.thirdAdapter.notifyDataSetChanged();
                fragment.stopListRefresh(fragment.thirdResultList);
                break;
        }
        // Pull-to-load is enabled on all three lists once any list has results; this check runs
        // after the current batch is added.
        if ((!fragment.firstResults.isEmpty()) || !fragment.secondResults.isEmpty() || !fragment.thirdResults.isEmpty()) {
            // Example: results only in the second list still turn on pull-load in the first and
            // third.
            fragment.firstResultList.setPullLoadEnable(true);
            fragment.secondResultList.setPullLoadEnable(true);
            fragment.thirdResultList.setPullLoadEnable(true);
        }
    }
}
