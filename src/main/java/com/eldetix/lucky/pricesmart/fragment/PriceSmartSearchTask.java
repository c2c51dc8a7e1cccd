/*
 * Fetches one page of price results for one shop and hands it to the fragment's handler: keyword,
 * page and shop id are sent to the keyword search endpoint, the search is recorded through DAO
 * first, and the reply becomes msg.obj of a message whose what is searchType.
 */
package com.eldetix.lucky.pricesmart.fragment;

import android.os.Message;

import com.eldetix.lucky.pricesmart.net.ApiClient;
import com.eldetix.lucky.pricesmart.db.DAO;

import java.util.LinkedHashMap;

class PriceSmartSearchTask implements Runnable {
    private final int page;
    private final String shopId;
    private final int searchType;
    final PriceSmartFragment fragment;

    PriceSmartSearchTask(PriceSmartFragment priceSmartFragment, int page,
                         String shopId, int searchType) {
        this.fragment = priceSmartFragment;
        this.page = page;
        this.shopId = shopId;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        // LinkedHashMap keeps the parameters in insertion order: keyword, page, shopid.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("keyword", fragment.keyword);
        params.put("page", String.valueOf(page));
        params.put("shopid", shopId);

        //搜索记录
        DAO dao = new DAO(fragment.context);
        dao.addEvent(System.currentTimeMillis(),"价格搜索",shopId, fragment.keyword,"");

        Message msg = fragment.handler.obtainMessage(searchType);
        // All three types call the same endpoint; a type outside 0 to 2 sends the message with obj
        // left null.
        if (searchType == 0) {
            msg.obj = ApiClient.requestSearch("price/keywordsSearch.php?", params);
        } else if (searchType == 1) {
            msg.obj = ApiClient.requestSearch("price/keywordsSearch.php?", params);
        } else if (searchType == 2) {
            msg.obj = ApiClient
                    .requestSearch("price/keywordsSearch.php?", params);

        }
        msg.sendToTarget();
    }
}
